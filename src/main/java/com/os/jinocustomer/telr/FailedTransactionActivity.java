/*
 * Shows the outcome screen for a payment that did not succeed and reports that outcome to the
 * backend. onPostCreate reads the "paymentResponse" extra. For a Telr StatusResponse it appends
 * the trace and auth message to the result text, then uses the auth status to choose "Cancelled"
 * or "Failed". callApiCancelled and callApiFailed route by GlobalControl.screenName: 1 or 2 goes
 * to the package purchase request, and any other value goes to the booking save request. Both
 * requests build their form fields from MySharedPreferences, share the progressDialog and context
 * fields, and on a successful reply open MainActivity on a page named by the "message_page" extra.
 */
package com.os.jinocustomer.telr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class FailedTransactionActivity extends Activity
{
    /**
     * Assigned inside the package request callback to the raw reply body before it is parsed.
     */
    String response2 = "";
    /**
     * Assigned inside the booking request callback to the raw reply body before it is parsed.
     */
    String response_book = "";
    private TextView mTextView,msg;
    MyProgressDialog progressDialog;
    /**
     * Set once at construction to this activity and used for preference reads, toasts and intents,
     * including from inside the callbacks.
     */
    private Context context = FailedTransactionActivity.this;
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_failedtransaction);

        progressDialog = new MyProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the spinner while a request is in flight;
        // only the callbacks close it.
        progressDialog.setCancelable(false);

        msg = (TextView) findViewById(R.id.updateHead);
        // Default headline; onPostCreate may switch it to the cancelled text or keep this one.
        msg.setText("Transaction has been Failed.");

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_jino));
        }
    }

    /**
     * Runs once after onCreate, so the text is appended and the API called once, not again each
     * time the screen returns to the foreground.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        final Intent intent = getIntent();
        // When the intent has no extras, data is null, neither branch below matches, and the
        // layout text stays unchanged with no request sent.
        Object data = intent.getExtras() != null ? intent.getExtras().get("paymentResponse") : null;

        TextView tv = (TextView)findViewById(R.id.text_payment_result2);
        if(data instanceof StatusResponse) {
            StatusResponse response = (StatusResponse)data;
            // Appends to the layout's existing text rather than replacing it.
            StringBuilder resultsStringBuilder = new StringBuilder(tv.getText());
            // Example: trace "T1" with auth message "Declined" appends " : T1 \nDeclined"; with no
            // auth block the text after the newline is empty.
            resultsStringBuilder.append(" : " + response.getTrace() + " \n" + (response.getAuth() != null ? response.getAuth().getMessage() : ""));
            tv.setText(resultsStringBuilder.toString());

            // Without an auth block the result is displayed but nothing is reported to the
            // backend.
            if (response.getAuth() != null) {

                // Checked first, so status "C" or "D" counts as cancelled even when the message
                // reads "Failed".
                if(response.getAuth().getStatus().equals("C") || response.getAuth().getStatus().equals("D")){
                    msg.setText("Transaction has been Cancelled.");
                    callApiCancelled(response.getAuth().getTranref());
                }else if(response.getAuth().getMessage().equals("Failed") || response.getAuth().getStatus().equals("E")){
                    msg.setText("Transaction has been Failed.");
                    callApiFailed(response.getAuth().getTranref());
                }
            }
        } else if ((Object) data instanceof  String) {
            String errorMsg = (String) (Object) data;
            StringBuilder resultsStringBuilder = new StringBuilder(tv.getText());
            resultsStringBuilder.append(" : " + errorMsg);
            tv.setText(resultsStringBuilder.toString());
        }
    }

    /**
     * Reports the stored order as "Cancelled". screenName 1 or 2 sends the package fields; every
     * other value sends the booking fields, all read from preferences at call time.
     */
    private void callApiCancelled(String tranref) {

        if (GlobalControl.screenName == 1 || GlobalControl.screenName == 2) {
            addPackageApi(MySharedPreferences.getOrderId(context), MySharedPreferences.getAmount(context), tranref, MySharedPreferences.getCompanyId(context),
                    MySharedPreferences.getPromoCode(context), MySharedPreferences.getPromoPercentage(context), MySharedPreferences.getPromoPrice(context),
                    "Cancelled", MySharedPreferences.getUserPackageId(context), MySharedPreferences.getTransactionTableId(context), MySharedPreferences.getUserVehicleId(context));
        } else {
            call_booking_saves_Api(MySharedPreferences.getAmount(context), MySharedPreferences.getType(context), MySharedPreferences.getPlanId(context),
                    MySharedPreferences.getWash(context), tranref, MySharedPreferences.getCompanyId(context),
                    MySharedPreferences.getPromoCode(context), MySharedPreferences.getPromoPercentage(context), MySharedPreferences.getPromoPrice(context),
                    "Cancelled", MySharedPreferences.getBookingId(context), MySharedPreferences.getTransactionTableId(context),
                    MySharedPreferences.getVehicelId(context), MySharedPreferences.getFromStatus(context), MySharedPreferences.getCash(context),
                    MySharedPreferences.getDate(context), MySharedPreferences.getTime(context));
        }
    }

    /**
     * Same routing and preference fields as callApiCancelled but with status "Failed"; a change to
     * either request's parameters must be made in both methods.
     */
    private void callApiFailed(String tranref) {

        if (GlobalControl.screenName == 1 || GlobalControl.screenName == 2) {
            addPackageApi(MySharedPreferences.getOrderId(context), MySharedPreferences.getAmount(context), tranref, MySharedPreferences.getCompanyId(context),
                    MySharedPreferences.getPromoCode(context), MySharedPreferences.getPromoPercentage(context), MySharedPreferences.getPromoPrice(context),
                    "Failed", MySharedPreferences.getUserPackageId(context), MySharedPreferences.getTransactionTableId(context), MySharedPreferences.getUserVehicleId(context));
        } else {
            call_booking_saves_Api(MySharedPreferences.getAmount(context), MySharedPreferences.getType(context), MySharedPreferences.getPlanId(context),
                    MySharedPreferences.getWash(context), tranref, MySharedPreferences.getCompanyId(context),
                    MySharedPreferences.getPromoCode(context), MySharedPreferences.getPromoPercentage(context), MySharedPreferences.getPromoPrice(context),
                    "Failed", MySharedPreferences.getBookingId(context), MySharedPreferences.getTransactionTableId(context),
                    MySharedPreferences.getVehicelId(context), MySharedPreferences.getFromStatus(context), MySharedPreferences.getCash(context),
                    MySharedPreferences.getDate(context), MySharedPreferences.getTime(context));
        }
    }


    /**
     * Tries Wi-Fi first, then mobile, then whatever network is active, and returns true as soon as
     * one is connected. It returns false when the connectivity service is unavailable.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo;
        if (cm != null) {
            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
            netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        }
        return false;
    }

    /**
     * Posts the package purchase result as a form map. The optional values (user package id,
     * transaction table id, company id and the three promo values) are sent only when non-empty,
     * so an empty string omits the key entirely.
     */
    private void addPackageApi(String orderId, String amount, String tranref, String companyId,
                               String promoCode, String promoPercentage, String promoAmount, String status, String userPackageId, String transactionTableId, String userVehicleId) {

        try {
            // When offline, a toast is shown and no request is made; the screen stays open.
            if (isOnline()) {
                // Dismissed first thing in onResponse, before the body is parsed.
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();

                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                // The order id from preferences is what the server receives as package_id.
                myHashMap.put("package_id", orderId);
                if (!userPackageId.isEmpty()){
                    myHashMap.put("user_package_id", userPackageId);
                }
                if (!transactionTableId.isEmpty()){
                    myHashMap.put("transaction_table_id", transactionTableId);
                }
                myHashMap.put("transaction_id", tranref);
                myHashMap.put("transaction_status", status);
                if (!companyId.isEmpty()){
                    myHashMap.put("company_id", companyId);
                }
                if (!promoCode.isEmpty()) {
                    myHashMap.put("promo_code", promoCode);
                }
                if (!promoPercentage.isEmpty()) {
                    myHashMap.put("promo_percentage", promoPercentage);
                }
                if (!promoAmount.isEmpty()) {
                    myHashMap.put("promo_amount", promoAmount);
                }
                myHashMap.put("amount", amount);
                myHashMap.put("user_vehicle_id", userVehicleId);
                // Address, coordinates, zone and remark come from preferences rather than
                // parameters, so they reflect whatever was stored last.
                myHashMap.put("address", MySharedPreferences.getCurrentAddress(context));
                myHashMap.put("latitude", MySharedPreferences.getCurrentLat(context));
                myHashMap.put("longitude", MySharedPreferences.getCurrentLng(context));
                myHashMap.put("zone_id", MySharedPreferences.getZoneId(context));
                myHashMap.put("remark", MySharedPreferences.getRemarks(context));

                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                // enqueue runs the request asynchronously; this method returns at once and the
                // callback below handles the reply later.
                JinoApplication.getClient().create(RxService.class).add_packages_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        Util.dismissPrograssDialog(progressDialog);
                        try {

                            response2 = response.body().string();
                            Log.e("Response-->", "Response-->" + response2);

                            if (response2 != null) {
                                JSONObject jsonObject = null;
                                try {
                                    // Expects a body shaped like
                                    // {"response":{"status":true,"message":"..."}}; a missing key
                                    // raises JSONException, which is only printed.
                                    jsonObject = new JSONObject(response2).getJSONObject("response");
                                    boolean status = jsonObject.getBoolean("status");
                                    String message = jsonObject.getString("message");
                                    // On success the app navigates to the VECHILESTATUS page of
                                    // MainActivity. A false status only shows the server message
                                    // and leaves this screen open.
                                    if (status) {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();

                                        Intent i = new Intent(context, MainActivity.class);
                                        i.putExtra("message_page", "VECHILESTATUS");
                                        startActivity(i);
                                        // Finishing removes this screen, so pressing back from
                                        // MainActivity does not return to the failure page.
                                        finish();

                                    } else {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport errors are logged and the spinner is closed, but the user sees
                        // no message.
                        Log.e("fail", t.toString());
                        Util.dismissProDialog();
                    }
                });
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its public signature with a single View parameter fits an android:onClick handler; it simply
     * closes the screen.
     */
    public void closeWindow(View view)
    {
      finish();
    }

    /**
     * Posts the booking save result as a form map. Like addPackageApi, the optional ids and promo
     * values are sent only when non-empty, while the remaining keys are always present.
     */
    private void call_booking_saves_Api(String amount, String type, String plan_id, String wash, String tranref, String companyId,
                                        String promoCode, String promoPercentage, String promoPrice, String status, String bookingId,
                                        String transactiontableId, String vechileId, String fromStatus, String cash, String bookingdate,
                                        String bookingtime) {

        try {
            if (isOnline()) {
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                if (!bookingId.isEmpty()) {
                    myHashMap.put("booking_id", bookingId);
                }
                if (!transactiontableId.isEmpty()) {
                    myHashMap.put("transaction_table_id", transactiontableId);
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

                myHashMap.put("plan_id", plan_id);
                // booking_type is filled from the wash value, not from type; type only controls
                // the date and time below.
                myHashMap.put("booking_type", wash);
                myHashMap.put("transaction_status", status);
                // When fromStatus is empty, the vehicle id passed in (getVehicelId) is used. Any
                // other value reads the separate getVechileId preference instead.
                if (fromStatus.equalsIgnoreCase("")) {
                    myHashMap.put("user_vehicle_id", vechileId);
                } else {
                    myHashMap.put("user_vehicle_id", MySharedPreferences.getVechileId(context));
                }
                myHashMap.put("booking_address", MySharedPreferences.getCurrentAddress(context));
                myHashMap.put("latitude", MySharedPreferences.getCurrentLat(context));
                myHashMap.put("longitude", MySharedPreferences.getCurrentLng(context));
                // Case-insensitive mapping: "cash" maps to "1" and "card" (or "CARD") maps to "2".
                // Anything else, including an empty string, maps to "4".
                if (cash.equalsIgnoreCase("cash")) {
                    myHashMap.put("payment_type", "1");
                } else if (cash.equalsIgnoreCase("card")) {
                    myHashMap.put("payment_type", "2");
                } else {
                    myHashMap.put("payment_type", "4");
                }
                myHashMap.put("charges", amount);
                // Cash bookings send an empty transaction_id, while every other payment type sends
                // the gateway reference.
                if (cash.equalsIgnoreCase("cash")) {
                    myHashMap.put("transaction_id", "");
                } else {
                    myHashMap.put("transaction_id", tranref);
                }
                // Type "1" sends empty booking_date and booking_time; any other type, for example
                // "2", sends the stored date and time.
                if (type.equalsIgnoreCase("1")) {
                    myHashMap.put("booking_date", "");
                    myHashMap.put("booking_time", "");
                } else {
                    myHashMap.put("booking_date", bookingdate);
                    myHashMap.put("booking_time", bookingtime);
                }
                myHashMap.put("remark",MySharedPreferences.getRemarks(context));
                // The language is fixed to "eng" for this request.
                myHashMap.put("language", "eng");


                // The map is logged in JSON form here, whereas the package request logs the map's
                // own toString.
                Log.e("myHashMap  : ", "myHashMap : " + new JSONObject(myHashMap));
                JinoApplication.getClient().create(RxService.class).booking_saves_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            response_book = response.body().string();
                            Log.e("Response-->", "Response-->" + response_book);

                            if (response_book != null) {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response_book).getJSONObject("response");
                                    boolean status = jsonObject.getBoolean("status");
                                    String message = jsonObject.getString("message");
                                    // Unlike the package path, finish() is not called after
                                    // opening MainActivity on the MYBOOKING page.
                                    if (status) {
                                        Toast.makeText(FailedTransactionActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                        Intent i = new Intent(context, MainActivity.class);
                                        i.putExtra("message_page", "MYBOOKING");
                                        startActivity(i);
                                    } else if (message.equalsIgnoreCase("There are no car washers near you")) {
                                        showDriverErrorDialog();
                                    } else {
                                        Toast.makeText(FailedTransactionActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            // Reading or parsing failures outside the JSON block are only logged
                            // at info level; the user sees nothing.
                            Log.i("", "Error on Booking Saves" + e);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("fail", t.toString());
                        Util.dismissProDialog();
                    }
                });
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the no-washer dialog. Its button ends this screen with result code 103, which the
     * caller receives in onActivityResult only if it started this activity for a result.
     */
    private void showDriverErrorDialog() {
        try {
            View view = getLayoutInflater().inflate(R.layout.dialog_no_driver, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("");

            builder.setView(view);
            Button btnAddLocation = (Button) view.findViewById(R.id.btnAddLocation);

            // Not cancelable, so back presses and outside taps leave the dialog up; only the
            // button closes it, by finishing the activity.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            // The window is styled after create(), because the dialog's window exists only once
            // the dialog has been created.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeAnimation;
            btnAddLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("schedule", true);
                    returnIntent.putExtra("from", "Washlater");
                    // Extras schedule=true and from="Washlater" go back to the caller together
                    // with code 103.
                    setResult(103, returnIntent);
                    finish();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
