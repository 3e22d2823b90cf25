/*
 * Persists the customer app's session, booking, vehicle, payment, location and profile values as
 * key/value pairs in one private SharedPreferences file, through a static setter and getter per
 * key. Every method opens that same file from whatever Context it is given, so a value written
 * from one screen is visible to every other part of the app process. Setters call apply(), which
 * updates the in-memory copy at once and writes to disk in the background, so a getter called
 * straight after a setter sees the new value. Getters supply a per-key default when the key is
 * absent, most often an empty string, and ClearAll wipes every key at once.
 */
package com.os.jinocustomer.Utils;

import android.content.Context;

public class MySharedPreferences {
    /**
     * Name of the single preference file behind every accessor here; renaming it would leave all
     * values saved under the old name unread, so every getter would fall back to its default.
     */
    static final String JINO_SHARED_PREFERENCE = "JinoCustomer";

    /**
     * Removes every key in the file, including language, maintenance mode, location and user
     * identity, so afterwards each getter returns its default: getLanguage gives "eng",
     * getCountryId gives "1", getUserId gives an empty string and getVechileAdd gives false.
     */
    public static void ClearAll(Context mContext) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * The mode is stored as free text with no check on its value, and getMaintenanceMode hands it
     * back verbatim.
     */
    public static void setMaintenanceMode(Context mContext , String textMode) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("Maintenance", textMode).apply();
    }
    /**
     * Falls back to "inactive" when nothing is stored, so a fresh install or a store emptied by
     * ClearAll reads as "inactive" rather than as an empty string.
     */
    public static String getMaintenanceMode(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("Maintenance", "inactive");
    }

    /**
     * Writes "UserVehicleId", a key separate from "vechile_id" (setVehicelId) and "VechileId"
     * (setVechileIds), so each of these three vehicle ids is kept and read independently and
     * setting one never changes the others.
     */
    public static void setUserVehicleId(Context mContext, String userVehicleId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("UserVehicleId", userVehicleId).apply();
    }

    /**
     * Like every String setter here, passing null removes the key instead of storing null, so
     * getType would then return its empty-string default.
     */
    public static void setType(Context mContext, String Type) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("Type", Type).apply();
    }
    /**
     * Each setter commits its own one-key edit, so storing a plan id and a type with two calls
     * makes two separate edits rather than one atomic change, and a reader between them sees only
     * the first.
     */
    public static void setPlanId(Context mContext, String PlanId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("PlanId", PlanId).apply();
    }
    public static void setWash(Context mContext, String wash) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("wash", wash).apply();
    }
    /**
     * Stored under "BookingId". It is unrelated to the "wash" key written by setWash.
     */
    public static void setBookingId(Context mContext, String bookingId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("BookingId", bookingId).apply();
    }

    /**
     * Kept as a string under the lower-case key "cash" and read back unchanged by getCash, which
     * gives an empty string when unset.
     */
    public static void setCash(Context mContext, String cash) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("cash", cash).apply();
    }

    /**
     * The key is spelled "vechile_id" and getVehicelId reads the same spelling; both must change
     * together, or the getter will only ever see its empty default.
     */
    public static void setVehicelId(Context mContext, String vechile_id) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("vechile_id", vechile_id).apply();
    }

    /**
     * The key is the all-lower-case "fromstatus"; keys are case-sensitive, so "fromStatus" would
     * be a different entry.
     */
    public static void setFromStatus(Context mContext, String fromStatus) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("fromstatus", fromStatus).apply();
    }
    /**
     * Date and time are stored as two separate strings with no format check, so a reader combining
     * getDate and getTime must parse them itself.
     */
    public static void setDate(Context mContext, String date) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("date", date).apply();
    }
    public static void setTime(Context mContext, String time) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("time", time).apply();
    }

    /**
     * Returns the stored text or an empty string, so a caller that needs a number must handle the
     * empty case before parsing.
     */
    public static String getCash(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("cash", "");
    }

    public static String getVehicelId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("vechile_id", "");
    }

    public static String getFromStatus(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("fromstatus", "");
    }
    public static String getDate(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("date", "");
    }
    public static String getTime(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("time", "");
    }
    public static String getUserVehicleId( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("UserVehicleId", "");
    }

    /**
     * Address and coordinates are written by three independent calls, so between
     * setCurrentAddress, setCurrentLat and setCurrentLng a reader can see a new address paired
     * with the previous coordinates.
     */
    public static void setCurrentAddress(Context mContext, String currentAddress) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("CurrentAddress", currentAddress).apply();
    }
    /**
     * Coordinates are kept as strings, not floating-point numbers, so precision is whatever text
     * the caller passes; "CurrentLat" is separate from the "Latitude" key used by setLatitude.
     */
    public static void setCurrentLat(Context mContext, String currentLatitude) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("CurrentLat", currentLatitude).apply();
    }

    public static void setCurrentLng( Context mContext, String currentLongitude) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("CurrentLng", currentLongitude).apply();
    }

    public static void setZoneId( Context mContext, String zoneId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("ZoneId", zoneId).apply();
    }

    public static void setRemarks( Context mContext, String remarks) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("Remarks", remarks).apply();
    }
    public static void setScreenName( Context mContext, String ScreenName) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("ScreenName", ScreenName).apply();
    }

    /**
     * Order id, amount, transaction id and status each have their own key with no link between
     * them, so changing one leaves the others holding their earlier values until they are
     * overwritten or cleared.
     */
    public static void setOrderId( Context mContext, String orderId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("OrderId", orderId).apply();
    }

    /**
     * Amount is stored as a string, and getAmount returns an empty string when unset, so parsing
     * it as a number needs a guard for that case.
     */
    public static void setAmount( Context mContext, String amount) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("Amount", amount).apply();
    }

    public static void setTransId( Context mContext, String transactionId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("TransId", transactionId).apply();
    }

    public static void setCompanyId( Context mContext, String companyId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("CompanyId", companyId).apply();
    }

    /**
     * Promo code, percentage and price are three independent keys; removing the code alone, for
     * example by passing null, leaves the percentage and price still stored.
     */
    public static void setPromoCode( Context mContext, String promocode) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("PromoCode", promocode).apply();
    }

    public static void setPromoPercentage( Context mContext, String promoPercentage) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("PromoPercentage", promoPercentage).apply();
    }

    public static void setPromoPrice( Context mContext, String promoCodePrice) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("PromoPrice", promoCodePrice).apply();
    }

    public static void setTransactionStatus( Context mContext, String status) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("TransactionStatus", status).apply();
    }

    public static void setUserPackageId( Context mContext, String userPackageId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("UserPackageId", userPackageId).apply();
    }

    public static void setTransactionTableId( Context mContext, String transactionTableId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("TransactionTableId", transactionTableId).apply();
    }

    public static String getType(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("Type", "");
    }

    public static String getPlanId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("PlanId", "");
    }

    public static String getWash (Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("wash", "");
    }

    public static String getBookingId (Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("BookingId", "");
    }

    /**
     * Reads "CurrentAddress", not "address"; getAddress reads that other key and defaults to
     * "Jino" instead of an empty string.
     */
    public static String getCurrentAddress(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("CurrentAddress", "");
    }

    /**
     * Returns the text saved by setCurrentLat or an empty string; unlike getLatitude there is no
     * fallback coordinate.
     */
    public static String getCurrentLat(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("CurrentLat", "");
    }

    public static String getCurrentLng(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("CurrentLng", "");
    }

    public static String getZoneId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("ZoneId", "");
    }

    public static String getRemarks(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("Remarks", "");
    }

    public static String getScreenName(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("ScreenName", "");
    }
    public static String getOrderId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("OrderId", "");
    }

    public static String getAmount(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("Amount", "");
    }

    public static String getTransId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("TransId", "");
    }

    public static String getCompanyId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("CompanyId", "");
    }

    /**
     * An empty result means no promo code is stored, whether it was never set, was set to null or
     * was wiped by ClearAll.
     */
    public static String getPromoCode(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("PromoCode", "");
    }

    /**
     * The percentage is text: a stored "10" comes back as "10", but a missing key comes back as
     * "", which Integer.parseInt would reject with NumberFormatException.
     */
    public static String getPromoPercentage(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("PromoPercentage", "");
    }

    public static String getPromoPrice(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("PromoPrice", "");
    }

    public static String getTransactionStatus(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("TransactionStatus", "");
    }

    public static String getUserPackageId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("UserPackageId", "");
    }

    public static String getTransactionTableId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("TransactionTableId", "");
    }


    /**
     * Stored under "SenderId"; getSenderId further down reads it back with an empty-string
     * default.
     */
    public static void setSenderId( Context mContext, String senderId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("SenderId", senderId).apply();
    }

    /**
     * Written with putBoolean, so only getBoolean reads it back; calling getString on this key
     * would throw ClassCastException.
     */
    public static void setVechileAdd( Context mContext, boolean vechileAdd) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putBoolean("VechileAdd", vechileAdd).apply();
    }

    /**
     * Starts from false and replaces it only if the read succeeds: if "VechileAdd" holds a
     * non-boolean value, getBoolean throws ClassCastException, the stack trace is printed and
     * false is returned instead of the exception reaching the caller.
     */
    public static boolean getVechileAdd( Context mContext) {
        boolean result= false;
        try {
            result = mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean("VechileAdd", false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the "MainActivity" boolean with a false default; none of the setters in this class
     * writes that key.
     */
    public static boolean getMainActivity( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean("MainActivity", false);
    }

    /**
     * Boolean flag kept under "fromVechile"; it reads false until set to true, and again after
     * ClearAll.
     */
    public static void setfromVechile(Context mContext, boolean fromVechile) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putBoolean("fromVechile", fromVechile).apply();
    }

    public static boolean getfromVechile(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean("fromVechile", false);
    }

    /**
     * Writes the "VechileId" key, which getVechileIds and getVechileId both read, so those two
     * getters always return the same value.
     */
    public static void setVechileIds( Context mContext, String vechileIds) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("VechileId", vechileIds).apply();
    }

    public static String getVechileIds( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("VechileId", "");
    }

    public static void setVechileType( Context mContext, String vechileType) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("VechileType", vechileType).apply();
    }

    public static String getVechileType( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("VechileType", "");
    }

    public static String getSenderId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("SenderId", "");
    }

    /**
     * The user id has no fixed format here; getUserId returns an empty string until this has
     * stored a value.
     */
    public static void setUserId( Context mContext, String userId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("UserId", userId).apply();
    }

    /**
     * Same key as getVechileIds; distinct from getVehicelId, which reads "vechile_id".
     */
    public static String getVechileId( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("VechileId", "");
    }

    /**
     * The key is spelled "Username" with a lower-case n, and getUserName reads that same spelling.
     */
    public static void setUserName( Context mContext, String userName) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("Username", userName).apply();
    }

    public static String getUserName(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("Username", "");
    }

    public static String getUserId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("UserId", "");
    }

    /**
     * Make, model, model type, their ids, year, color and plate fields are each stored under their
     * own key, so updating the make alone leaves the old model and model id in place.
     */
    public static void setmake( Context mContext, String make) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("make", make).apply();
    }

    public static String getmake( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("make", "");
    }
    public static void setmodel( Context mContext, String model) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("model", model).apply();
    }

    public static String getmodel( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("model", "");
    }

    public static void setmodelType( Context mContext, String modelType) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("modelType", modelType).apply();
    }

    public static String getmodelType( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("modelType", "");
    }

    public static void setmakeid( Context mContext, String makeid) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("makeid", makeid).apply();
    }

    public static String getmakeid( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("makeid", "");
    }

    public static void setmodelid( Context mContext, String modelid) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("modelid", modelid).apply();
    }

    public static String getmodelid( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("modelid", "");
    }

    /**
     * The lower-case "countryid" is a different key from "CountryId", used by setCountryId;
     * getcountryid defaults to an empty string while getCountryId defaults to "1".
     */
    public static void setcountryid( Context mContext, String countryid) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("countryid", countryid).apply();
    }

    public static String getcountryid( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("countryid", "");
    }

    /**
     * Year is stored as text, so it comes back as the exact string passed in, or an empty string
     * when unset.
     */
    public static void setyear( Context mContext, String year) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("year", year).apply();
    }

    public static String getyear( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("year", "");
    }
    public static void setcolor( Context mContext, String color) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("color", color).apply();
    }

    public static String getcolor( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("color", "");
    }

    /**
     * Writes "emiritesIcon", separate from the "emirites" key of setemirites, so each must be set
     * on its own.
     */
    public static void setemiritesIcon( Context mContext, String emiritesIcon) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("emiritesIcon", emiritesIcon).apply();
    }

    public static String getemiritesIcon( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("emiritesIcon", "");
    }
    public static void setemirites( Context mContext, String emirites) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("emirites", emirites).apply();
    }

    public static String getemirites( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("emirites", "");
    }

    public static void setplatecode( Context mContext, String platecode) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("platecode", platecode).apply();
    }

    public static String getplatecode( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("platecode", "");
    }

    /**
     * Writes "platenumber"; setplatenumberqa uses a different key, "plateNumberQa", so the two
     * plate numbers never overwrite each other.
     */
    public static void setplatenumber( Context mContext, String platenumber) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("platenumber", platenumber).apply();
    }
    public static void setplatenumberqa( Context mContext, String platenumberqa) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("plateNumberQa", platenumberqa).apply();
    }

    public static String getplatenumberqa( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("plateNumberQa", "");
    }

    public static String getplatenumber( Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("platenumber", "");
    }

    public static void setCountryId(Context mContext, String countryId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("CountryId", countryId).apply();
    }

    /**
     * Returns "1" rather than an empty string when no country id is stored: after
     * setCountryId(ctx, null) removes the key, this returns "1", and only an explicitly saved ""
     * comes back empty.
     */
    public static String getCountryId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("CountryId", "1");
    }

    /**
     * First and last names are separate keys, so a full name has to be joined by the caller from
     * getFirstName and getLastName.
     */
    public static void setFirstName(Context mContext, String firstName) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("FirstName", firstName).apply();
    }

    public static String getFirstName(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("FirstName", "");
    }

    public static void setLastName(Context mContext, String lastName) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("LastName", lastName).apply();
    }

    public static String getLastName(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("LastName", "");
    }

    /**
     * Stored under "UserEmail"; setEmailFBase writes a separate "email" key, so the two stored
     * addresses can differ.
     */
    public static void setUserEmail(Context mContext, String email) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("UserEmail", email).apply();
    }

    public static String getUserEmail(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("UserEmail", "");
    }

    /**
     * The phone number is kept as text, so leading zeros or a plus sign survive unchanged.
     */
    public static void setPhoneNumber(Context mContext, String phoneNumber) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("PhoneNumber", phoneNumber).apply();
    }

    public static String getPhoneNumber(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("PhoneNumber", "");
    }

    public static void setLanguage(Context mContext, String language) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("Language", language).apply();
    }

    /**
     * Defaults to "eng" when no language is stored, including right after ClearAll, so a full
     * reset also resets the language.
     */
    public static String getLanguage(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("Language", "eng");
    }

    public static void setAddress(Context mContext, String address) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("address", address).apply();
    }

    /**
     * Falls back to the text "Jino" rather than an empty string, so an unset address is never
     * blank.
     */
    public static String getAddress(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("address", "Jino");
    }

    public static void setDeviceId(Context mContext, String deviceId) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("DeviceId", deviceId).apply();
    }

    public static String getDeviceId(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("DeviceId", "");
    }

    /**
     * The first-time flag is a String, not a boolean; getIsFirstTime returns "" when unset, so
     * callers compare against whatever text they stored.
     */
    public static void setIsFirstTime(Context mContext, String isFirstTime) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("isfirstTime", isFirstTime).apply();
    }

    public static String getIsFirstTime(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("isfirstTime", "");
    }

    public static void setProfileImage(Context mContext, String profileImage) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("ProfileImage", profileImage).apply();
    }

    public static void setReferenceNumber(Context mContext, String ReferenceNumber) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("ReferenceNumber", ReferenceNumber).apply();
    }
    /**
     * Stored as text, so leading zeros in the digits are kept exactly.
     */
    public static void setLastDigits(Context mContext, String lastDigits) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("LastDigits", lastDigits).apply();
    }

    /**
     * Returns a Boolean boxed from getBoolean, so the result is never null; it is false when the
     * key is absent.
     */
    public static Boolean getStoreCard(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean("StoreCard", false);
    }

    /**
     * storeCard must be non-null, because it is unboxed to a primitive for putBoolean and a null
     * value would throw NullPointerException.
     */
    public static void setStoreCard(Context mContext, Boolean storeCard) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putBoolean("StoreCard", storeCard).apply();
    }

    public static String getReferenceNumber(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("ReferenceNumber", "");
    }

    public static String getLastDigits(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("LastDigits", "");
    }

    public static String getProfileImage(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("ProfileImage", "");
    }

    public static void setLongitude(Context mContext, String longitude) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("Longitude", longitude).apply();
    }

    /**
     * Returns the fixed string "55.270826" when no longitude is stored; getLatitude falls back
     * separately, so if only "Latitude" has been set, this still returns its default.
     */
    public static String getLongitude(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("Longitude", "55.270826");
    }

    public static void setLatitude(Context mContext, String latitude) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("Latitude", latitude).apply();
    }

    /**
     * Unlike getCurrentLat, this never returns an empty string unless one was explicitly stored;
     * the key is absent only before setLatitude or after ClearAll.
     */
    public static String getLatitude(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("Latitude", "25.204895");
    }

    public static void setRating(Context mContext, String rating) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("Rating", rating).apply();
    }

    /**
     * Rating defaults to "0", so it can be parsed as a number even when unset; after ClearAll,
     * Float.parseFloat(getRating(ctx)) gives 0.0.
     */
    public static String getRating(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("Rating", "0");
    }

    public static void setNotificationSetting( Context mContext,String notificationSetting) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("notificationSetting", notificationSetting).apply();
    }

    public static String getNotificationSetting(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("notificationSetting", "");
    }

    public static void setSP_status( Context mContext,String SP_status) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("SP_status", SP_status).apply();
    }

    public static String getSP_status(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("SP_status", "");
    }

    /**
     * Writes the same "NotificationCount" key as setNotificationCount, so either call replaces the
     * value getNotificationCount returns.
     */
    public static void setNotification( Context mContext,String notificationCount) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("NotificationCount", notificationCount).apply();
    }

    /**
     * Defaults to "0", so an unset count parses as zero rather than failing on an empty string.
     */
    public static String getNotificationCount(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("NotificationCount", "0");
    }

    /**
     * Boolean kept under "RatingStatus"; getRatingStatus reads false when the key is absent.
     */
    public static void setRatingStatus(Context mContext, boolean status) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putBoolean("RatingStatus", status).apply();
    }

    public static boolean getRatingStatus(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean("RatingStatus", false);
    }

    /**
     * Holds the details as one string; any structure inside it is encoded and decoded by the
     * caller.
     */
    public static void setBookingDetails(Context mContext, String details) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("BookingDetails", details).apply();
    }

    public static String getBookingDetails(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("BookingDetails", "");
    }

    public static void setNotificationCount( Context mContext,String notificationCount) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("NotificationCount", notificationCount).apply();
    }

    /**
     * The timer is kept as text under "bookingTimer", and getbookingTimer returns "0" when it is
     * unset.
     */
    public static void setbookingTimer( Context mContext,String timer) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("bookingTimer", timer).apply();
    }

    public static String getbookingTimer(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("bookingTimer", "0");
    }

    /**
     * Writes the plain "email" key, separate from "UserEmail"; getEmailFBase reads it back with an
     * empty default.
     */
    public static void setEmailFBase(Context mContext, String email) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("email", email).apply();
    }

    public static String getEmailFBase(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("email", "");
    }

    /**
     * State, city, country and pin code are four lower-case keys written one at a time; "country"
     * is separate from both the "CountryId" and "countryid" keys.
     */
    public static void setState(Context mContext, String state) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("state", state).apply();
    }

    public static String getState(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("state", "");
    }

    public static void setCity(Context mContext, String city) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("city", city).apply();
    }

    public static String getCity(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("city", "");
    }

    public static void setCountry(Context mContext, String country) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("country", country).apply();
    }

    public static String getCountry(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("country", "");
    }

    /**
     * Stored under the lower-case key "pincode", which getPinCode reads with the same spelling.
     */
    public static void setPinCode(Context mContext, String PinCode) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("pincode", PinCode).apply();
    }

    public static String getPinCode(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("pincode", "");
    }

    /**
     * Card details are saved as one plain string in the app's private file and read back unchanged
     * by getCardDetails.
     */
    public static void setCardDetails(Context mContext, String cardDetails) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("cardDetails", cardDetails).apply();
    }

    public static String getCardDetails(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("cardDetails", "");
    }

    /**
     * Stored under "Remark", which is distinct from the "Remarks" key of setRemarks.
     */
    public static void setRemark(Context mContext, String remark) {
        mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString("Remark", remark).apply();
    }

    /**
     * Returns the value written by setRemark, or an empty string when it was never set or after
     * ClearAll.
     */
    public static String getRemark(Context mContext) {
        return mContext.getSharedPreferences(JINO_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString("Remark", "");
    }
}
