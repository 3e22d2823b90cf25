/*
 * Holds the parsed saved-locations reply as a read-only tree. Gson fills the private fields by
 * reflection, and callers walk getResponse(), then getData(), then each entry's getUserLocation().
 * No setters exist, so the objects change only through deserialisation.
 */
package com.os.jinocustomer.Bean;

import java.util.List;

/**
 * Gson model of the get_location response: data is a list of {"UserLocation": {...}}; type is
 * home, work, other or default, latitude and longitude are strings.
 */
public class Location_Model {

    /**
     * Gson matches fields to JSON keys by field name, so this field reads the top-level "response"
     * object and stays null if that key is absent.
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

        public static class DataBean {

            private UserLocationBean UserLocation;

            public UserLocationBean getUserLocation() {
                return UserLocation;
            }

            public static class UserLocationBean {

                private String id;
                private String type;
                private String address;
                /**
                 * Anything that uses this as a coordinate has to parse the string first, and
                 * parsing fails on an empty or non-numeric value.
                 */
                private String latitude;
                private String longitude;

                public String getId() {
                    return id;
                }

                public String getType() {
                    return type;
                }

                public String getAddress() {
                    return address;
                }

                public String getLatitude() {
                    return latitude;
                }

                public String getLongitude() {
                    return longitude;
                }
            }
        }
    }
}
