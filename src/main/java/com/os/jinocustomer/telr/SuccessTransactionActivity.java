/*
 * Handles the return from a Telr card payment: it reads the payment status passed in the launching
 * intent, shows its trace on screen, and, when the auth status is "A", reports the purchase to the
 * backend. GlobalControl.screenName picks the route: 1 or 2 goes to the package endpoint, and any
 * other value goes to the booking endpoint. Both requests are built from values saved earlier in
 * MySharedPreferences plus the Telr transaction reference, and each shows a non-cancelable
 * progress dialog while Retrofit runs it asynchronously. A true server "status" shows the message
 * and opens MainActivity on a named page, while a booking refused for lack of nearby washers shows
 * a dialog that ends this screen with result code 103.
 */
package com.os.jinocustomer.telr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;
import com.telr.mobile.sdk.entity.response.status.StatusResponse;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessTransactionActivity extends Activity {
    private View dialogView;
    private Button updatebtn;
    private TextView mTextView;
    private AlertDialog alertDialogs;
    /**
     * Holds the activity itself, so Toasts, Intents and preference reads in the anonymous
     * callbacks use this screen as their context.
     */
    private Context context = this;
    /**
     * Created in onCreate, shown just before each request is enqueued and dismissed when
     * onResponse runs.
     */
    MyProgressDialog progressDialog;
    /**
     * Keep the last raw body returned by the package call and by the booking call.
     */
    String response2 ="", response_book ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successtransaction);

        progressDialog = new MyProgressDialog(this);
        // Non-cancelable so the user cannot dismiss the spinner while a request is in flight.
        progressDialog.setCancelable(false);

        // setStatusBarColor exists only from API 21; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
        // for the window to paint that colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.greeen_jino));
        }
    }

    /**
     * Returns true as soon as Wi-Fi, then mobile data, then whatever network is active reports
     * connected; false when none does.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm != null ? cm.getNetworkInfo(cm.TYPE_WIFI) : null;
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        } else {
            netInfo = cm.getNetworkInfo(cm.TYPE_MOBILE);
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            } else {
                // The active-network check covers transports that are neither Wi-Fi nor mobile.
                netInfo = cm != null ? cm.getActiveNetworkInfo() : null;
                if (netInfo != null && netInfo.isConnected())
                    return true;
                else
                    return false;
            }
        }
    }

    /**
     * All arguments must be non-null strings; for the optional ones, an empty string means the key
     * is left out of the request rather than sent blank.
     */
    private void addPackageApi(String packageId, String amount, String transactionId, String companyId, String promoCode, String promoPercentage, String promoPrice, String transactionStatus, String userPackageId, String transactionTableId, String userVehicleId) {
        try {
            if (isOnline()) {

                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("package_id", packageId);
                // Example: userPackageId "" sends no user_package_id key, while "17" sends
                // user_package_id=17.
                if (!userPackageId.isEmpty()) {
                    myHashMap.put("user_package_id", userPackageId);
                }
                if (!transactionTableId.isEmpty()) {
                    myHashMap.put("transaction_table_id", transactionTableId);
                }
                myHashMap.put("transaction_id", transactionId);
                myHashMap.put("transaction_status", transactionStatus);
                if (!companyId.isEmpty()) {
                    myHashMap.put("company_id", companyId);
                }
                if (!promoCode.isEmpty()) {
                    myHashMap.put("promo_code", promoCode);
                }
                if (!promoPercentage.isEmpty()) {
                    myHashMap.put("promo_percentage", promoPercentage);
                }
                if (!promoPrice.isEmpty()) {
                    myHashMap.put("promo_amount", promoPrice);
                }

                // Amount and vehicle are always sent; location, zone, remark and the stored card
                // reference are read from preferences at the moment the map is built.
                myHashMap.put("amount", amount);
                myHashMap.put("user_vehicle_id", userVehicleId);
                myHashMap.put("address", MySharedPreferences.getCurrentAddress(context));
                myHashMap.put("latitude", MySharedPreferences.getCurrentLat(context));
                myHashMap.put("longitude", MySharedPreferences.getCurrentLng(context));
                myHashMap.put("zone_id", MySharedPreferences.getZoneId(context));
                myHashMap.put("remark", MySharedPreferences.getRemarks(context));
                myHashMap.put("referenceNumber",MySharedPreferences.getReferenceNumber(context));
                myHashMap.put("lastDigits",MySharedPreferences.getLastDigits(context));
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                // A fresh RxService proxy is created from the shared client for each call.
                Call<ResponseBody> call = JinoApplication.getClient().create(RxService.class).add_packages_api_call(myHashMap);

                // enqueue returns at once; Retrofit on Android delivers the callbacks on the main
                // thread, which the Toasts and startActivity below rely on.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        Util.dismissPrograssDialog(progressDialog);

                        try {

                            // For a non-2xx reply body() is null, so this throws and the outer
                            // catch shows the HTTP reason phrase from response.message() instead.
                            response2 = response.body().string();
                            Log.e("Response-->", "Response-->" + response2);
                            if (response2 != null) {

                                try {

                                    // Expects {"response":{"status":bool,"message":string}}; a
                                    // missing key throws JSONException, which is only printed, so
                                    // the user sees no message.
                                    JSONObject object = new JSONObject(response2).getJSONObject("response");

                                    boolean status = object.getBoolean("status");
                                    String message = object.getString("message");

                                    if (status) {

                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();

                                        // Opens the vehicle-status page of MainActivity; finish()
                                        // removes this screen so Back does not return to the
                                        // payment result.
                                        Intent i = new Intent(context, MainActivity.class);
                                        i.putExtra("message_page", "VECHILESTATUS");
                                        startActivity(i);
                                        finish();

                                    } else {
                                        // On a false status the user stays on this screen with
                                        // only the server message.
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            Toast.makeText(context, "" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        // A transport failure is only logged; no Toast is shown.
                        Log.e("fail", t.toString());

                        Util.dismissProDialog();
                    }
                });
            } else {
                // Offline: no request is sent and the progress dialog is never shown.
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * All arguments must be non-null strings; empty optional ids and promo values are omitted from
     * the request, as in addPackageApi.
     */
    private void call_booking_saves_Api(String charges, String type, String planId, String wash, String transactionId, String companyId, String promoCode, String promoPercentage, String promoPrice, String transactionStatus, String bookingId, String transactionTableId, String vehicleId, String fromStatus, String cash, String date,String time)
    {
        try {

            if (isOnline()) {

                progressDialog.show();

                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id",MySharedPreferences.getUserId(context));

                if (!bookingId.isEmpty()) {
                    myHashMap.put("booking_id", bookingId);
                }
                if (!transactionTableId.isEmpty()) {
                    myHashMap.put("transaction_table_id", transactionTableId);
                }
                if (!companyId.isEmpty()) {
                    myHashMap.put("company_id", companyId);
                }

                if (!promoCode.isEmpty()) {
                    myHashMap.put("promo_code", promoCode);
                }

                if (!promoPercentage.isEmpty()) {
                    myHashMap.put("promo_percentage", promoPercentage);
                }
                if (!promoPrice.isEmpty()) {
                    myHashMap.put("promo_amount", promoPrice);
                }

                myHashMap.put("plan_id", planId);
                myHashMap.put("booking_type", wash);
                myHashMap.put("transaction_status", transactionStatus);

                // An empty fromStatus uses the vehicleId argument; any other value takes the
                // vehicle id stored under getVechileId instead.
                if (fromStatus.equalsIgnoreCase("")) {
                    myHashMap.put("user_vehicle_id", vehicleId);
                }else{
                    myHashMap.put("user_vehicle_id", MySharedPreferences.getVechileId(context));
                }

                myHashMap.put("booking_address", MySharedPreferences.getCurrentAddress(context));
                myHashMap.put("latitude", MySharedPreferences.getCurrentLat(context));
                myHashMap.put("longitude", MySharedPreferences.getCurrentLng(context));

                // Case-insensitive mapping: "cash" sends payment_type 1 and "card" sends 2; any
                // other value leaves payment_type out entirely.
                if (cash.equalsIgnoreCase("cash")) {

                    myHashMap.put("payment_type", "1");
                }else if (cash.equalsIgnoreCase("card")) {
                    myHashMap.put("payment_type", "2");
                }

                myHashMap.put("charges", charges);

                // Cash bookings send an empty transaction_id even though a Telr reference exists;
                // every other value, e.g. "Card", sends the tranref.
                if (cash.equalsIgnoreCase("cash")) {

                    myHashMap.put("transaction_id", "");
                }else{
                    myHashMap.put("transaction_id", transactionId);
                }

                // Type "1" sends blank booking date and time; any other type sends the stored date
                // and time.
                if (type.equalsIgnoreCase("1")) {
                    myHashMap.put("booking_date", "");
                    myHashMap.put("booking_time", "");
                }else {
                    myHashMap.put("booking_date", date);
                    myHashMap.put("booking_time", time);
                }

                myHashMap.put("remark", MySharedPreferences.getRemarks(context));
                myHashMap.put("referenceNumber",MySharedPreferences.getReferenceNumber(context));
                myHashMap.put("lastDigits",MySharedPreferences.getLastDigits(context));
                // Language is fixed to "eng" for this request.
                myHashMap.put("language","eng");

                // The JSONObject only serves the log line; the request itself sends the map.
                JSONObject jsonObject1  = new JSONObject(myHashMap);
                Log.e("myHashMap  : " ,"myHashMap : " + jsonObject1);

                Call<ResponseBody> call = JinoApplication.getClient().create(RxService.class).booking_saves_api_call(myHashMap);

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        Util.dismissPrograssDialog(progressDialog);

                        try {

                            response_book = response.body().string();
                            Log.e("Response-->", "Response-->" + response_book);
                            if (response_book!= null) {

                                try {

                                    JSONObject object = new JSONObject(response_book).getJSONObject("response");

                                    boolean status = object.getBoolean("status");
                                    String message = object.getString("message");

                                    if (status) {

                                        Toast.makeText(SuccessTransactionActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                                        // Opens the booking list of MainActivity; this path does
                                        // not call finish(), so this screen stays on the back
                                        // stack.
                                        Intent i = new Intent(context, MainActivity.class);
                                        i.putExtra("message_page", "MYBOOKING");
                                        startActivity(i);

                                    } else {
                                        String notifaicationMessage = object.getString("message");
                                        // The message text is matched exactly, ignoring case; any
                                        // other wording falls through to a plain Toast.
                                        if (notifaicationMessage.equalsIgnoreCase("There are no car washers near you")){
                                            showDriverErrorDialog();
                                        } else {
                                            Toast.makeText(SuccessTransactionActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {

                            Log.i("","Error on Booking Saves"+e);
                            Toast.makeText(context, "" + response.message(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        Log.e("fail", t.toString());

                        Util.dismissProDialog();
                    }
                });
            } else {
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a non-cancelable dialog whose only way out is its button, which finishes this activity
     * with result code 103 and the extras schedule=true and from="Washlater" for the activity that
     * started it for a result.
     */
    private void showDriverErrorDialog() {
        try {
            View v = getLayoutInflater().inflate(R.layout.dialog_no_driver, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
            alertDialog.setTitle("");
            alertDialog.setView(v);
            Button update = v.findViewById(R.id.btnAddLocation);
            alertDialog.setCancelable(false);

            final AlertDialog dialog = alertDialog.create();

            // The transparent window background lets the inflated layout's own shape show, and the
            // style supplies the enter and exit animations.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeAnimation;

            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.putExtra("schedule",true);
                    intent.putExtra("from","Washlater");
                    setResult(103,intent);
                    finish();
                }
            });
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    // Runs once after onCreate, so the paid booking or package is submitted once, not again each
    // time the screen returns to the foreground.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The payment status arrives as the Parcelable extra "paymentResponse" from the activity
        // that launched this one.
        StatusResponse statusResponse = getIntent().getParcelableExtra("paymentResponse");
        TextView text = (TextView) findViewById(R.id.text_payment_result);
        // Appends " : " and the Telr trace to whatever text the layout already shows.
        text.setText(text.getText() + " : " + statusResponse.getTrace());


        // Only auth status "A" reaches the backend; the null check short-circuits first, and any
        // other status or a missing auth leaves just the trace on screen.
        if (statusResponse.getAuth() != null && statusResponse.getAuth().getStatus().equals("A")){

            // Example: screenName 2 goes to addPackageApi, while 3 goes to call_booking_saves_Api.
            if (GlobalControl.screenName == 1 || GlobalControl.screenName == 2){
                // The stored order id is sent as the package id, the Telr tranref as the
                // transaction id, and the status is fixed to "Success".
                addPackageApi(MySharedPreferences.getOrderId(context), MySharedPreferences.getAmount(context), statusResponse.getAuth().getTranref(),
                        MySharedPreferences.getCompanyId(context), MySharedPreferences.getPromoCode(context), MySharedPreferences.getPromoPercentage(context),
                        MySharedPreferences.getPromoPrice(context),"Success",MySharedPreferences.getUserPackageId(context), MySharedPreferences.getTransactionTableId(context),
                        MySharedPreferences.getUserVehicleId(context));
            }
            else{
                // Both request methods build their maps before returning, so the reference and
                // last digits they send are the ones stored before this payment, not the ones
                // saved just below.
                call_booking_saves_Api(MySharedPreferences.getAmount(context),MySharedPreferences.getType(context),MySharedPreferences.getPlanId(context),MySharedPreferences.getWash(context),
                        statusResponse.getAuth().getTranref(),MySharedPreferences.getCompanyId(context),MySharedPreferences.getPromoCode(context),MySharedPreferences.getPromoPercentage(context),
                        MySharedPreferences.getPromoPrice(context),"Success",MySharedPreferences.getBookingId(context),MySharedPreferences.getTransactionTableId(context),
                        MySharedPreferences.getVehicelId(context), MySharedPreferences.getFromStatus(context), MySharedPreferences.getCash(context), MySharedPreferences.getDate(context), MySharedPreferences.getTime(context));

            }


            // Remember the card reference for later payments when the user chose to store it
            if(MySharedPreferences.getStoreCard(context)) {
                // Stores this payment's tranref and card last four digits, which later requests
                // send as referenceNumber and lastDigits.
                MySharedPreferences.setReferenceNumber(context,statusResponse.getAuth().getTranref());
                MySharedPreferences.setLastDigits(context,statusResponse.getAuth().getCardlast4());
            }
        }
    }

    /**
     * Its public View-parameter signature fits an android:onClick handler; it closes the screen
     * without any backend call.
     */
    public void closeWindow(View view) { finish(); }
}
