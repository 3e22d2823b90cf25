/*
 * Maps the notification list reply: Gson fills ResponseBean and its DataBean list by field name.
 * Each DataBean holds one notification. is_read is the only field with a setter, so code can
 * change that flag without fetching again.
 */
package com.os.jinocustomer.Bean;

import java.util.List;

/**
 * Gson model of the notification_list response. is_read is "0" or "1"; rating_flg is a number.
 */
public class Notification_Model {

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

        /**
         * Unlike the other models, ResponseBean here also exposes the server's message text.
         */
        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String id;
            private String message;
            private String type;
            private String is_read;
            private String booking_id;
            /**
             * Read as an int, so the JSON must send a number here.
             */
            private int rating_flg;

            public String getId() {
                return id;
            }

            public String getMessage() {
                return message;
            }

            public String getType() {
                return type;
            }

            public String getIs_read() {
                return is_read;
            }

            /**
             * The only setter in the model, so the read flag can be changed on the parsed object;
             * the value is kept as a string, in the same form as the server sends.
             */
            public void setIs_read(String is_read) {
                this.is_read = is_read;
            }

            public String getBooking_id() {
                return booking_id;
            }

            public int getRating_flg() {
                return rating_flg;
            }
        }
    }
}
