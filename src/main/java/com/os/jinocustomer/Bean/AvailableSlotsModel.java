package com.os.jinocustomer.Bean;

/**
 * One time slot of an AvailableModel; start and end are the strings get_slots_availaibility sends
 * (epoch milliseconds).
 */
public class AvailableSlotsModel {

    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
