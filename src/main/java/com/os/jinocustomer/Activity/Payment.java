/*
 * Lets the customer choose cash or card for a booking whose details arrive as intent extras, then
 * records the booking on the server in two steps. Pay Now first sends a draft booking, and the
 * draft response supplies the booking and transaction-table ids that the later steps need. For
 * cash, those ids go straight into the final booking-save request. For card, every booking field
 * is written to MySharedPreferences and the payment SDK's WebviewActivity is opened with a request
 * built from the reverse-geocoded location and the user's profile. The stored-card switch and the
 * authorize option decide, through the shared ref field, whether that request carries a previous
 * transaction reference.
 */
package com.os.jinocustomer.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.os.jinocustomer.Adapter.CardsListing_Payment_Model;
import com.os.jinocustomer.Bean.ReferralDetailModel;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;
import com.telr.mobile.sdk.activity.WebviewActivity;
import com.telr.mobile.sdk.entity.request.payment.App;
import com.telr.mobile.sdk.entity.request.payment.Billing;
import com.telr.mobile.sdk.entity.request.payment.MobileRequest;
import com.telr.mobile.sdk.entity.request.payment.Name;
import com.telr.mobile.sdk.entity.request.payment.Tran;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Activity behind the pay-now screen. It is the click listener for the Pay Now, back and
 * notification views, and it owns all the booking state that the network callbacks read.
 */
