/*
 * Maps the packages reply to nested beans filled by Gson. Callers reach each package through
 * getResponse().getData(), then getPackage() on each entry. Every PackageBean value stays a string
 * exactly as sent, and this class converts and computes nothing, so any arithmetic on cost,
 * off_price or discount needs parsing by the caller.
 */
package com.os.jinocustomer.Bean;

import java.util.List;

/**
 * Gson model of the get_packages_zone response: data is a list of {"Package": {...}}. For packages
 * off_price is the percent off ("0" means none) and discount is the discounted price.
 */
public class Pakages_List_Model {

    /**
     * Read from the top-level "response" key by field-name matching, and null when the key is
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

        public static class DataBean {

            /**
             * The capital P matches the "Package" key. The field's type is PackageBean, so nothing
             * here refers to java.lang.Package.
             */
            private PackageBean Package;

            public PackageBean getPackage() {
                return Package;
            }

            public static class PackageBean {

                private String id;
                private String name;
                private String monthly_yearly;
                private String type;
                private String modified;
                /**
                 * The three wash counts are strings, so they must be parsed before any comparison
                 * or arithmetic; the same applies to the price fields.
                 */
                private String no_of_exterior_wash;
                private String no_of_interior_wash;
                private String no_of_wash;
                /**
                 * Under the model's own description, a cost of "100" with off_price "20" would
                 * arrive with discount "80", but no such relation is checked or computed here.
                 */
                private String off_price;
                private String cost;
                private String discount;
                private String company_id;
                private String company_name;
                private String company_image;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getMonthly_yearly() {
                    return monthly_yearly;
                }

                public String getType() {
                    return type;
                }

                public String getModified() {
                    return modified;
                }

                public String getNo_of_exterior_wash() {
                    return no_of_exterior_wash;
                }

                public String getNo_of_interior_wash() {
                    return no_of_interior_wash;
                }

                public String getNo_of_wash() {
                    return no_of_wash;
                }

                public String getOff_price() {
                    return off_price;
                }

                public String getCost() {
                    return cost;
                }

                public String getDiscount() {
                    return discount;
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
            }
        }
    }
}
