/*
 * Declares the customer app's HTTP endpoints as a Retrofit service interface, so Retrofit can
 * generate an implementation from a base URL and converters that are configured elsewhere. Each
 * method maps one relative path to a Call, which does nothing until the caller runs execute() or
 * enqueue(). Most endpoints are POSTs whose Map argument is serialised as the JSON request body.
 * Some return raw ResponseBody or Gson JsonObject for the caller to parse, and others are
 * converted straight into model classes.
 */
package com.os.jinocustomer.Utils;

import com.google.gson.JsonObject;
import com.os.jinocustomer.Adapter.CardsListing_Payment_Model;
import com.os.jinocustomer.Bean.ContactRepsonse;
import com.os.jinocustomer.Bean.FAQDatalModel;
import com.os.jinocustomer.Bean.GetVehicleTypeResponse;
import com.os.jinocustomer.Bean.Location_Model;
import com.os.jinocustomer.Bean.MyPackageCustomerProgress;
import com.os.jinocustomer.Bean.My_Booking_Model;
import com.os.jinocustomer.Bean.My_vechiles_Model;
import com.os.jinocustomer.Bean.Notification_Model;
import com.os.jinocustomer.Bean.Pakages_List_Model;
import com.os.jinocustomer.Bean.PlanListModel;
import com.os.jinocustomer.Bean.PromoResponse;
import com.os.jinocustomer.Bean.Promo_Code_Progress_Response;
import com.os.jinocustomer.Bean.VehicleResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * Every path here has no leading slash, so it is resolved relative to the base URL's path. A
 * leading slash would replace that path instead.
 */
public interface RxService {

    /**
     * A raw ResponseBody must be read and closed by the caller. The converter does not parse it.
     */
    @GET("category")
    Call<ResponseBody> category_api_call();

    /**
     * JsonObject keeps the reply as an untyped Gson tree, so callers pick fields by name rather
     * than through a model class.
     */
    @POST("payment_card_add")
    Call<JsonObject> get_payment_card_add_call(@Body Map<String, Object> object);

    @POST("promo_code_progress")
    Call<Promo_Code_Progress_Response> get_promo_code_progress_api_call(@Body Map<String, Object> object);

    /**
     * Shares its path with the POST variant below. This GET sends no body, so the server only gets
     * whatever the bare URL carries.
     */
    @GET("get_make_modal")
    Call<VehicleResponse> get_make_modal_api_call();

    /**
     * The String-to-String map becomes a JSON object body. That lets the server filter its make
     * and model list, which the GET version cannot do.
     */
    @POST("get_make_modal")
    Call<VehicleResponse> get_make_modal_api_calls(@Body Map<String, String> object);

    @POST("auth/logout")
    Call<ResponseBody> logout_api_call(@Header("Content-Type") String headers,
                                       @Header("Authorization") String accessToken);

    @POST("get_expire_packages")
    Call<MyPackageCustomerProgress> get_expire_packages(@Body Map<String, Object> object);

    /**
     * The int categoryId is written into the {category_id} segment of the path. For example, 7
     * gives "category/7/recipes".
     */
    @GET("category/{category_id}/recipes")
    Call<ResponseBody> roads_api_call(@Header("Content-Type") String headers,
                                      @Header("Authorization") String accessToken,
                                      @Path("category_id") int categoryId);

    /**
     * Map<String, Object> lets the values mix numbers, booleans and strings in one JSON body. The
     * String-valued maps used elsewhere always send values as JSON strings.
     */
    @POST("login_otp")
    Call<ResponseBody> login_api_call(@Body Map<String, Object> body);

    @POST("chat_notification")
    Call<ResponseBody> chatNotification(@Body Map<String, Object> body);

    @POST("signup")
    Call<ResponseBody> register_api_call(@Body Map<String, Object> body);

    @POST("get_vehicle")
    Call<My_vechiles_Model> get_vechiles_api_call(@Body Map<String, String> body);

    @POST("get_location")
    Call<Location_Model> get_location_api_call(@Body Map<String, String> body);

    @POST("user_package_balance")
    Call<ResponseBody> user_package_balance_api_call(@Body Map<String, String> body);

    @POST("my_bookings")
    Call<My_Booking_Model> my_bookings_api_call(@Body Map<String, Object> body);

    @POST("apply_promo_code")
    Call<PromoResponse> applyPromoCode(@Body Map<String, String> body);

    @POST("get_branch_contact ")
    Call<ContactRepsonse> get_branch_contacts(@Body Map<String, String> body);

    @POST("deactivate_vehicle")
    Call<ResponseBody> deactivateVehicle(@Body Map<String, Object> body);

    @POST("driver_rating")
    Call<ResponseBody> driverRating(@Body Map<String, String> body);

    @POST("get_packages_zone")
    Call<Pakages_List_Model> get_packages_api_call(@Body Map<String, String> body);

    @POST("booking_saves")
    Call<ResponseBody> booking_saves_api_call(@Body Map<String, String> body);

    @POST("booking_save_draft")
    Call<ResponseBody> booking_saves_draft_api_call(@Body Map<String, String> body);

    @POST("reschedule_datetime")
    Call<ResponseBody> reschedulDatetime(@Body Map<String, String> body);

