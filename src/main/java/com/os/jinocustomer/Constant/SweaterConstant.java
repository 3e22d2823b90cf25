/*
 * Defines fixed string keys for the app's screens and an activity request code, so every caller
 * compares against the same values.
 */
package com.os.jinocustomer.Constant;

/*
 * Class which is holding all the constant used
 *
 * */
public class SweaterConstant {

    //Fragment name
    public static final String HOMEFRAGMENT = "HomeFragment";
    /**
     * Apart from HOMEFRAGMENT, these keys are short uppercase labels rather than class names.
     * Compare them with equals, not ==.
     */
    public static final String PACKAGESFRAGMENT = "PACKAGES";
    public static final String MYBOOKINGFRAGMENT = "MYBOOKING";
    public static final String VECHILESTATUSFRAGMENT = "VECHILESTATUS";
    public static final String MYVEHICLESFRAGMENT = "MYVEHICLES";
    public static final String GETFREEBOOKINGSFRAGMENT = "GETFREEBOOKINGS";
    public static final String MESSAGEFRAGMENT = "MESSAGE";
    public static final String NOTIFICATIONSFRAGMENT = "NOTIFICATIONS";
    public static final String LANGUAGEFRAGMENT = "LANGUAGE";
    public static final String LOCATIONSFRAGMENT = "LOCATIONS";
    public static final String CREDITSFRAGMENT = "CREDITS";
    public static final String PAYMENTFRAGMENT = "PAYMENT";
    public static final String FAQSFRAGMENT = "FAQS";
    public static final String CONTACTFRAGMENT = "CONTACT";
    /**
     * LOGOUT and PROFILE share this key set even though they lack the FRAGMENT suffix.
     */
    public static final String LOGOUT = "LOGOUT";
    public static final String PROFILE = "PROFILE";

    //Start Activity for result
    public static int YOUR_SELECT_PICTURE_REQUEST_CODE = 11;

}
