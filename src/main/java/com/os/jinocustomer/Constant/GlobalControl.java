/*
 * Collects app-wide constants and public static fields that screens read and write directly. They
 * share state such as promo codes, vehicle and booking lists, a list position and the last push
 * message. The mutable fields are plain statics, so their values last only as long as the process
 * and return to these initial values after it restarts.
 */
package com.os.jinocustomer.Constant;

import com.google.firebase.messaging.RemoteMessage;
import com.os.jinocustomer.Bean.DataVehicleType;
import com.os.jinocustomer.Bean.My_Booking_Model;
import com.os.jinocustomer.Bean.My_vechiles_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalControl {

    public static String promoCode;


    /**
     * Three-letter language codes sent to the API, distinct from the two-letter LANGUAGE_ENGLISH
     * and LANGUAGE_ARABIC values below.
     */
    public static final String API_LANGUAGE_ENGLISH = "eng";
    public static final String API_LANGUAGE_ARABIC = "ara";

    public static final String EMAIL = "support@mail.example";
    public static final String KEY = "YOUR_API_KEY";
    public static final String CURRENCY_VALUE_AED = "AED";

    public static final String CURRENCY_VALUE_QAR = "Qatar";
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_ARABIC = "ar";
    /**
     * Not final, unlike the constants above, so code can reassign the device type and both base
     * URLs at runtime.
     */
    public static String DeviceType = "android";
    public static String IMAGE_BASE_URL = "https://images.studio.example/app/";


    public static String BASE_URL = "https://www.carwash-service.example/api/";

    public static final boolean isSecurityEnabled = true;

    public static final String STORE_ID = "YOUR_STORE_ID";
    public static List<My_vechiles_Model.ResponseBean.DataBean> dataBeanList = new ArrayList<>();


    /**
     * Shared vehicle-type data. The list and the map are separate collections, so code that
     * changes one must update the other itself.
     */
    public static List<String> vehicalTypeCount = new ArrayList<>();
    public static List<DataVehicleType> getVehicleTypeList = new ArrayList<>();
    public static HashMap<String, String> getVehicleTypeHashMapList = new HashMap<>();

    public static List<My_Booking_Model.ResponseBean.DataBean> myBookingLIst = new ArrayList<>();
    /**
     * Starts at 0 and is changed by whichever code assigns it.
     */
    public static int vechile_pos = 0;

    public static String serviceName = "";


    //Payment page parameters
    public static String sale_param = "sale";
    /**
     * Payment page values kept as non-final strings, so they can be changed at runtime.
     */
    public static String paypage_param = "paypage";
    public static String ecom_param = "ecom";
    public static String live_param = "0";


    //For Screen NAme
    public static int screenName=0;



    /**
     * Stays null until some code stores a received message here.
     */
    public static RemoteMessage remoteMessage;

    public static String validPromo="";
}
