package com.os.jinocustomer.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formats of the booking slots: get_slots_availaibility gives start_time/end_time as epoch
 * milliseconds (a plain "HH:mm" 24-hour time is read too); the slot list shows them as
 * "hh:mm a" and the booking sends the chosen slot back as "HH:mm".
 */
public class AppUtils {

    /**
     * A slot time from the server (epoch milliseconds, or "HH:mm") as shown, e.g. "02:30 PM"; the
     * input as it is when unreadable.
     */
    public static String milliToTimesShow(String time) {
        try {
            Date date;
            if (time.trim().matches("\\d+")) {
                date = new Date(Long.parseLong(time.trim()));
            } else {
                date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time.trim());
            }
            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * A slot time as shown ("hh:mm a", what milliToTimesShow gives) in the form sent to the API,
     * "HH:mm", e.g. "02:30 PM" gives "14:30"; the input as it is when unreadable.
     */
    public static String milliToTimesSend(String time) {
        try {
            Date date = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(time.trim());
            return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
        } catch (Exception e) {
            return time;
        }
    }
}
