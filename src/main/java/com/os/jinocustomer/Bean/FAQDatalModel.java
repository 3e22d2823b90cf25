/*
 * Gson fills the private fields by JSON key: response.status, message and a data array of question
 * and answer pairs. There are no setters, and a key missing from the JSON leaves its field null,
 * or false for status.
 */
package com.os.jinocustomer.Bean;

import java.util.List;

/**
 * Gson model of the faq response; answer is an HTML string.
 */
public class FAQDatalModel {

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

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String question;
            private String answer;

            public String getQuestion() {
                return question;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
