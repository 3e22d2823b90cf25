package com.os.jinocustomer.Bean.packageList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the package part of a Datum. Inside this package the name shadows java.lang.Package.
 */
public class Package {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("monthly_yearly")
    @Expose
    private String monthlyYearly;
    @SerializedName("type")
    @Expose
    private String type;

    public String getName() {
        return name;
    }

    public String getMonthlyYearly() {
        return monthlyYearly;
    }

    public String getType() {
        return type;
    }
}
