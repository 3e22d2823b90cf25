// Stand-in for the Telr payment SDK's Tran (the transaction part of a MobileRequest).
package com.telr.mobile.sdk.entity.request.payment;

import java.io.Serializable;

public class Tran implements Serializable {
    private String test;
    private String type;
    private String clazz;
    private String cartid;
    private String description;
    private String currency;
    private String amount;
    private String firstref;
    private String language;

    public void setTest(String test) { this.test = test; }
    public void setType(String type) { this.type = type; }
    public void setClazz(String clazz) { this.clazz = clazz; }
    public void setCartid(String cartid) { this.cartid = cartid; }
    public void setDescription(String description) { this.description = description; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setFirstref(String firstref) { this.firstref = firstref; }
    public void setLanguage(String language) { this.language = language; }
}