public class Payment extends AppCompatActivity implements View.OnClickListener {
    final String TAG = "VerifyOTP.java";
    private Context context;
    private Button btnNext, btnVerify;
    private LinearLayout cardLayout;
    LinearLayout storeCardLayout, option_authorize_store_card_layout, show_store_card_layout;
    private ImageView toggle_icon, imvNotification;
    /**
     * Raw body of the last booking or draft response, kept as a field because the anonymous
     * callbacks assign it.
     */
    String response_book = "";
    /**
     * booking_id_no and transaction_table_id_no stay null until a successful draft response fills
     * them. The other strings start empty and are replaced by intent extras, which set them to
     * null when an extra is absent.
     */
    String booking_id_no = null, transaction_table_id_no = null, company_id = "", promo_code = "", promo_percentage = "", promo_price = "";
    MyProgressDialog pd;
    private TextView tvCardNumber, tv_charge;
    private String vCurrency;
    private Button btn_PayNow;
    RadioButton radioButton, radioRedeemPoint;
    RadioGroup radioGroup;
    String charge = "", date = "", time = "", remark = "";
    String type = "", planid = "", wash = "", vechile_id = "", latitude = "", longitude = "", current_address = "", fromstatus = "";
    private String countryName, cityName, countryCode, region;
    /**
     * cash holds the label of the radio button chosen at Pay Now and is compared against both
     * string resources and the literals "cash" and "card". ref is the stored-card reference, or
     * null when the payment request should not reuse a card.
     */
    String cash = "", ref;
    private TextView singleCount;
    private TextView lblCurrency;
    Switch switchCardStore;
    /**
     * 0 while the authorize option is off and 1 while it is on; the option's click handler moves
     * it only between these two values.
     */
    int checkBool = 0;
    /**
     * Static, so the last parsed coordinates are shared by every instance of this activity; they
     * remain 0.0 until a stored value is parsed.
     */
    public static double latitudes = 0.0;
    public static double longitudes = 0.0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_paynow);
        context = this;
        // The order matters. selectRegion fills countryName before initView picks the currency
        // label from it, and initView must bind tv_charge before get_intent_data writes the charge
        // into it. The referral request runs last, once the progress dialog exists.
        selectRegion();
        initView();
        get_intent_data();
        call_referralData_Api();
    }

    /**
     * Reverse-geocodes the stored coordinates into country name, city, country code and admin
     * area, which later pick the currency and fill the billing address. Any failure is caught here
     * and leaves these fields null, including an empty result list from the geocoder, where get(0)
     * throws. The currency then falls to AED, as for any country other than Qatar.
     */
    private void selectRegion() {
        try {
            // Skipping an empty string avoids a NumberFormatException from parseDouble; a
            // non-numeric stored value still throws and ends the method early.
            if(!MySharedPreferences.getLatitude(context).isEmpty())
                latitudes = Double.parseDouble(MySharedPreferences.getLatitude(context));
            if(!MySharedPreferences.getLongitude(context).isEmpty())
                longitudes =  Double.parseDouble(MySharedPreferences.getLongitude(context));
            Log.i("","latitude, longitude : "+latitudes+longitudes);

            // Asks for at most one result; only the first address is read below.
            // English, so that countryName is "Qatar" whatever the device language.
            Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
            List<Address> addresses = geocoder.getFromLocation(latitudes,longitudes, 1);
            // Removes ", <country>" from the first address line for logging. For a line "Street 1,
            // City, Country" with country "Country", the logged text is "Street 1, City".
            String address = addresses.get(0).getAddressLine(0).replace(", "+addresses.get(0).getCountryName(),"");
            countryName = addresses.get(0).getCountryName();
            cityName = addresses.get(0).getLocality();
            countryCode = addresses.get(0).getCountryCode();
            region = addresses.get(0).getAdminArea();

            Log.i("","address :: "+address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the booking details passed by the previous screen into fields. getString returns null
     * for an absent key, so a missing extra leaves that field null rather than empty. If there are
     * no extras at all, getExtras() returns null and the first call throws, leaving every field at
     * its initial value.
     */
    private void get_intent_data() {
        try {
            company_id = getIntent().getExtras().getString("companyId");
            promo_code = getIntent().getExtras().getString("promoCode");
            promo_percentage = getIntent().getExtras().getString("promoPercentage");
            promo_price = getIntent().getExtras().getString("promoPrice");
            type = getIntent().getExtras().getString("type");
            planid = getIntent().getExtras().getString("planid");
            wash = getIntent().getExtras().getString("wash");
            vechile_id = getIntent().getExtras().getString("vechile_id");
            latitude = getIntent().getExtras().getString("latitude");
            longitude = getIntent().getExtras().getString("longitude");
            charge = getIntent().getExtras().getString("charges");
            date = getIntent().getExtras().getString("date");
            time = getIntent().getExtras().getString("time");
            remark = getIntent().getExtras().getString("remark");
            current_address = getIntent().getExtras().getString("current_address");
            fromstatus = getIntent().getExtras().getString("fromstatus");
            // Runs last so that every field above is assigned even if charge is null and this line
            // throws; tv_charge must already be bound by initView.
            tv_charge.setText(charge.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and wires the payment-method radio group, the authorize option and the
     * stored-card switch. It also resets the store-card preference to false for each new screen.
     * It reads countryName, so selectRegion has to run first.
     */
    private void initView() {
        pd = new MyProgressDialog(this);
        pd.setCancelable(false);
        storeCardLayout = findViewById(R.id.store_card_layout);
        switchCardStore = findViewById(R.id.btn_confirm_store_card);
        toggle_icon = findViewById(R.id.toggle_icon);
        btn_PayNow = findViewById(R.id.btn_PayNow);
        tv_charge = findViewById(R.id.tv_charge);
        radioGroup = findViewById(R.id.radioGroup);
        radioRedeemPoint = findViewById(R.id.radioRedeemPoint);
        option_authorize_store_card_layout = findViewById(R.id.option_authorize_store_card_layout);
        show_store_card_layout = findViewById(R.id.show_store_card_layout);
        lblCurrency = findViewById(R.id.aed);
        btn_PayNow.setOnClickListener(this);
        toggle_icon.setOnClickListener(this);
        cardLayout = findViewById(R.id.cardLayout);
        imvNotification = findViewById(R.id.imvNotification);
        imvNotification.setOnClickListener(this);
        tvCardNumber = findViewById(R.id.tv_card_number);
        RelativeLayout showForQatar = findViewById(R.id.showForQatar);
        // Each change hides the card rows first and shows them again only when the checked
        // button's label matches the card string resource.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                cardLayout.setVisibility(View.GONE);
                RadioButton checkedRadioButton = findViewById(checkedId);
                String label = checkedRadioButton.getText().toString();
                storeCardLayout.setVisibility(View.GONE);
                // The saved card, if any, is kept as a JSON string in preferences. An empty string
                // means no card was saved, so only the store-card layout is shown.
                if (label.equalsIgnoreCase(getResources().getString(R.string.card))) {
                    storeCardLayout.setVisibility(View.VISIBLE);
                    if (!MySharedPreferences.getCardDetails(context).equalsIgnoreCase("")) {
                        String carddetails = MySharedPreferences.getCardDetails(context);
                        // Gson turns the saved JSON back into the card listing bean so its card
                        // number can be read.
                        CardsListing_Payment_Model.ResponseBean.DataBean selectedData = new Gson().fromJson(carddetails, CardsListing_Payment_Model.ResponseBean.DataBean.class);
                        cardLayout.setVisibility(View.VISIBLE);
                        String ccNumber = selectedData.getCard_no();
                        // mask all but the last four characters
                        String newcc = ccNumber.replaceAll("\\w(?=\\w{4})", "*");
                        tvCardNumber.setText(newcc);

                    }
                }
            }
        });
        singleCount = findViewById(R.id.singleCount);
        ImageView check_change_auth = findViewById(R.id.check_change_auth);
        Util.setNotificationText(singleCount, context);
        // An unresolved country (countryName null) shows AED, like any country other than Qatar.
        if ("Qatar".equals(countryName)) {
            lblCurrency.setText("QAR");
        } else {
            lblCurrency.setText("AED");
        }
        option_authorize_store_card_layout.setBackground(getResources().getDrawable(R.drawable.border_options_payments));
        // Starts every visit with card storing off; only the authorize option sets it back to
        // true.
        MySharedPreferences.setStoreCard(context, false);
        // The switch listener is attached below, so turning the switch on here does not fire it;
        // ref is therefore set directly on the next line to match the checked state.
        switchCardStore.setChecked(true);
        ref = MySharedPreferences.getReferenceNumber(context);
        // Toggles the authorize option. Turning it on sets the store-card preference and unchecks
        // the switch, which through its listener sets ref to null so the plain request is used; it
        // also disables the switch. Turning it off re-enables the switch and clears the
        // preference, but leaves the switch unchecked.
        option_authorize_store_card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBool == 0) {
                    check_change_auth.setImageDrawable(getResources().getDrawable(R.drawable.checked));
                    MySharedPreferences.setStoreCard(context, true);
                    switchCardStore.setChecked(false);
                    switchCardStore.setEnabled(false);
                    checkBool = 1;
                } else {
                    if (checkBool == 1) {
                        switchCardStore.setEnabled(true);
                        MySharedPreferences.setStoreCard(context, false);
                        check_change_auth.setImageDrawable(getResources().getDrawable(R.drawable.uncheck));
                        checkBool = 0;
                    }
                }
            }
        });
        // Keeps ref in step with the switch. Checked means the stored reference is reused in a
        // store-card request; unchecked means ref is null and a plain sale request is built.
        switchCardStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchCardStore.setChecked(isChecked);
                if (switchCardStore.isChecked()) {
                    ref = MySharedPreferences.getReferenceNumber(context);
                } else {
                    ref = null;
                }
            }
        });
        // A stored value starting with "null" means no card digits are saved, so the saved-card
        // row is hidden and tvCard keeps its layout text.
        if (MySharedPreferences.getLastDigits(context).startsWith("null"))
            show_store_card_layout.setVisibility(View.GONE);
        else
            show_store_card_layout.setVisibility(View.VISIBLE);
        TextView tvCard = findViewById(R.id.tvCard);
        if (!MySharedPreferences.getLastDigits(context).startsWith("null"))
            tvCard.setText("**** **** **** " + MySharedPreferences.getLastDigits(context));
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered with this listener in initView; any other id falls
        // through without action.
        switch (v.getId()) {
            case R.id.imvNotification:
                Intent intent = new Intent(this, NotificationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                startActivity(intent);
                break;
            case R.id.toggle_icon:
                finish();
                break;
            case R.id.btn_PayNow:
                // The checked button's label, not its id, decides which flow runs.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                radioButton = findViewById(selectedId);
                cash = String.valueOf(radioButton.getText());
                // Card flow. The currency follows the geocoded country: QAR for Qatar and AED
                // otherwise. The draft request is sent only when currency, amount and vehicle id
                // are all non-empty; otherwise only an error is logged.
                if (cash.equalsIgnoreCase(getResources().getString(R.string.card))) {
                    if ("Qatar".equals(countryName)) {
                        vCurrency = "QAR";
                    } else {
                        vCurrency = "AED";
                    }
                    // The vehicle id doubles as the order id; it is checked here and later saved
                    // with setOrderId.
                    String adjusted = charge.trim();
                    String orderId = vechile_id.trim();

                    if (vCurrency != null && !vCurrency.equals("") && !adjusted.equals("") && !orderId.equals("")) {

                        // tarns_id is empty because no payment has happened yet; the draft
                        // response callback is what opens the payment page.
                        call_booking_saves_draft_Api(adjusted, type, planid, wash, "", company_id, promo_code, promo_percentage, promo_price, "Success");

                    } else {
                        Log.e(TAG, "onClick: All parameters are mandatory.");
                    }
                } else {
                    // The cash flow skips the currency check and sends the draft directly; a label
                    // matching neither resource does nothing.
                    if (cash.equalsIgnoreCase(getResources().getString(R.string.cash))) {
                        call_booking_saves_draft_Api(charge.trim(), type, planid, wash, "", company_id, promo_code, promo_percentage, promo_price, "Success");
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Calling overridePendingTransition right after finish applies the slide-back animation to
        // this closing transition.
        finish();
        overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; card payment outcomes go to the success and failure
        // classes named in the payment intent, which is started with startActivity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the final booking after a successful cash draft, passing the draft's booking and
     * transaction-table ids; these parameters shadow the fields of the same name. On success it
     * opens MainActivity on the booking list. On a failed status it shows the no-washer dialog or
     * a toast with the server message. Exceptions while building the map are caught and logged,
     * and no request is sent.
     */
    private void call_booking_saves_Api(final String type, final String planid, final String wash, final String tarns_id, String company_id, String promo_code, String promo_percentage, String promo_price, final String transaction_status, final String booking_id_no, String transaction_table_id_no) {
        try {
            if (isOnline()) {
                pd.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                // Optional keys are added only when non-empty, so the server never receives blank
                // ids or promo values.
                if (!booking_id_no.isEmpty())
                    myHashMap.put("booking_id", booking_id_no);

                if (!transaction_table_id_no.isEmpty())
                    myHashMap.put("transaction_table_id", transaction_table_id_no);

                if (!company_id.isEmpty())
                    myHashMap.put("company_id", company_id);

                if (!promo_code.isEmpty())
                    myHashMap.put("promo_code", promo_code);

                if (!promo_percentage.isEmpty())
                    myHashMap.put("promo_percentage", promo_percentage);

                if (!promo_price.isEmpty())
                    myHashMap.put("promo_amount", promo_price);

                myHashMap.put("plan_id", planid);
                myHashMap.put("booking_type", wash);
                myHashMap.put("transaction_status", transaction_status);

                // An empty fromstatus means the vehicle id came with the intent; otherwise the id
                // saved in preferences is sent instead.
                if (fromstatus.equalsIgnoreCase("")) {
                    myHashMap.put("user_vehicle_id", vechile_id);
                } else {
                    String vhid = MySharedPreferences.getVechileId(context);
                    myHashMap.put("user_vehicle_id", vhid);
                }

                myHashMap.put("booking_address", current_address);
                myHashMap.put("latitude", latitude);
                myHashMap.put("longitude", longitude);

                // Maps the chosen label to the server's payment type: "cash" gives 1, "card" gives
                // 2, anything else gives 4.
                if (cash.equalsIgnoreCase("cash")) {
                    myHashMap.put("payment_type", "1");
                } else if (cash.equalsIgnoreCase("card")) {
                    myHashMap.put("payment_type", "2");
                } else {
                    myHashMap.put("payment_type", "4");
                }

                myHashMap.put("charges", charge);

                // Cash bookings always send an empty transaction id; every other method sends
                // tarns_id.
                if (cash.equalsIgnoreCase("cash")) {
                    myHashMap.put("transaction_id", "");
                } else {
                    myHashMap.put("transaction_id", tarns_id);
                }
                // Type "1" sends a blank date and time; any other type sends the date and time
                // from the intent.
                if (type.equalsIgnoreCase("1")) {
                    myHashMap.put("booking_date", "");
                    myHashMap.put("booking_time", "");
                } else {
                    myHashMap.put("booking_date", date);
                    myHashMap.put("booking_time", time);
                }

                myHashMap.put("remark", remark);
                myHashMap.put("language", "eng");
                Log.e("myHashMap  : ", "myHashMap : " + new JSONObject(myHashMap));
                // Retrofit's enqueue runs the call off the main thread and delivers onResponse and
                // onFailure on the main thread, so views and dialogs can be touched there.
                JinoApplication.getClient().create(RxService.class).booking_saves_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        // The dialog is dismissed before parsing so that it closes even when
                        // parsing fails.
                        Util.dismissPrograssDialog(pd);
                        try {
                            // response.body() is null for a non-2xx reply, so string() then throws
                            // and the outer catch only logs it.
                            response_book = response.body().string();
                            Log.e("Response-->", "Response-->" + response_book);
                            if (response_book != null) {
                                JSONObject jObj;
                                try {
                                    jObj = new JSONObject(response_book);
                                    JSONObject Response = jObj.getJSONObject("response");
                                    final boolean status = Response.getBoolean("status");
                                    String message = Response.getString("message");
                                    // The server envelope is {"response": {"status", "message"}}.
                                    // A true status opens the booking list; false shows the
                                    // message.
                                    if (status) {
                                        Toast.makeText(Payment.this, "" + message, Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(context, MainActivity.class);
                                        intent.putExtra("message_page", "MYBOOKING");
                                        startActivity(intent);
                                    } else {
                                        // This exact server message is the one case that opens the
                                        // no-washer dialog instead of a toast.
                                        if (message.equalsIgnoreCase("There are no car washers near you")) {
                                            showDriverErrorDialog();
                                        } else {
                                            Toast.makeText(Payment.this, "" + message, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            Log.i("", "Error on Booking Saves" + e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("fail", t.toString());
                        // onFailure closes the dialog through Util.dismissProDialog rather than
                        // pd; network errors are only logged.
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
     * Returns true when Wi-Fi, mobile data or any other active network reports connected, checked
     * in that order. Each branch checks for null before isConnected, so a device without that
     * network type falls through to the next check.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            return true;
        } else if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
            return true;
        } else if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * First step of every payment. It saves a draft booking with the same fields as the final save
     * plus the user's email, and reads the booking and transaction-table ids from the reply. For
     * cash it immediately completes the booking with call_booking_saves_Api; for card it persists
     * the booking in preferences and opens the payment page. The charge parameter shadows the
     * field of the same name.
     */
    private void call_booking_saves_draft_Api(final String charge, final String type, final String planid, final String wash, final String tarns_id, String company_id, String promo_code, String promo_percentage, String promo_price, final String transaction_status) {
        try {
            if (isOnline()) {
                pd.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("email", MySharedPreferences.getUserEmail(context));
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));

                if (!company_id.isEmpty())
                    myHashMap.put("company_id", company_id);

                if (!promo_code.isEmpty())
                    myHashMap.put("promo_code", promo_code);

                if (!promo_percentage.isEmpty())
                    myHashMap.put("promo_percentage", promo_percentage);

                if (!promo_price.isEmpty())
                    myHashMap.put("promo_amount", promo_price);

                myHashMap.put("plan_id", planid);
                myHashMap.put("booking_type", wash);
                myHashMap.put("transaction_status", transaction_status);

                if (fromstatus.equalsIgnoreCase("")) {
                    myHashMap.put("user_vehicle_id", vechile_id);
                } else {
                    String vhid = MySharedPreferences.getVechileId(context);
                    myHashMap.put("user_vehicle_id", vhid);
                }

                myHashMap.put("booking_address", current_address);
                myHashMap.put("latitude", latitude);
                myHashMap.put("longitude", longitude);

                if (cash.equalsIgnoreCase("cash")) {
                    myHashMap.put("payment_type", "1");
                } else if (cash.equalsIgnoreCase("card")) {
                    myHashMap.put("payment_type", "2");
                } else {
                    myHashMap.put("payment_type", "4");
                }

                myHashMap.put("charges", charge);

                if (cash.equalsIgnoreCase("cash")) {
                    myHashMap.put("transaction_id", "");
                } else {
                    myHashMap.put("transaction_id", tarns_id);
                }
                if (type.equalsIgnoreCase("1")) {
                    myHashMap.put("booking_date", "");
                    myHashMap.put("booking_time", "");
                } else {
                    myHashMap.put("booking_date", date);
                    myHashMap.put("booking_time", time);
                }

                myHashMap.put("remark", remark);
                myHashMap.put("language", "eng");
                Log.e("myHashMap  : ", "myHashMap : " + new JSONObject(myHashMap));
                JinoApplication.getClient().create(RxService.class).booking_saves_draft_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        Util.dismissPrograssDialog(pd);
                        try {
                            response_book = response.body().string();
                            Log.e("Response-->", "Response-->" + response_book);
                            if (response_book != null) {
                                JSONObject jObj;
                                try {
                                    jObj = new JSONObject(response_book);
                                    JSONObject jsonObject = jObj.getJSONObject("response");
                                    final boolean status = jsonObject.getBoolean("status");
                                    String message = jsonObject.getString("message");
                                    // Storing the ids in fields lets both branches below pass them
                                    // on. Only a successful reply carries the data object.
                                    if (status) {
                                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                        jsonObjectData.getString("order_no");
                                        final String booking_id = jsonObjectData.getString("booking_id");
                                        final String transaction_table_id = jsonObjectData.getString("transaction_table_id");
                                        booking_id_no = booking_id;
                                        transaction_table_id_no = transaction_table_id;
                                        // The card check is repeated here because this code runs
                                        // asynchronously after the draft succeeds. vCurrency was
                                        // already set and checked non-null in onClick before this
                                        // request was sent.
                                        if (cash.equalsIgnoreCase(getResources().getString(R.string.card))) {
                                            if ("Qatar".equals(countryName)) {
                                                vCurrency = "QAR";
                                            } else {
                                                vCurrency = "AED";
                                            }
                                            String adjusted = charge.trim();
                                            String orderId = vechile_id.trim();

                                            if (!vCurrency.equals("") && !adjusted.equals("") && !orderId.equals("")) {

                                                // Every booking field is written to preferences
                                                // before the payment page opens, so the values stay
                                                // available once this activity is no longer in
                                                // front.
                                                GlobalControl.screenName = 0;
                                                MySharedPreferences.setCash(context, cash);
                                                MySharedPreferences.setVehicelId(context, vechile_id);
                                                MySharedPreferences.setFromStatus(context, fromstatus);
                                                MySharedPreferences.setDate(context, date);
                                                MySharedPreferences.setTime(context, time);
                                                MySharedPreferences.setCurrentAddress(context, current_address);
                                                MySharedPreferences.setCurrentLat(context, latitude);
                                                MySharedPreferences.setCurrentLng(context, longitude);
                                                MySharedPreferences.setType(context, type);
                                                MySharedPreferences.setPlanId(context, planid);
                                                MySharedPreferences.setWash(context, wash);
                                                MySharedPreferences.setRemarks(context, remark);
                                                MySharedPreferences.setOrderId(context, orderId);
                                                MySharedPreferences.setAmount(context, adjusted);
                                                MySharedPreferences.setTransId(context, tarns_id);
                                                MySharedPreferences.setCompanyId(context, company_id);
                                                MySharedPreferences.setPromoCode(context, promo_code);
                                                MySharedPreferences.setPromoPercentage(context, promo_percentage);
                                                MySharedPreferences.setPromoPrice(context, promo_price);
                                                MySharedPreferences.setTransactionStatus(context, transaction_status);
                                                MySharedPreferences.setBookingId(context, booking_id_no);
                                                MySharedPreferences.setTransactionTableId(context, transaction_table_id_no);

                                                Intent intent = new Intent(Payment.this, WebviewActivity.class);
                                                if ("Qatar".equals(countryName)) {
                                                    vCurrency = "QAR";
                                                } else {
                                                    vCurrency = "AED";
                                                }
                                                // A null ref builds a plain sale request; a stored
                                                // reference builds a request that carries it as the
                                                // first reference.
                                                if (ref == null) {
                                                    intent.putExtra("com.telr.mobile.sdk.MESSAGE", getMobileRequest(adjusted, vCurrency));
                                                } else {
                                                    intent.putExtra("com.telr.mobile.sdk.MESSAGE", getMobileRequestStoreCard(adjusted, vCurrency, ref));
                                                }

                                                // The payment screen is given the class names to
                                                // launch on success and on failure, so the outcome
                                                // is handled by those activities.
                                                intent.putExtra("successClass", "com.os.jinocustomer.telr.SuccessTransactionActivity");

                                                intent.putExtra("failedClass", "com.os.jinocustomer.telr.FailedTransactionActivity");

                                                intent.putExtra("securityEnabled", true);

                                                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                                startActivity(intent);

                                            } else {
                                                Log.e(TAG, "onClick: All parameters are mandatory.");
                                            }
                                        } else {
                                            // A cash draft goes straight to the final save with
                                            // transaction status "Success" and the ids just
                                            // received.
                                            if (cash.equalsIgnoreCase(getResources().getString(R.string.cash))) {
                                                call_booking_saves_Api(type, planid, wash, "", company_id, promo_code, promo_percentage, promo_price, "Success", booking_id_no, transaction_table_id_no);
                                            }
                                        }
                                    } else {
                                        // Same failure handling as the final save: one specific
                                        // message opens the no-washer dialog, and any other
                                        // message is toasted.
                                        if (message.equalsIgnoreCase("There are no car washers near you")) {
                                            showDriverErrorDialog();
                                        } else {
                                            Toast.makeText(Payment.this, "" + message, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("fail", e.toString());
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
     * Fetches the user's referral details for the stored location. It runs once from onCreate and
     * only touches the redeem-point radio button.
     */
    private void call_referralData_Api() {
        try {
            if (isOnline()) {
                pd.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("latitude", MySharedPreferences.getLatitude(context));
                myHashMap.put("longitude", MySharedPreferences.getLongitude(context));
                myHashMap.put("language", "eng");
                Log.e("myHashMap  : ", "myHashMap : " + new JSONObject(myHashMap));
                JinoApplication.getClient().create(RxService.class).get_referralDetail_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        Util.dismissPrograssDialog(pd);
                        try {
                            String result = response.body().string();
                            Log.e("Response-->", "Response-->" + result);
                            if (result != null) {
                                JSONObject jObj;
                                try {
                                    jObj = new JSONObject(result);
                                    JSONObject Response = jObj.getJSONObject("response");
                                    boolean status = Response.getBoolean("status");
                                    Response.getString("message");
                                    if (status) {
                                        // Only the first element of the Data array is read; an
                                        // empty array throws, and the outer catch swallows the
                                        // exception.
                                        JSONArray dataArray = Response.getJSONArray("Data");

                                        Gson gson = new Gson();
                                        String json = dataArray.get(0).toString();
                                        ReferralDetailModel.ResponseBean.DataBean selectedData = gson.fromJson(json, ReferralDetailModel.ResponseBean.DataBean.class);

                                        if (selectedData != null) {
                                            // A missing points value counts as "0" so parseInt
                                            // gets a number; a non-numeric value still throws.
                                            int user_point = Integer.parseInt(selectedData.getReferral_points() != null ? selectedData.getReferral_points() : "0");
                                            int wash_point = Integer.parseInt(selectedData.getReferral_point_redeem_for_wash() != null ? selectedData.getReferral_point_redeem_for_wash() : "0");
                                            if (user_point >= wash_point) {
                                                radioRedeemPoint.setVisibility(View.GONE);
                                            } else {
                                                radioRedeemPoint.setVisibility(View.GONE);
                                            }
                                        }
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
     * Shows a non-cancelable dialog whose only way out is its button. The button returns result
     * 103 to the calling screen, with "schedule" set to true and "from" set to "Washlater", and
     * closes this activity.
     */
    private void showDriverErrorDialog() {
        try {
            LayoutInflater li = getLayoutInflater();
            View dialogView = li.inflate(R.layout.dialog_no_driver, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("");
            builder.setView(dialogView);
            final Button btnAddLocation = dialogView.findViewById(R.id.btnAddLocation);
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            // The transparent window background lets the inflated layout's own shape show. The
            // window animation style is set before show().
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeAnimation;
            btnAddLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("schedule", true);
                    returnIntent.putExtra("from", "Washlater");
                    setResult(103, returnIntent);
                    finish();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the notification badge each time the screen comes back to the front, since the
     * count may have changed while another activity was shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Util.setNotificationText(singleCount, context);
    }
    /**
     * Builds the SDK payment request for a new card sale. It holds the store credentials, the app
     * details, a transaction with a random cart id, and billing data from the geocoded location
     * and the saved profile. Any exception shows a toast with its text, and the method then
     * returns null or a partly built request, depending on where it failed.
     */
    public MobileRequest getMobileRequest(String amount, String currency) {
            MobileRequest mobileRequest = null;
        String firstname = "";
        String lastname = "";

        try {
            // The saved name is split on single spaces. "first second" gives first "first" and
            // last "second", and "first second third" drops "third". A name without a space is
            // sent as the last name, with "Mr" as the first name.
            if (MySharedPreferences.getFirstName(context).contains(" ")) {
                String[] userName = MySharedPreferences.getFirstName(context).split(" ");
                firstname = userName[0];
                lastname = userName[1];
            } else {
                firstname = "Mr";
                lastname = MySharedPreferences.getFirstName(context);
            }

            mobileRequest = new MobileRequest();
            mobileRequest.setStore("YOUR_TELR_STORE_ID");
            mobileRequest.setKey("YOUR_TELR_AUTH_KEY");

            App app = new App();
            app.setId(context.getPackageName());
            app.setName("Demo Service");
            app.setUser(MySharedPreferences.getUserId(context));
            app.setVersion("0.0.1");
            app.setSdk("123");
            mobileRequest.setApp(app);

            Tran tran = new Tran();
            tran.setTest(GlobalControl.live_param);
            tran.setType(GlobalControl.sale_param);
            tran.setClazz(GlobalControl.paypage_param);
            // A random non-negative 128-bit integer, from 0 to 2^128 − 1, written as a decimal
            // string, gives each request its own cart id.
            BigInteger bigInteger = new BigInteger(128, new Random());
            tran.setCartid(String.valueOf(bigInteger));
            tran.setDescription(GlobalControl.serviceName);
            tran.setCurrency(currency);
            tran.setAmount(amount);
            tran.setLanguage("en");
            mobileRequest.setTran(tran);

            Billing billing = new Billing();

            com.telr.mobile.sdk.entity.request.payment.Address address = new com.telr.mobile.sdk.entity.request.payment.Address();

            // City, country code and region come from selectRegion and are null if geocoding
            // failed.
            address.setCity(cityName);
            address.setCountry(countryCode);
            address.setRegion(region);
            // Each character in the bracketed class becomes a space, so the saved address line is
            // sent without that punctuation; "12 Main St., Area" becomes "12 Main St   Area".
            address.setLine1(MySharedPreferences.getCurrentAddress(context).replaceAll("[\\-\\+\\.\\^\\\u060c:,]", " "));
            billing.setAddress(address);

            Name name = new Name();
            name.setFirst(firstname);
            name.setLast(lastname);
            name.setTitle(" ");
            billing.setName(name);

            // The saved email is used when present; otherwise a fixed fallback is sent. The phone
            // is always sent empty.
            if (!MySharedPreferences.getUserEmail(getApplicationContext()).isEmpty()) {
                billing.setEmail(MySharedPreferences.getUserEmail(getApplicationContext()));
            } else {
                billing.setEmail("info@service.example");
                }

                billing.setPhone("");
                mobileRequest.setBilling(billing);
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }
            return mobileRequest;
        }

        /**
         * Same request as getMobileRequest, but for reusing a stored card. The type and class come
         * from different GlobalControl values, and the saved transaction reference is set as the
         * first reference. It is called only when ref is non-null.
         */
        public MobileRequest getMobileRequestStoreCard(String amount, String currency, String reference) {
            MobileRequest mobileRequest = null;
        String firstname = "";
        String lastname = "";

        try {
            if (MySharedPreferences.getFirstName(context).contains(" ")) {
                String[] userName = MySharedPreferences.getFirstName(context).split(" ");
                firstname = userName[0];
                lastname = userName[1];
            } else {
                firstname = "Mr";
                lastname = MySharedPreferences.getFirstName(context);
            }

            mobileRequest = new MobileRequest();
            mobileRequest.setStore("YOUR_TELR_STORE_ID");
            mobileRequest.setKey("YOUR_TELR_AUTH_KEY");

            App app = new App();
            app.setId(context.getPackageName());
            app.setName("Demo Service");
            app.setUser(MySharedPreferences.getUserId(context));
            app.setVersion("0.0.1");
            app.setSdk("123");
            mobileRequest.setApp(app);

            Tran tran = new Tran();
            tran.setTest(GlobalControl.live_param);
            tran.setType(GlobalControl.paypage_param);
            tran.setClazz(GlobalControl.ecom_param);
            BigInteger bigInteger = new BigInteger(128, new Random());
            tran.setCartid(String.valueOf(bigInteger));
            tran.setDescription(GlobalControl.serviceName);
            tran.setCurrency(currency);
            tran.setAmount(amount);
            // The reference comes from ref, which holds MySharedPreferences.getReferenceNumber
            // while the store-card switch is checked.
            tran.setFirstref(reference);
            tran.setLanguage("en");
            mobileRequest.setTran(tran);

            Billing billing = new Billing();

            com.telr.mobile.sdk.entity.request.payment.Address address = new com.telr.mobile.sdk.entity.request.payment.Address();

            address.setCity(cityName);
            address.setCountry(countryCode);
            address.setRegion(region);
            address.setLine1(MySharedPreferences.getCurrentAddress(context).replaceAll("[\\-\\+\\.\\^\\\u060c:,]", " "));
            billing.setAddress(address);

            Name name = new Name();
            name.setFirst(firstname);
            name.setLast(lastname);
            name.setTitle(" ");
            billing.setName(name);

            if (!MySharedPreferences.getUserEmail(getApplicationContext()).isEmpty()) {
                billing.setEmail(MySharedPreferences.getUserEmail(getApplicationContext()));
            } else {
                billing.setEmail("info@service.example");
                }

                billing.setPhone("");
                mobileRequest.setBilling(billing);
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }
            return mobileRequest;
        }
    }
