/*
 * Maps the bookings reply to nested beans. Gson fills ResponseBean and its list of DataBean by
 * reflection, and each DataBean can then be flattened into a Parcel and rebuilt from one, so a
 * single booking can pass between screens. The Parcel constructor and writeToParcel must walk the
 * same fields in the same order with matching read and write types. Every getter only returns its
 * field, and nothing sets the fields outside Gson and the Parcel constructor.
 */
package com.os.jinocustomer.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Gson model of the my_bookings response. DataBean is Parcelable only (BookingAdapter puts it with
 * putExtra, BookingDetailsActivity reads it with getParcelableExtra). first_name, last_name,
 * mobile, img and rating describe the assigned driver.
 */
public class My_Booking_Model {

    /**
     * Filled from the top-level "response" key by field-name matching, and left null when the key
     * is missing.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean status;
        private String message;
        /**
         * Stays null when the reply carries no "data" key, so an empty or absent list is not
         * turned into an empty List here.
         */
        private List<DataBean> data;

        public boolean isStatus() {
            return status;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Gson and Android unparcelling both build this class: Gson from JSON by field name, and
         * CREATOR from a Parcel.
         */
        public static class DataBean implements Parcelable {

            private String booking_id;
            private String status;
            /**
             * This is the only int field, so the JSON value must be numeric, unlike the string
             * fields around it.
             */
            private int is_rating;
            private String plan_name;
            private String vehicle_make;
            private String vehicle_model;
            private String booking_date;
            private String booking_address;
            private String booking_amount;
            private String booking_lat;
            private String booking_long;
            private String booking_driver_id;
            private String payment_type;
            private String user_vehicle_id;
            private String vehicle_type;
            private String vehicle_type_name;
            private String first_name;
            private String last_name;
            private String mobile;
            private String img;
            private String rating;

            /**
             * Android looks up a public static final field named CREATOR to rebuild the object, so
             * renaming or removing it breaks getParcelableExtra on the receiving side.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            /**
             * Declaring the Parcel constructor removes Java's implicit no-argument one, so this
             * constructor gives Gson and other code a way to make an empty bean.
             */
            public DataBean() {
            }

            /**
             * Reads the fields in the order writeToParcel writes them.
             */
            protected DataBean(Parcel in) {
                booking_id = in.readString();
                status = in.readString();
                // readInt pairs with writeInt for is_rating; reading it as a string here would
                // shift every later field by one slot.
                is_rating = in.readInt();
                plan_name = in.readString();
                vehicle_make = in.readString();
                vehicle_model = in.readString();
                booking_date = in.readString();
                booking_address = in.readString();
                booking_amount = in.readString();
                booking_lat = in.readString();
                booking_long = in.readString();
                booking_driver_id = in.readString();
                payment_type = in.readString();
                user_vehicle_id = in.readString();
                vehicle_type = in.readString();
                vehicle_type_name = in.readString();
                first_name = in.readString();
                last_name = in.readString();
                mobile = in.readString();
                img = in.readString();
                rating = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A Parcel stores values without names, so adding a field means adding one write
                // here and one read in the constructor at the same position. If the two disagree,
                // every value after that point lands in the wrong field.
                dest.writeString(booking_id);
                dest.writeString(status);
                dest.writeInt(is_rating);
                dest.writeString(plan_name);
                dest.writeString(vehicle_make);
                dest.writeString(vehicle_model);
                dest.writeString(booking_date);
                dest.writeString(booking_address);
                dest.writeString(booking_amount);
                dest.writeString(booking_lat);
                dest.writeString(booking_long);
                dest.writeString(booking_driver_id);
                dest.writeString(payment_type);
                dest.writeString(user_vehicle_id);
                dest.writeString(vehicle_type);
                dest.writeString(vehicle_type_name);
                dest.writeString(first_name);
                dest.writeString(last_name);
                dest.writeString(mobile);
                dest.writeString(img);
                dest.writeString(rating);
            }

            @Override
            public int describeContents() {
                // Returning 0 says the bean holds no file descriptors; every field is a String or
                // an int.
                return 0;
            }

            public String getBooking_id() {
                return booking_id;
            }

            public String getStatus() {
                return status;
            }

            public int getIs_rating() {
                return is_rating;
            }

            public String getPlan_name() {
                return plan_name;
            }

            public String getVehicle_make() {
                return vehicle_make;
            }

            public String getVehicle_model() {
                return vehicle_model;
            }

            public String getBooking_date() {
                return booking_date;
            }

            public String getBooking_address() {
                return booking_address;
            }

            public String getBooking_amount() {
                return booking_amount;
            }

            public String getBooking_lat() {
                return booking_lat;
            }

            public String getBooking_long() {
                return booking_long;
            }

            public String getBooking_driver_id() {
                return booking_driver_id;
            }

            public String getPayment_type() {
                return payment_type;
            }

            public String getUser_vehicle_id() {
                return user_vehicle_id;
            }

            public String getVehicle_type() {
                return vehicle_type;
            }

            public String getVehicle_type_name() {
                return vehicle_type_name;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getLast_name() {
                return last_name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getImg() {
                return img;
            }

            public String getRating() {
                return rating;
            }
        }
    }
}
