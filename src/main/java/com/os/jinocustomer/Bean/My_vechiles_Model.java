/*
 * Maps the vehicles reply to nested beans that Gson fills by reflection. Callers reach each
 * vehicle through getResponse().getData(). Each DataBean goes through Java serialization, so every
 * field must stay serializable. The beans are read-only from outside, because the class has only
 * getters.
 */
package com.os.jinocustomer.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the get_vehicle response. DataBean is Serializable only (it travels in Intents and
 * Bundles with putExtra/putSerializable; being Parcelable too would make putExtra ambiguous).
 */
public class My_vechiles_Model {

    /**
     * Read from the top-level "response" key by field-name matching, and null when that key is
     * absent.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean status;
        private String message;
        private List<DataBean> data;

        public boolean isStatus() {
            return status;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Java serialization works here because every field is a String or an int; adding a field
         * whose type is not Serializable would make writing the bean throw
         * NotSerializableException. No serialVersionUID is declared, so Java derives one from the
         * class shape, and adding or changing fields makes earlier serialized copies unreadable.
         */
        public static class DataBean implements Serializable {

            private String id;
            private String type;
            private String make_id;
            private String modal_id;
            private String country_id;
            private String color;
            private String year;
            private String make_name;
            private String modal_name;
            private String plate_code;
            private String plate_number;
            private String country_name;
            private String make_picture;
            private String vehicle_picture;
            private String car_registration;
            private String insurance_expiry;
            private String tire_manufactured;
            private String battery_lifetime;
            private String tyre_pressure_fr;
            private String tyre_pressure_fl;
            private String tyre_pressure_rr;
            private String tyre_pressure_rl;
            private String last_wash;
            /**
             * This field and is_package are ints, so the JSON must send numbers for them. The
             * other fields accept any string.
             */
            private int is_booked;
            private int is_package;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getMake_id() {
                return make_id;
            }

            public String getModal_id() {
                return modal_id;
            }

            public String getCountry_id() {
                return country_id;
            }

            public String getColor() {
                return color;
            }

            public String getYear() {
                return year;
            }

            public String getMake_name() {
                return make_name;
            }

            public String getModal_name() {
                return modal_name;
            }

            public String getPlate_code() {
                return plate_code;
            }

            public String getPlate_number() {
                return plate_number;
            }

            public String getCountry_name() {
                return country_name;
            }

            public String getMake_picture() {
                return make_picture;
            }

            public String getVehicle_picture() {
                return vehicle_picture;
            }

            public String getCar_registration() {
                return car_registration;
            }

            public String getInsurance_expiry() {
                return insurance_expiry;
            }

            public String getTire_manufactured() {
                return tire_manufactured;
            }

            public String getBattery_lifetime() {
                return battery_lifetime;
            }

            public String getTyre_pressure_fr() {
                return tyre_pressure_fr;
            }

            public String getTyre_pressure_fl() {
                return tyre_pressure_fl;
            }

            public String getTyre_pressure_rr() {
                return tyre_pressure_rr;
            }

            public String getTyre_pressure_rl() {
                return tyre_pressure_rl;
            }

            public String getLast_wash() {
                return last_wash;
            }

            public int getIs_booked() {
                return is_booked;
            }

            public int getIs_package() {
                return is_package;
            }
        }
    }
}