    /**
     * Unlike most booking calls, this one returns a JsonObject, so a failed cancellation has to be
     * spotted by reading the reply's fields.
     */
    @POST("cancel_booking")
    Call<JsonObject> cancelBooking(@Body Map<String, String> body);

    @POST("my_packages_progress")
    Call<MyPackageCustomerProgress> user_package_list(@Body Map<String, Object> body);

    @Multipart
    @POST("add_vehicle")
    Call<ResponseBody> add_vehicle_api_call(
            @PartMap() Map<String, RequestBody> partMap
            , @Part MultipartBody.Part file);

    /**
     * Uses the same multipart shape as add_vehicle. The text fields and the one file part are sent
     * together in a single request.
     */
    @Multipart
    @POST("edit_profile")
    Call<ResponseBody> edit_profile_profile(
            @PartMap() Map<String, RequestBody> partMap
            , @Part MultipartBody.Part file);

    /**
     * Mirrors add_vehicle_api_call, so callers can build both requests with the same part-building
     * code.
     */
    @Multipart
    @POST("edit_vehicle")
    Call<ResponseBody> update_vehicle(
            @PartMap() Map<String, RequestBody> partMap
            , @Part MultipartBody.Part file);


    /**
     * The map's keys become the JSON field names the server reads. A mistyped key is only caught
     * by the server, never at compile time.
     */
    @POST("delete_vehicle")
    Call<ResponseBody> delete_vehicle_api(@Body Map<String, Object> body);

    @POST("faq")
    Call<FAQDatalModel> get_faq_api_call(@Body Map<String, Object> body);

    @POST("my_profile")
    Call<ResponseBody> getProfile(@Body Map<String, Object> body);

    @POST("plan_list")
    Call<ResponseBody> get_planList_api_call(@Body Map<String, String> body);

    @POST("update_location_sp")
    Call<ResponseBody> update_location_sp_call(@Body Map<String, Object> body);

    @POST("auth/register")
    Call<ResponseBody> signUp_api_call(@Body Map<String, Object> body);

    @POST("resend_otp")
    Call<ResponseBody> resendOtp_api_call(@Body Map<String, Object> body);

    @POST("otp_confirmation")
    Call<ResponseBody> Otp_confirmation_api_call(@Body Map<String, Object> body);

    @POST("add_location")
    Call<ResponseBody> add_location_sp_call(@Body Map<String, String> object);

    @POST("social_login")
    Call<ResponseBody> social_login_api_call(@Body Map<String, Object> body);

    /**
     * The reply is converted straight into CardsListing_Payment_Model, so a JSON shape that
     * differs from that class surfaces as a conversion failure in the callback.
     */
    @POST("payment_card_list")
    Call<CardsListing_Payment_Model> get_payment_card_list_call(@Body Map<String, Object> object);

    @POST("payment_card_default")
    Call<ResponseBody> paymentCardDefault(@Body Map<String, String> body);

    @POST("payment_card_delete")
    Call<ResponseBody> payment_card_delete(@Body Map<String, Object> body);

    @POST("referral_details")
    Call<ResponseBody> get_referralDetail_api_call(@Body Map<String, String> object);

    @POST("notification_list")
    Call<Notification_Model> get_notification_list_call(@Body Map<String, Object> object);

    /**
     * Marks a notification's status through a JSON reply. It pairs with deleteNotification and
     * deleteAllNotification below, which take the same kind of map.
     */
    @POST("notification_status")
    Call<JsonObject> readNotification(@Body Map<String, String> object);

    @POST("my_booking_details")
    Call<ResponseBody> myBookingDetails(@Body Map<String, String> body);

    @POST("get_nearest_sp")
    Call<ResponseBody> get_nearest_sp_api_call(@Body Map<String, String> object);

    @POST("profile_view")
    Call<JsonObject> profileView(@Body Map<String, Object> object);

    @POST("add_packages")
    Call<ResponseBody> add_packages_api_call(@Body Map<String, String> object);

    @POST("check_area_for_packages")
    Call<ResponseBody> checkAreaForPackages(@Body Map<String, String> object);

    @POST("check_area_for_booking")
    Call<ResponseBody> checkAreaForBooking(@Body Map<String, String> object);

    @POST("get_site_maintenance")
    Call<ResponseBody> get_site_maintenance(@Body Map<String, Object> object);

    @POST("update_device_type_customer")
    Call<ResponseBody> update_device_type_customer(@Body Map<String, Object> object);

    @POST("get_vehicle_types")
    Call<GetVehicleTypeResponse> get_vehicle_types();

    @POST("get_slots_availaibility")
    Call<ResponseBody> get_slots_availaibility(@Body Map<String, String> object);

    /**
     * Map<String,Object> here, against Map<String,String> in deleteNotification. Callers must
     * build the map type each method declares.
     */
    @POST("notification_delete_all")
    Call<JsonObject> deleteAllNotification(@Body Map<String,Object>object);

    @POST("notification_delete")
    Call<JsonObject> deleteNotification(@Body Map<String,String>object);

    @POST("plan_list_zone")
    Call<PlanListModel> planListZone(@Body Map<String, String> object);

    @POST("pages_view")
    Call<ResponseBody> pagesView(@Body Map<String, Object> object);

    /**
     * The map is serialised as JSON like every other body here. Whatever the caller puts in it
     * goes in the request body unchanged.
     */
    @POST("change_password")
    Call<ResponseBody> changePassword(@Body Map<String, Object> object);
}
