package com.os.jinocustomer.Bean.packageList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user-package part of a Datum: washes left (counts as strings) and the expiry
 * date.
 */
public class UserPackage {

    @SerializedName("no_of_exterior_wash")
    @Expose
    private String noOfExteriorWash;
    @SerializedName("no_of_interior_wash")
    @Expose
    private String noOfInteriorWash;
    @SerializedName("no_of_wash")
    @Expose
    private String noOfWash;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;

    public String getNoOfExteriorWash() {
        return noOfExteriorWash;
    }

    public String getNoOfInteriorWash() {
        return noOfInteriorWash;
    }

    public String getNoOfWash() {
        return noOfWash;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
