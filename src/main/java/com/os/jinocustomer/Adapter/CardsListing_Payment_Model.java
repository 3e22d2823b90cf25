package com.os.jinocustomer.Adapter;

import java.util.List;

/**
 * Gson model of the payment_card_list response (declared in this package because the callers
 * import it from here). A DataBean is also stored as JSON in the cardDetails preference.
 */
public class CardsListing_Payment_Model {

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

            private String id;
            private String card_no;

            public String getId() {
                return id;
            }

            public String getCard_no() {
                return card_no;
            }
        }
    }
}
