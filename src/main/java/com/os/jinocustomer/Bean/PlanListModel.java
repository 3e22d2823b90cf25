/*
 * Maps the plans reply to nested beans. Gson fills them from JSON and accepts either
 * capitalisation of the list key and either spelling of the discounted price. Each DataBean can
 * also travel through a Parcel, which carries the local selected flag along with the server
 * fields. The Parcel constructor and writeToParcel must keep the same field order and types.
 */
package com.os.jinocustomer.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the plan_list_zone response; plan_list sends the same plans under "Data" (capital
 * D), so both keys are read. DataBean is Parcelable only (passed as the "plan_list" extra). For
 * plans discount is a percent ("0" means none) and discountPrice the price after it; selected is
 * local state, not sent by the server.
 */
public class PlanListModel {

    /**
     * Read from the top-level "response" key, and null when the key is absent.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean status;
        private String message;
        /**
         * When reading, Gson accepts either "Data" or "data" for this list. When writing, it uses
         * "Data".
         */
        @SerializedName(value = "Data", alternate = {"data"})
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Parcelable {

            private String id;
            private String name;
            private String amount;
            private String vehicle_type_id;
            private String services;
            private String discount;
            /**
             * Accepts both "discountPrice" and "discount_price" from the server. As the model
             * describes it, an amount of "200" with discount "10" would come with discountPrice
             * "180", but nothing here computes that.
             */
            @SerializedName(value = "discountPrice", alternate = {"discount_price"})
            private String discountPrice;
            private String company_id;
            private String company_name;
            private String company_image;
            /**
             * No JSON key carries this field, so Gson leaves it false. The UI sets it, and
             * writeToParcel includes it so the choice survives being passed in an Intent.
             */
            private boolean selected;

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
             * The Parcel constructor removes Java's implicit no-argument constructor, so this one
             * gives Gson and other code a way to make an empty bean.
             */
            public DataBean() {
            }

            /**
             * Reads the fields in the order writeToParcel writes them.
             */
            protected DataBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                amount = in.readString();
                vehicle_type_id = in.readString();
                services = in.readString();
                discount = in.readString();
                discountPrice = in.readString();
                company_id = in.readString();
                company_name = in.readString();
                company_image = in.readString();
                // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte
                // reads back as true.
                selected = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(amount);
                dest.writeString(vehicle_type_id);
                dest.writeString(services);
                dest.writeString(discount);
                dest.writeString(discountPrice);
                dest.writeString(company_id);
                dest.writeString(company_name);
                dest.writeString(company_image);
                dest.writeByte((byte) (selected ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAmount() {
                return amount;
            }

            public String getVehicle_type_id() {
                return vehicle_type_id;
            }

            public String getServices() {
                return services;
            }

            public String getDiscount() {
                return discount;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getCompany_id() {
                return company_id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getCompany_image() {
                return company_image;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * The only setter; it changes local state only and sends nothing to the server.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
