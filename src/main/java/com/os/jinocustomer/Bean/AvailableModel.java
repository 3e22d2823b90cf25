package com.os.jinocustomer.Bean;

import java.util.List;

/**
 * One bookable date ("yyyy-MM-dd", a key of get_slots_availaibility's slots) with its time slots;
 * built by hand in Summary.
 */
public class AvailableModel {

    private String date;
    private List<AvailableSlotsModel> availableSlotsModels;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AvailableSlotsModel> getAvailableSlotsModels() {
        return availableSlotsModels;
    }

    public void setAvailableSlotsModels(List<AvailableSlotsModel> availableSlotsModels) {
        this.availableSlotsModels = availableSlotsModels;
    }
}
