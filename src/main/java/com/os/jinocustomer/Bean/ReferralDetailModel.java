package com.os.jinocustomer.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the referral_details response; the list comes under "Data" (capital D). The
 * callers parse only Data[0] into DataBean; the points are numeric strings.
 */
public class ReferralDetailModel {

    private ResponseBean response;

    public static class ResponseBean {

        private boolean status;
        private String message;
        @SerializedName(value = "Data", alternate = {"data"})
        private List<DataBean> data;

        public static class DataBean {

            private String referral_code;
            private String referral_points;
            private String referral_point_to_refer;
            private String referral_point_redeem_for_wash;

            public String getReferral_code() {
                return referral_code;
            }

            public String getReferral_points() {
                return referral_points;
            }

            public String getReferral_point_to_refer() {
                return referral_point_to_refer;
            }

            public String getReferral_point_redeem_for_wash() {
                return referral_point_redeem_for_wash;
            }
        }
    }
}
