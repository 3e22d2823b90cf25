package com.os.jinocustomer.Bean.packageList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one of the user's packages: the package, the vehicle it is bought for and the
 * washes left on it.
 */
public class Datum {

    @SerializedName("Package")
    @Expose
    private Package _package;
    @SerializedName("UserVehicle")
    @Expose
    private UserVehicle userVehicle;
    @SerializedName("UserPackage")
    @Expose
    private UserPackage userPackage;

    public Package getPackage() {
        return _package;
    }

    public UserVehicle getUserVehicle() {
        return userVehicle;
    }

    public UserPackage getUserPackage() {
        return userPackage;
    }
}
