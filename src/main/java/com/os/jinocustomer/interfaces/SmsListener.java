/*
 * Callback for SMS text; SmsReceiver hands it only each message's digits.
 */
package com.os.jinocustomer.interfaces;

public interface SmsListener {
    public void messageReceived(String messageText);
}
