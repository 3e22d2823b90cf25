package com.os.jinocustomer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.os.jinocustomer.interfaces.SmsListener;

public class SmsReceiver extends BroadcastReceiver {
    /**
     * Static, so one listener serves every receiver instance; a later bind replaces the earlier
     * one.
     */
    private static SmsListener mListener;
    Boolean b;
    String digits;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data  = intent.getExtras();

        Object[] pdus = (Object[]) data.get("pdus");

        // Every PDU in the broadcast is handled separately, so a multi-part message gives the
        // listener one call per part, not one for the joined text.
        for(int i=0;i<pdus.length;i++){
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);

            smsMessage.getDisplayOriginatingAddress();

            String messageBody = smsMessage.getMessageBody();

            // Keep only the digits of the message and pass them on to the listener.
             digits = messageBody.replaceAll("[^0-9]", "");
            // Only a listener bound through bindListener (VerifyOTP binds itself) gets the digits.
            if (mListener != null) {
                mListener.messageReceived(digits);
            }

        }

    }

    /**
     * Call before an SMS arrives, because onReceive delivers to whatever listener is stored at
     * that moment.
     */
    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }
}
