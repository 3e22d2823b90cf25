// Stand-in for the Telr payment SDK's Auth (the authorisation part of a StatusResponse).
package com.telr.mobile.sdk.entity.response.status;

public class Auth {
    private final String status;
    private final String message;
    private final String tranref;
    private final String cardlast4;

    public Auth(String status, String message, String tranref, String cardlast4) {
        this.status = status;
        this.message = message;
        this.tranref = tranref;
        this.cardlast4 = cardlast4;
    }

    /** "A" authorised, "D" declined, "C" cancelled, "E" error. */
    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public String getTranref() { return tranref; }
    public String getCardlast4() { return cardlast4; }
}
