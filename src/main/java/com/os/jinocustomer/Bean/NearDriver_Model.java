package com.os.jinocustomer.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A washer near the map centre, filled by HomeFragment from get_nearest_sp and passed to Summary as
 * the "near_driverList" extra. time is the ETA shown as the marker label.
 */
public class NearDriver_Model implements Parcelable {

    public String id;
    public String latitude;
    public String longitude;
    public String first_name;
    public String distance;
    public String time;

    public static final Creator<NearDriver_Model> CREATOR = new Creator<NearDriver_Model>() {
        @Override
        public NearDriver_Model createFromParcel(Parcel in) {
            return new NearDriver_Model(in);
        }

        @Override
        public NearDriver_Model[] newArray(int size) {
            return new NearDriver_Model[size];
        }
    };

    public NearDriver_Model() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected NearDriver_Model(Parcel in) {
        id = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        first_name = in.readString();
        distance = in.readString();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(first_name);
        dest.writeString(distance);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
