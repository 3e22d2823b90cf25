/*
 * Books a wash package for one of the user's vehicles and hands payment to an external payment
 * SDK. onCreate reverse-geocodes the stored coordinates to get country, city and region, reads the
 * intent extras, binds the views and fires three independent requests: the vehicle list, the
 * packages for the vehicle's type and location, and an area check that returns the zone id and
 * enables Confirm. Picking a package, applying or clearing a promo code, and the stored-card
 * toggles all rewrite shared price and payment fields. Confirm posts a draft booking; on success
 * it saves the booking details to shared preferences and opens the payment web view with a request
 * built with or without a stored-card reference.
 */
package com.os.jinocustomer.Activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Adapter.ServiceSelectedAdapter;
import com.os.jinocustomer.Adapter.VechilesPackage_List_Adapter;
import com.os.jinocustomer.Bean.My_vechiles_Model;
import com.os.jinocustomer.Bean.Pakages_List_Model;
import com.os.jinocustomer.Bean.PromoResponse;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.PicassoTrustAll;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;
import com.os.jinocustomer.interfaces.OnDataPass;
import com.squareup.picasso.Picasso;
import com.telr.mobile.sdk.activity.WebviewActivity;
import com.telr.mobile.sdk.entity.request.payment.App;
import com.telr.mobile.sdk.entity.request.payment.Billing;
import com.telr.mobile.sdk.entity.request.payment.MobileRequest;
import com.telr.mobile.sdk.entity.request.payment.Name;
import com.telr.mobile.sdk.entity.request.payment.Tran;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All clicks land in one onClick: this activity's own buttons, plus the row views of both list
 * adapters, which receive this activity as their listener and identify the clicked row by its view
 * id and an integer tag. The OnDataPass callback does nothing here.
 */
public class Package_Booking_Activity extends AppCompatActivity implements View.OnClickListener, OnDataPass {

    /**
     * Vehicle passed in the "data" extra, or null when the extra is absent. set_data uses it to
     * fill the vehicle header, and call_package_list_Api uses its type to ask for matching
     * packages.
     */
    My_vechiles_Model.ResponseBean.DataBean bean;
    MyProgressDialog progressDialog;
    BottomSheetDialogFragment bottomSheetDialogFragment;
    /**
     * Replaced wholesale by the vehicle list response and handed to the vehicle adapter. The
     * booking calls take the vehicle id from GlobalControl.dataBeanList, not from this list.
     */
    List<My_vechiles_Model.ResponseBean.DataBean> listData = new ArrayList<>();
    /**
     * responseText is shared by the three ResponseBody callbacks. Each one overwrites it with the
     * raw body it has just read.
     */
    String after_before_time = "",responseText = "";
    private TextView tv_time, dddate;
    /**
     * date and time hold the text built by the date/time dialog. user_package_id_no and
     * transaction_table_id_no are set only when a draft booking succeeds, and are then copied into
     * shared preferences.
     */
    String date = "", time = "", current_address = "",user_package_id_no=null,transaction_table_id_no=null;
    private Button btn_Confirm,btn_Promo;
    private View.OnClickListener onClickListener;
    private TextView tvPrice,companyName;
    TextView tv_price_discount;
    private TextView tv_currentlocation;
    TextView openPromo;
    private My_vechiles_Model vechilesResponse;
    private String currentLat="",currentLng="";
    /**
     * zoneId stays empty until the area check returns one. It is sent with every booking request,
     * and Confirm is enabled only when the area check yields a non-empty value.
     */
    private String countryName,cityName,zoneId="";
    /**
     * ref holds the stored-card reference from preferences, or null when the store-card switch is
     * off. A null ref makes the draft callback build a plain payment request; any other value
     * builds the stored-card request.
     */
    private String ref,countryCode,region,vCurrency;
    /**
     * promo_code, promo_percentage and promo_price are filled only by a successful promo response.
     * A non-empty promo_price becomes the amount sent on Confirm in place of the displayed price.
     */
    private String vAmount = "", company_id = "",promo_code="",promo_percentage="",promo_price="",vOrderId = "";
    private Fragment fr;
    private TextView tv_exteriorwash;
    private ImageView imvVehicleLogo;
    private TextView txtVehicleName;
    private TextView txtVehiclePlateNo;
    private TextView tv_interiorwash;
    private TextView tv_enginewash;
    private EditText promo_editText;
    RelativeLayout rlDate;
    LinearLayout storeCardLayout,option_authorize_store_card_layout,show_store_card_layout;
    Switch switchCardStore;
    private RecyclerView recyclerViewPackage, recyclerView_vechiles;
    public ServiceSelectedAdapter service_selectedAdapter;
    VechilesPackage_List_Adapter vechilesListAdapter;
    /**
     * Replaced by the list object from each package response. position indexes into it, and the
     * package adapter shows the same list.
     */
    List<Pakages_List_Model.ResponseBean.DataBean> packageBeanList = new ArrayList<>();

    private ImageView companyImage,toggle_icon;
    private EditText et_remark;
    DisplayImageOptions options;
    TextView tvCurrency;
    /**
     * Index of the selected package in packageBeanList. It is reset to 0 for each new list and set
     * from the row tag when a package is tapped. Being static, it is shared by every instance of
     * this activity.
     */
    public static int position=0;

    /**
     * old_price is the package price shown before any promo. old_price_discount is the
     * struck-through original cost, meaningful only while discount_active is true. Clearing or
     * rejecting a promo puts both back on screen.
     */
    private String old_price="",old_price_discount="";
    private Boolean discount_active=false;
    /**
     * Static and shared by all instances. They keep their previous value, initially 0.0, whenever
     * the stored coordinate string is empty.
     */
    public static double latitude=0.0,longitude=0.0;
    /**
     * Fills countryName, cityName, countryCode and region from the first geocoder result for the
     * stored coordinates. Any exception, such as an empty result list or a geocoder I/O error, is
     * printed and leaves those fields unchanged (null on a first run). set_data then shows AED,
     * because only the exact name "Qatar" selects QAR.
     */
    private void selectRegion() {

        try
        {
            Geocoder geocoder;
            List<Address> addresses;
            if (!MySharedPreferences.getLatitude(context).isEmpty()) {
                latitude = Double.parseDouble(MySharedPreferences.getLatitude(context));
            }
            if (!MySharedPreferences.getLongitude(context).isEmpty()) {
                longitude = Double.parseDouble(MySharedPreferences.getLongitude(context));
            }
            Log.i("", "latitude, longitude : " + latitude + longitude);

            // English, so that countryName is "Qatar" whatever the device language.
            geocoder = new Geocoder(this, Locale.ENGLISH);
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 is the maximum number of results
            // Strips ", <country>" from the first address line, for logging only. For example
            // "Street 5, Doha, Qatar" becomes "Street 5, Doha".
            String address = addresses.get(0).getAddressLine(0).replace( ", " + addresses.get(0).getCountryName(), "");
            countryName = addresses.get(0).getCountryName();
            cityName = addresses.get(0).getLocality();
            countryCode = addresses.get(0).getCountryCode();
            region = addresses.get(0).getAdminArea();
            Log.i("", "address :: " + address);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    /**
     * The order matters. selectRegion must run before set_data, which picks the currency from
     * countryName. initView must run before set_data and the location label, which use the bound
     * views. The three requests come last, because their callbacks write into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package__booking_);
        selectRegion();
        tvCurrency=findViewById(R.id.tvCurrency);
        openPromo=findViewById(R.id.btn_bottom_sheet);
        promo_editText=findViewById(R.id.edit_promo);
        progressDialog = new MyProgressDialog(this);
        progressDialog.setCancelable(false);
        onClickListener = this;
        // The activity must be started with an extras bundle: getExtras() returns null when there
        // are none, and the containsKey calls would then throw. Missing keys fall back to plan 1,
        // an empty charge and a null vehicle.
        if (getIntent().getExtras().containsKey("plan_id")) {
            value = getIntent().getExtras().getInt("plan_id");
        }else{
            value = 1;
        }
        if (getIntent().getExtras().containsKey("charge")) {
            charge = getIntent().getExtras().getString("charge");
        }else{
            charge = "";
        }
        if (getIntent().getExtras().containsKey("data")) {
            bean = (My_vechiles_Model.ResponseBean.DataBean)getIntent().getExtras().getSerializable("data");
        }else{
            bean = null;
        }
        // Location and coordinates come from the intent when the caller supplies them, otherwise
        // from the values saved in preferences. Each of the three falls back independently.
        if (getIntent().hasExtra("location")) {
            current_address = getIntent().getStringExtra("location");
        }else{
            current_address = MySharedPreferences.getAddress(context);
        }
        if (getIntent().hasExtra("currentLat")) {
            currentLat = getIntent().getStringExtra("currentLat");
        }else{
            currentLat = MySharedPreferences.getLatitude(context);
        }
        if (getIntent().hasExtra("currentLng")) {
            currentLng = getIntent().getStringExtra("currentLng");
        }else{
            currentLng = MySharedPreferences.getLongitude(context);
        }

        initView();
        set_data();

        // A null or empty address shows the literal "No Location". The same address string is
        // still sent with the booking requests.
        if (current_address==null || current_address.equalsIgnoreCase("")){
            tv_currentlocation.setText("No Location");
        }else {
            tv_currentlocation.setText(current_address);
        }
        // The three requests run concurrently and share one progress dialog; each callback
        // dismisses it, in whatever order responses arrive. The package request reads
        // bean.getType(), so a missing "data" extra throws inside its try block, the exception is
        // printed, and that request is not sent.
        callVechilesListingApi();
        call_package_list_Api();
        addPackageApi();

        // The Done or Enter key in the promo field applies the code. The watcher restores the
        // package price as soon as the field becomes empty.
        promo_editText.setOnEditorActionListener(onEditorActionListener);
        promo_editText.addTextChangedListener(watcher);


    }
    private void initView() {
        //Initiate Image Load with helper
        Bitmap conf;
        conf = BitmapFactory.decodeResource(this.getResources(), R.drawable.user);
        // One bitmap decoded from R.drawable.user serves as the loading, empty-URI and failure
        // image. Images are cached in memory and on disk, and EXIF orientation is honoured.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new BitmapDrawable(getResources(), conf))
                .showImageForEmptyUri(new BitmapDrawable(getResources(), conf))
                .showImageOnFail(new BitmapDrawable(getResources(), conf))
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();

        storeCardLayout=findViewById(R.id.store_card_layout);
        switchCardStore=findViewById(R.id.btn_confirm_store_card);
        recyclerViewPackage = findViewById(R.id.recyclerViewPackage);
        recyclerView_vechiles = findViewById(R.id.recyclerView_vechiles);
        tv_exteriorwash = findViewById(R.id.tv_exteriorwash);
        tv_interiorwash = findViewById(R.id.tv_interiorwash);
        tvPrice = findViewById(R.id.tv_price);
        companyName = findViewById(R.id.companyName);
        tv_price_discount = findViewById(R.id.tv_price_discount);
        tv_enginewash = findViewById(R.id.tv_enginewash);
        btn_Confirm = findViewById(R.id.btn_confirm);
        btn_Promo = findViewById(R.id.btn_promo);
        tv_currentlocation = findViewById(R.id.tv_currentlocation);
        rlDate = findViewById(R.id.rl_date);
        toggle_icon = findViewById(R.id.toggle_icon);
        companyImage = findViewById(R.id.companyImage);
        imvVehicleLogo = findViewById(R.id.imvVehicleLogo);
        et_remark = findViewById(R.id.et_remark);
        dddate = findViewById(R.id.dddate);
        txtVehicleName = findViewById(R.id.txtVehicleName);
        txtVehiclePlateNo = findViewById(R.id.txtVehiclePlateNo);
        option_authorize_store_card_layout = findViewById(R.id.option_authorize_store_card_layout);
        show_store_card_layout = findViewById(R.id.show_store_card_layout);

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        toggle_icon.setOnClickListener(this);
        btn_Confirm.setOnClickListener(this);
        btn_Promo.setOnClickListener(this);
        rlDate.setOnClickListener(this);

        tv_time = findViewById(R.id.tv_time);
        ImageView check_change_auth= findViewById(R.id.check_change_auth);
        // Initial payment state: the authorize-store option is unticked (the preference is false),
        // the store-card switch is on, and ref is loaded from preferences. A fresh screen
        // therefore pays with the saved card reference when one exists.
        option_authorize_store_card_layout.setBackground(getResources().getDrawable(R.drawable.border_options_payments));
        MySharedPreferences.setStoreCard(context,false);
        switchCardStore.setChecked(true);
        ref = MySharedPreferences.getReferenceNumber(context);
        // Toggles on checkBool. From 0 it ticks the option, sets the preference to true, and
        // switches the stored card off and disables the switch; the switch listener then sets ref
        // to null. From 1 it unticks the option and re-enables the switch but leaves it off, so
        // ref stays null until the user turns the switch back on.
        option_authorize_store_card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBool==0){
                    check_change_auth.setImageDrawable(getResources().getDrawable(R.drawable.checked));
                    MySharedPreferences.setStoreCard(context,true);
                    switchCardStore.setChecked(false);
                    switchCardStore.setEnabled(false);
                    checkBool=1;
                }else if (checkBool==1){
                    switchCardStore.setEnabled(true);
                    MySharedPreferences.setStoreCard(context,false);
                    check_change_auth.setImageDrawable(getResources().getDrawable(R.drawable.uncheck));
                    checkBool=0;
                }
            }
        });



        switchCardStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Setting the state the switch already has changes nothing. Turning the switch on
                // reloads the reference from preferences, and turning it off clears it, which
                // selects the plain payment request.
                switchCardStore.setChecked(isChecked);
                if (switchCardStore.isChecked()) {
                    ref = MySharedPreferences.getReferenceNumber(context);
                } else if (!switchCardStore.isChecked()) {
                    ref = null;
                }

            }
        });
        // A saved last-digits value that begins with "null" is treated as no saved card, and the
        // saved-card row is hidden. Otherwise the row is shown and the digits are masked as "****
        // **** **** " followed by the value.
        if(!MySharedPreferences.getLastDigits(context).startsWith("null")) {
            show_store_card_layout.setVisibility(View.VISIBLE);

        } else {
            show_store_card_layout.setVisibility(View.GONE);
        }
        TextView cardNumberText=findViewById(R.id.tvCard);
        storeCardLayout.setVisibility(View.VISIBLE);
        if(!MySharedPreferences.getLastDigits(context).startsWith("null")) {
            cardNumberText.setText("**** **** **** "+MySharedPreferences.getLastDigits(context));
        }

        // Pre-fills the remark saved by the last successful draft booking. Confirm refuses to
        // proceed while this field is blank.
        et_remark.setText(MySharedPreferences.getRemark(context));

    }

    /**
     * Hides the keyboard only when some view has focus, because hideSoftInputFromWindow needs that
     * view's window token.
     */
    private void hideSoftKeyboard() {
        if(getApplicationContext()!=null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // check if no view has focus:
            View currentFocusedView = getCurrentFocus();

            if (currentFocusedView != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }
    /**
     * Handles the promo button and the Done key. With an empty field it resets the field and
     * restores the package price; with text it shows the promo icon and asks the server to apply
     * the code. Both branches restore exactly the same prices, and they differ only in clearing
     * promo_code so the draft booking no longer sends it.
     */
    private void promoMethod() {
        hideSoftKeyboard();
        Log.i("", "PromoCode ::" + promo_editText.getText().toString());
        String promo = promo_editText.getText().toString();
        if (isNullOrEmpty(promo)) {
            promo_editText.setHint("Promo Code");
            promo_editText.setText("");
            // Bounds of 0,0,0,0 give the icon no drawing area, so it is effectively hidden while
            // the field is empty. A 40 by 40 bounds shows it.
            Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.icon_promo);
            img.setBounds(0, 0, 0, 0);
            promo_editText.setCompoundDrawables(img, null, null, null);
            if (isNullOrEmpty(promo_code)) {
                if(discount_active){
                    tv_price_discount.setVisibility(View.VISIBLE);
                    tvPrice.setText(old_price);
                    tv_price_discount.setText(old_price_discount);
                    // OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags keeps the other
                    // flags intact while drawing the original cost crossed out.
                    tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvPrice.setText(old_price);
                    tv_price_discount.setVisibility(View.GONE);

                }

            } else {

                promo_code = "";
                if(discount_active){
                    tv_price_discount.setVisibility(View.VISIBLE);
                    tvPrice.setText(old_price);
                    tv_price_discount.setText(old_price_discount);
                    tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvPrice.setText(old_price);
                    tv_price_discount.setVisibility(View.GONE);
                }
            }
        } else {
            Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.icon_promo);
            img.setBounds(0, 0, 40, 40);
            promo_editText.setCompoundDrawables(img, null, null, null);
            promo_editText.setText(promo);
            applyPromoCode(promo_editText.getText().toString());
        }
    }


    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
            // Fires on the IME Done action or on an Enter key press. Shift+Enter is let through,
            // so the key reaches other listeners.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    keyEvent != null &&
                            keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                            keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER ) {
                if (!(keyEvent != null && keyEvent.isShiftPressed())) {
                    promoMethod();
                    return true;   // consume.
                }
            }
            return false; // pass on to other listeners.
        }
    };



    /**
     * Runs on every edit, including the setText("") calls in promoMethod and in the package-row
     * click. So any programmatic clearing of the field also restores old_price and clears
     * promo_code.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // a cleared promo field restores the package price
            if(s.toString().isEmpty()) {

                promo_editText.setHint("Promo Code");

                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.icon_promo);
                img.setBounds(0, 0, 0, 0);
                promo_editText.setCompoundDrawables(img, null, null, null);

                if (isNullOrEmpty(promo_code)) {
                    if(discount_active){
                        tv_price_discount.setVisibility(View.VISIBLE);
                        tvPrice.setText(old_price);
                        tv_price_discount.setText(old_price_discount);
                        tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tvPrice.setText(old_price);
                        tv_price_discount.setVisibility(View.GONE);

                    }
                } else {

                    promo_code = "";
                    if(discount_active){
                        tv_price_discount.setVisibility(View.VISIBLE);
                        tvPrice.setText(old_price);
                        tv_price_discount.setText(old_price_discount);
                        tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tvPrice.setText(old_price);
                        tv_price_discount.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }


    int value = 1;
    String charge="";
    private Context context = this;


    /**
     * Returns true when Wi-Fi, mobile data, or the active network reports connected, checked in
     * that order. Each request method checks this before sending, and shows the no-internet toast
     * instead when it is false.
     */
    public boolean isOnline() {
        Context ctx = getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if (cm != null) {
            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        if (netInfo != null && netInfo.isConnected())
            return true;

        NetworkInfo mobileInfoCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfoCheck != null && mobileInfoCheck.isConnected())
            return true;

        NetworkInfo activeInfo = cm.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isConnected())
            return true;

        return false;
    }

    /**
     * Posts the code together with the user id, the coordinates saved in preferences and the
     * currently displayed price. On success the discounted price replaces the displayed one,
     * old_price is shown struck through, and the promo button and field are locked until another
     * package is tapped. On rejection the previous prices come back, the invalid icon is shown and
     * the server message is toasted.
     */
    private void applyPromoCode(String code) {
        try {
            if (isOnline())
            {
                progressDialog.show();

                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("latitude", MySharedPreferences.getLatitude(context));
                myHashMap.put("longitude", MySharedPreferences.getLongitude(context));
                myHashMap.put("promo_code", code);
                // The price comes from the screen text, so for a discounted package the discounted
                // figure is sent. If tvPrice shows "80" while the cost is "100", the server
                // receives price=80.
                if(!isNullOrEmpty(tvPrice.getText().toString()))
                    myHashMap.put("price", tvPrice.getText().toString());
                myHashMap.put("language", "eng");
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                JinoApplication.getClient().create(RxService.class).applyPromoCode(myHashMap).enqueue(new Callback<PromoResponse>() {
                    @Override
                    public void onResponse(Call<PromoResponse> call, Response<PromoResponse> response) {
                        Util.dismissProDialog();
                        try {
                            if (response.body() != null)
                            {
                                try {
                                    boolean status = response.body().getResponse().getStatus();
                                    String message = response.body().getResponse().getMessage();
                                    if (status)
                                    {
                                        Util.dismissPrograssDialog(progressDialog);
                                        // Each entry overwrites the promo fields, so the last
                                        // entry decides. For example, with old_price "100" and
                                        // discounted_price 80, tvPrice shows "80" and "100"
                                        // appears struck through beside it.
                                        for(int i=0;i<response.body().getResponse().getData().size();i++ ) {
                                            promo_code = response.body().getResponse().getData().get(i).getCode();
                                            promo_percentage = response.body().getResponse().getData().get(i).getDiscount();
                                            promo_price = String.valueOf(response.body().getResponse().getData().get(i).getDiscounted_price());
                                            tvPrice.setText(promo_price);
                                            tv_price_discount.setVisibility(View.VISIBLE);
                                            tv_price_discount.setText(old_price);
                                            tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        }
                                        Drawable img = getApplicationContext().getResources().getDrawable( R.drawable.icon_promo );
                                        img.setBounds( 0, 0, 40, 40 );
                                        promo_editText.setCompoundDrawables( img, null, null, null );

                                        // Locking the button and field stops a second code from
                                        // being applied on top of the first. The rlPackage click
                                        // is the only path shown that unlocks them.
                                        btn_Promo.setEnabled(false);
                                        btn_Promo.setAlpha(0.5f);
                                        promo_editText.setEnabled(false);
                                    } else {
                                        if(discount_active){
                                            tv_price_discount.setVisibility(View.VISIBLE);
                                            tvPrice.setText(old_price);
                                            tv_price_discount.setText(old_price_discount);
                                            tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        } else {
                                            tvPrice.setText(old_price);
                                            tv_price_discount.setVisibility(View.GONE);

                                        }
                                        Util.dismissPrograssDialog(progressDialog);
                                        Drawable img = getApplicationContext().getResources().getDrawable( R.drawable.icon_promo_invalid);
                                        img.setBounds( 0, 0, 40, 40 );
                                        promo_editText.setCompoundDrawables( img, null, null, null );
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Util.dismissProDialog();
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            Util.dismissProDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<PromoResponse> call, Throwable t) {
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
     * Sets the currency label and the vehicle header. The currency is QAR only when the geocoded
     * country is exactly "Qatar"; any other country, or null after a geocoding failure, gives AED.
     * The plate reads as code, dash, number, so code "A" and number "123" give "A-123".
     */
    private void set_data() {
        try {

            if("Qatar".equals(countryName)) {
                tvCurrency.setText("QAR");
            } else {
                tvCurrency.setText("AED");
            }

            if(bean != null) {
                if (bean.getMake_picture() != null && !bean.getMake_picture().equalsIgnoreCase("")) {
                    // A non-empty picture URL is loaded through PicassoTrustAll. If starting the
                    // load throws, or the URL is empty, the placeholder no_image is shown instead.
                    try{
                        PicassoTrustAll.getInstance(context).load(bean.getMake_picture()).into(imvVehicleLogo);
                    }catch (Exception e){
                        imvVehicleLogo.setImageResource(R.drawable.no_image);
                    }

                } else {
                    imvVehicleLogo.setImageResource(R.drawable.no_image);
                }
                txtVehicleName.setText(bean.getModal_name());
                txtVehiclePlateNo.setText(bean.getPlate_code() + "-" + bean.getPlate_number());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Loads the user's vehicles into listData and rebuilds the shared
     * GlobalControl.vehicalTypeCount from their types. It then rebuilds both lists on screen. A
     * false status or a null body changes nothing, and exceptions in the callback are swallowed.
     */
    private void callVechilesListingApi()
    {
        try {
            if (isOnline())
            {
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                JinoApplication.getClient().create(RxService.class).get_vechiles_api_call(myHashMap).enqueue(new Callback<My_vechiles_Model>() {
                    @Override
                    public void onResponse(Call<My_vechiles_Model> call, Response<My_vechiles_Model> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            vechilesResponse = response.body();
                            Log.e("Response-->", "Response-->" + vechilesResponse);
                            if (vechilesResponse != null)
                            {
                                if (vechilesResponse.getResponse().isStatus())
                                {
                                    listData = vechilesResponse.getResponse().getData();

                                    // Cleared first so that repeated loads do not pile up types.
                                    // Inside the loop, bean is the list item and shadows the field
                                    // of the same name.
                                    GlobalControl.vehicalTypeCount.clear();

                                    for(My_vechiles_Model.ResponseBean.DataBean bean: listData) {

                                        if(GlobalControl.vehicalTypeCount.size() == 0) {

                                            GlobalControl.vehicalTypeCount.add(bean.getType().trim());
                                        } else {
                                            if(!GlobalControl.vehicalTypeCount.contains(bean.getType())) {
                                                GlobalControl.vehicalTypeCount.add(bean.getType().trim());
                                            }

                                        }
                                    }
                                    // Both adapters are rebuilt here and again after the package
                                    // response. Whichever of the two responses arrives second
                                    // therefore redraws both lists with the latest data.
                                    set_recyclerview_data();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<My_vechiles_Model> call, Throwable t) {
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
     * Requests the packages for the passed-in vehicle's type at the current coordinates. On
     * success it selects the first package, shows its price and company, and rebuilds the lists. A
     * false status shows "No Packages Available ." and leaves the previous list and prices in
     * place.
     */
    private void call_package_list_Api() {
        try {
            if (isOnline())
            {
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("vechicle_type", bean.getType());
                myHashMap.put("latitude", currentLat);
                myHashMap.put("longitude", currentLng);

                Log.e("myHashMap  : ", "myHashMap :get_packages_api_call " + myHashMap);
                JinoApplication.getClient().create(RxService.class).get_packages_api_call(myHashMap).enqueue(new Callback<Pakages_List_Model>() {
                    @Override
                    public void onResponse(Call<Pakages_List_Model> call, Response<Pakages_List_Model> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            Pakages_List_Model packagesResponse = response.body();
                            Log.e("Response-->", "Response-->" + packagesResponse);
                            if (packagesResponse != null)
                            {
                                if (packagesResponse.getResponse().isStatus())
                                {
                                    List<Pakages_List_Model.ResponseBean.DataBean> data = packagesResponse.getResponse().getData();
                                    // The clear empties the old list object, which the current
                                    // adapter still references, before the field is pointed at the
                                    // new list from the response.
                                    packageBeanList.clear();
                                    packageBeanList = data;
                                    // A new list starts on its first package, the one the
                                    // adapter highlights.
                                    position = 0;

                                    // Price rules. An off_price of "0" shows the cost with no
                                    // strike-through. Otherwise, a non-empty discount is shown as
                                    // the price with the cost struck through. Example: cost "120",
                                    // off_price "20", discount "100" gives tvPrice "100", a struck
                                    // "120", old_price "100" and old_price_discount "120".
                                    if(packageBeanList.size()>0) {
                                        if (packageBeanList.get(position).getPackage().getOff_price().equals("0")) {
                                            discount_active=false;
                                            tvPrice.setText(packageBeanList.get(position).getPackage().getCost());
                                            old_price=packageBeanList.get(position).getPackage().getCost();
                                            tv_price_discount.setVisibility(View.GONE);
                                        } else {
                                            discount_active=true;
                                            if(packageBeanList.get(position).getPackage().getDiscount()!=null && !packageBeanList.get(position).getPackage().getDiscount().equals("")){
                                                tv_price_discount.setVisibility(View.VISIBLE);
                                                tvPrice.setText(packageBeanList.get(position).getPackage().getDiscount());
                                                old_price=packageBeanList.get(position).getPackage().getDiscount();
                                                tv_price_discount.setText(packageBeanList.get(position).getPackage().getCost());
                                                old_price_discount=packageBeanList.get(position).getPackage().getCost();
                                                tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                            } else {
                                                tvPrice.setText(packageBeanList.get(position).getPackage().getCost());
                                                old_price=packageBeanList.get(position).getPackage().getCost();
                                            }
                                        }
                                        // An empty company id leaves the previous company_id in
                                        // place. An empty name or image clears the label or hides
                                        // the logo.
                                        if (!packageBeanList.get(position).getPackage().getCompany_id().equals("")) {
                                            company_id = packageBeanList.get(position).getPackage().getCompany_id();
                                        }
                                        if (!packageBeanList.get(position).getPackage().getCompany_name().equals("")) {
                                            companyName.setText(packageBeanList.get(position).getPackage().getCompany_name());
                                        } else {
                                            companyName.setText("");
                                        }
                                        if (!packageBeanList.get(position).getPackage().getCompany_image().equals("")) {
                                            companyImage.setVisibility(View.VISIBLE);
                                            Picasso.with(context).load(packageBeanList.get(position).getPackage().getCompany_image()).into(companyImage);
                                        } else {
                                            companyImage.setVisibility(View.GONE);
                                        }
                                    }

                                    set_recyclerview_data();
                                } else {
                                    Toast.makeText(Package_Booking_Activity.this, "No Packages Available .", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(Call<Pakages_List_Model> call, Throwable t) {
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
     * Both lists scroll horizontally. Each adapter receives this activity as its click listener,
     * which is how row taps reach the ll_main_row and rlPackage cases in onClick.
     */
    private void set_recyclerview_data() {

        service_selectedAdapter = new ServiceSelectedAdapter(context, packageBeanList, onClickListener);
        recyclerViewPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewPackage.setAdapter(service_selectedAdapter);

        vechilesListAdapter = new VechilesPackage_List_Adapter(context, listData, onClickListener);
        RecyclerView.LayoutManager verticalLayoutManager = new LinearLayoutManager(context);
        recyclerView_vechiles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_vechiles.setAdapter(vechilesListAdapter);


    }

    @Override
    public void onDataPass(String data) {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The row tag is the vehicle's index. It is stored in GlobalControl.vechile_pos, which
            // the booking calls use to pick user_vehicle_id from GlobalControl.dataBeanList.
            case R.id.ll_main_row:

                GlobalControl.vechile_pos = (int) view.getTag();

                vechilesListAdapter.notifyDataSetChanged();
                break;

            // The steps run in this order. Re-enabling and clearing the promo field makes the
            // watcher restore the previous package's price and drop promo_code. Then the tapped
            // package's company details and prices overwrite those values, using the same rules as
            // the package response.
            case R.id.rlPackage:
                position = (int) view.getTag();
                btn_Promo.setAlpha(1f);
                btn_Promo.setEnabled(true);
                promo_editText.setEnabled(true);
                promo_editText.setHint("Promo Code");
                promo_editText.setText("");
                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.icon_promo);
                img.setBounds(0, 0, 0, 0);
                promo_editText.setCompoundDrawables(img, null, null, null);
                if (!packageBeanList.get(position).getPackage().getCompany_id().equals("")) {
                    company_id = packageBeanList.get(position).getPackage().getCompany_id();
                }
                if (!packageBeanList.get(position).getPackage().getCompany_name().equals("")) {
                    companyName.setText(packageBeanList.get(position).getPackage().getCompany_name());
                } else {
                    companyName.setText("");
                }
                if (!packageBeanList.get(position).getPackage().getCompany_image().equals("")) {
                    companyImage.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(packageBeanList.get(position).getPackage().getCompany_image()).into(companyImage);
                } else {
                    companyImage.setVisibility(View.GONE);
                }
                if (packageBeanList.get(position).getPackage().getOff_price().equals("0")) {
                    discount_active=false;
                    tvPrice.setText(packageBeanList.get(position).getPackage().getCost());
                    old_price=packageBeanList.get(position).getPackage().getCost();
                    tv_price_discount.setVisibility(View.GONE);
                } else {
                    discount_active=true;
                    if(packageBeanList.get(position).getPackage().getDiscount()!=null && !packageBeanList.get(position).getPackage().getDiscount().equals("")){
                        tv_price_discount.setVisibility(View.VISIBLE);
                        tvPrice.setText(packageBeanList.get(position).getPackage().getDiscount());
                        old_price=packageBeanList.get(position).getPackage().getDiscount();
                        tv_price_discount.setText(packageBeanList.get(position).getPackage().getCost());
                        old_price_discount=packageBeanList.get(position).getPackage().getCost();
                        tv_price_discount.setPaintFlags(tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tvPrice.setText(packageBeanList.get(position).getPackage().getCost());
                        old_price=packageBeanList.get(position).getPackage().getCost();
                    }
                }

                // Tells the adapter which row to highlight; notifyDataSetChanged redraws every row
                // so the old highlight disappears.
                service_selectedAdapter.selectedPosition = position;
                service_selectedAdapter.notifyDataSetChanged();
                break;

            case R.id.rl_date:
                setDateTimePicker();
                break;

            // The amount is promo_price when a promo succeeded, otherwise the price on screen;
            // both off_price branches read the same text. A blank remark stops here with a toast.
            // Otherwise the draft is posted with an empty transaction id and the status "Success",
            // provided currency, amount and package id are all non-empty.
            case R.id.btn_confirm:

                if("Qatar".equals(countryName)) {
                    vCurrency = "QAR";
                } else {
                    vCurrency = "AED";
                }
                if (promo_price.isEmpty()) {
                    if (!isNullOrEmpty(packageBeanList.get(position).getPackage().getOff_price().trim()) ) {
                        vAmount = tvPrice.getText().toString();
                    }else {
                        vAmount = tvPrice.getText().toString();
                    }
                } else {
                    vAmount = promo_price;
                }
                vOrderId = packageBeanList.get(position).getPackage().getId().trim();

                if(et_remark.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, getString(R.string.Enteryourremark),Toast.LENGTH_SHORT).show();
                } else {
                    if (!vCurrency.equals("") && !vAmount.equals("") && !vOrderId.equals(""))
                    {
                        addPackageDraftApi(vOrderId, vAmount, "", company_id,promo_code,promo_percentage,promo_price,"Success");
                    }
                }

                break;

            case R.id.toggle_icon:

                finish();
                break;

            case R.id.btn_promo:
                promoMethod();
                break;


        }

    }

    /**
     * Shows a date and time picker in a dialog. Done writes the formatted date and time into the
     * date and time labels; Cancel just dismisses the dialog.
     */
    private void setDateTimePicker() {
        final View dialogView = View.inflate(context, R.layout.date_time_picker, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        final DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
        final TimePicker timePicker = dialogView.findViewById(R.id.time_picker);
        TextView btn_cancel = dialogView.findViewById(R.id.btnCancel);
        TextView btn_done = dialogView.findViewById(R.id.btnDone);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is year-month-day with two-digit month and day. getMonth() is
                // zero-based, so a month index of 8 with day 7 becomes "09" and "07". The picker
                // returns hours from 0 to 23; hour 9 and minute 5 give "09:05 AM".
                String day, month, year, minute, hour;
                int cday = datePicker.getDayOfMonth();
                if (cday <= 9) {
                    day = "0" + cday;
                } else {
                    day = "" + cday;
                }
                int cmonth = datePicker.getMonth() + 1;
                if (cmonth <= 9) {
                    month = "0" + cmonth;
                } else {
                    month = "" + cmonth;
                }

                year = "" + datePicker.getYear();
                date = year + "-" + month + "-" + day;

                int chour = timePicker.getCurrentHour();
                if (chour <= 9) {
                    hour = "0" + chour;
                } else {
                    hour = "" + chour;
                }
                if(chour==12){
                    hour="0"+chour;
                }

                int cminute = timePicker.getCurrentMinute();
                if (cminute <= 9) {
                    minute = "0" + cminute;
                } else {
                    minute = "" + cminute;
                }
                if (chour>12){
                    after_before_time = "PM";
                }else{
                    after_before_time = "AM";
                }
                time = hour + ":" + minute + " " + after_before_time;

                dddate.setText(date);
                tv_time.setText(time);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Posts the final booking for a package, with the transaction details. Optional keys are added
     * only when their argument is non-empty, so every string argument must be non-null. On a true
     * status it toasts the message, opens MainActivity with message_page "VECHILESTATUS" and
     * closes this screen.
     */
    private void addPackageApi(String str_order_id, String str_trans_amount, String str_trans_id,String companyId,String promoCode,String promoPercentage,String promoPrice,String status,String user_Package_id,String transaction_tableId) {
        try {
            List<My_vechiles_Model.ResponseBean.DataBean> dataBeanList = GlobalControl.dataBeanList;
            int vechile_pos = GlobalControl.vechile_pos;
            if (isOnline()) {
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("package_id", str_order_id);
                if(!user_Package_id.isEmpty())
                    myHashMap.put("user_package_id", user_Package_id);
                if(!transaction_tableId.isEmpty())
                    myHashMap.put("transaction_table_id", transaction_tableId);
                myHashMap.put("transaction_id", str_trans_id);
                myHashMap.put("transaction_status", status);
                if(!companyId.isEmpty())
                    myHashMap.put("company_id", companyId);
                if(!promoCode.isEmpty())
                    myHashMap.put("promo_code", promoCode);
                if(!promoPercentage.isEmpty())
                    myHashMap.put("promo_percentage", promoPercentage);
                if(!promoPrice.isEmpty())
                    myHashMap.put("promo_amount", promoPrice);
                myHashMap.put("amount", str_trans_amount);
                myHashMap.put("user_vehicle_id", dataBeanList.get(vechile_pos).getId());
                myHashMap.put("address", current_address);
                myHashMap.put("latitude", currentLat);
                myHashMap.put("longitude", currentLng);
                myHashMap.put("zone_id", zoneId);
                myHashMap.put("remark",et_remark.getText().toString());


                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                JinoApplication.getClient().create(RxService.class).add_packages_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            // Retrofit gives a null body for an error response. The string() call
                            // then throws, and the outer catch drops it without a message. The
                            // body can be read only once, hence the copy into responseText.
                            responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + responseText);
                            if (responseText != null) {
                                try {
                                    JSONObject jsonObjectResponse = new JSONObject(responseText);
                                    JSONObject jsonObjectRes = jsonObjectResponse.getJSONObject("response");
                                    boolean status = jsonObjectRes.getBoolean("status");
                                    String message = jsonObjectRes.getString("message");
                                    if (status) {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                        Intent i = new Intent(context, MainActivity.class);
                                        i.putExtra("message_page", "VECHILESTATUS");
                                        startActivity(i);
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
     * Posts a draft booking, including the user's email, for the chosen package and vehicle. On
     * success it saves the booking details and opens the payment page. The package, amount,
     * company and promo arguments become the "package_id", "amount", "company_id" and promo keys;
     * empty optional values are omitted.
     */
    private void addPackageDraftApi(final String str_order_id, final String str_trans_amount, String str_trans_id, final String companyId, final String promoCode, final String promoPercentage, final String promoPrice, final String status) {
        try {
            final List<My_vechiles_Model.ResponseBean.DataBean> dataBeanList = GlobalControl.dataBeanList;
            final int vechile_pos = GlobalControl.vechile_pos;

            if (isOnline()) {
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("email", MySharedPreferences.getUserEmail(context));
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("package_id", str_order_id);
                myHashMap.put("transaction_id", str_trans_id);
                myHashMap.put("transaction_status", status);
                if(!companyId.isEmpty())
                    myHashMap.put("company_id", companyId);
                if(!promoCode.isEmpty())
                    myHashMap.put("promo_code", promoCode);
                if(!promoPercentage.isEmpty())
                    myHashMap.put("promo_percentage", promoPercentage);
                if(!promoPrice.isEmpty())
                    myHashMap.put("promo_amount", promoPrice);
                myHashMap.put("amount", str_trans_amount);
                myHashMap.put("user_vehicle_id", dataBeanList.get(vechile_pos).getId());
                myHashMap.put("address", current_address);
                myHashMap.put("latitude", currentLat);
                myHashMap.put("longitude", currentLng);
                myHashMap.put("zone_id", zoneId);
                myHashMap.put("remark",et_remark.getText().toString());


                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                JinoApplication.getClient().create(RxService.class).booking_saves_draft_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + responseText);
                            if (responseText != null) {
                                try {
                                    JSONObject jsonObjectResponse = new JSONObject(responseText);
                                    JSONObject jsonObjectRes = jsonObjectResponse.getJSONObject("response");
                                    // user_package_id, transaction_table_id and order_no are read
                                    // from "data" before the status is checked. A response without
                                    // that object or those keys therefore throws a JSONException,
                                    // which is printed, and no message is toasted.
                                    JSONObject jsonObjectResDta = jsonObjectRes.getJSONObject("data");
                                    String user_package_id = jsonObjectResDta.getString("user_package_id");
                                    String transaction_table_id = jsonObjectResDta.getString("transaction_table_id");
                                    String order_no = jsonObjectResDta.getString("order_no");
                                    boolean success = jsonObjectRes.getBoolean("status");
                                    String message = jsonObjectRes.getString("message");
                                    if (success) {

                                        // Every value the booking needs is written to shared
                                        // preferences so it outlives this activity: vehicle,
                                        // address, coordinates, zone, remark, amount, promo
                                        // details and the draft's ids. GlobalControl.screenName is
                                        // set to 1 alongside them.
                                        MySharedPreferences.setRemark(context, et_remark.getText().toString().trim());

                                        user_package_id_no = user_package_id;
                                        transaction_table_id_no = transaction_table_id;

                                        GlobalControl.screenName = 1;
                                        MySharedPreferences.setUserVehicleId(context, dataBeanList.get(vechile_pos).getId());
                                        MySharedPreferences.setCurrentAddress(context, current_address);
                                        MySharedPreferences.setCurrentLat(context, currentLat);
                                        MySharedPreferences.setCurrentLng(context, currentLng);
                                        MySharedPreferences.setZoneId(context, zoneId);
                                        MySharedPreferences.setRemarks(context, et_remark.getText().toString());

                                        MySharedPreferences.setOrderId(context, str_order_id);
                                        MySharedPreferences.setAmount(context, str_trans_amount);
                                        MySharedPreferences.setTransId(context, str_trans_id);
                                        MySharedPreferences.setCompanyId(context, companyId);
                                        MySharedPreferences.setPromoCode(context, promoCode);
                                        MySharedPreferences.setPromoPercentage(context, promoPercentage);
                                        MySharedPreferences.setPromoPrice(context, promoPrice);
                                        MySharedPreferences.setTransactionStatus(context, status);

                                        MySharedPreferences.setUserPackageId(context, user_package_id_no);
                                        MySharedPreferences.setTransactionTableId(context, transaction_table_id_no);


                                        Intent intent = new Intent(Package_Booking_Activity.this, WebviewActivity.class);
                                        // When geocoding failed, countryName is null and vCurrency
                                        // keeps the value set on Confirm. This block only
                                        // recomputes it when a country is known.
                                        if (countryName!=null){
                                            if("Qatar".equals(countryName)){
                                                vCurrency = "QAR";
                                            } else {
                                                vCurrency = "AED";
                                            }
                                        }

                                            // A null ref, meaning the stored-card switch is off,
                                            // builds a plain payment request. Otherwise the
                                            // stored-card request carries the saved reference.
                                            if (ref == null) {
                                                intent.putExtra("com.telr.mobile.sdk.MESSAGE", getMobileRequest(str_trans_amount,vCurrency));
                                            } else {
                                                intent.putExtra("com.telr.mobile.sdk.MESSAGE", getMobileRequestStoreCard(str_trans_amount,vCurrency,ref));
                                            }

                                        // The SDK is given the success and failure activities as
                                        // fully qualified class names. It starts one of them when
                                        // the payment ends.
                                        intent.putExtra("successClass", "com.os.jinocustomer.telr.SuccessTransactionActivity");
                                        intent.putExtra("failedClass", "com.os.jinocustomer.telr.FailedTransactionActivity");
                                        intent.putExtra("securityEnabled", true);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        startActivity(intent);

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
     * Asks whether packages are served at the current coordinates for the selected vehicle. A true
     * status with a non-empty zone_id stores the zone and enables Confirm at full opacity. A false
     * status, or an empty zone, dims and disables it, and a false status also toasts the server
     * message.
     */
    private void addPackageApi() {
        try {
            List<My_vechiles_Model.ResponseBean.DataBean> dataBeanList = GlobalControl.dataBeanList;
            int vechile_pos = GlobalControl.vechile_pos;
            if (isOnline()) {
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("user_vehicle_id", dataBeanList.get(vechile_pos).getId());
                myHashMap.put("latitude", currentLat);
                myHashMap.put("longitude", currentLng);

                Log.e("myHashMap  : ", "myHashMap : checkAreaForPackages " + myHashMap);
                JinoApplication.getClient().create(RxService.class).checkAreaForPackages(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + responseText);
                            if (responseText != null) {
                                try {
                                    JSONObject jsonObjectResponse = new JSONObject(responseText);
                                    JSONObject jsonObjectRes = jsonObjectResponse.getJSONObject("response");
                                    boolean status = jsonObjectRes.getBoolean("status");
                                    String message = jsonObjectRes.getString("message");
                                    if (status) {
                                        JSONObject jsonObjectData = jsonObjectRes.getJSONObject("data");
                                        zoneId = jsonObjectData.getString("zone_id");
                                        if(zoneId!=null && !zoneId.equals("")) {
                                            btn_Confirm.setEnabled(true);
                                            btn_Confirm.setAlpha(1f);
                                        } else {
                                            btn_Confirm.setAlpha(0.5f);
                                            btn_Confirm.setEnabled(false);
                                        }
                                    } else {
                                        btn_Confirm.setAlpha(0.5f);
                                        btn_Confirm.setEnabled(false);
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

    private boolean isNullOrEmpty(String data) {
        return data == null || data.isEmpty() ;
    }

    /**
     * State of the authorize-store option: 0 means unticked and 1 means ticked. Only the option's
     * click listener reads or changes it.
     */
    int checkBool=0;
    /**
     * Builds the payment request for a new card. An exception before the request object is created
     * returns null; one after returns the partly filled request. Either way the exception text is
     * toasted.
     */
    public MobileRequest getMobileRequest(String trans_amount,String currency) {
        MobileRequest mobileRequest = null;
        try {
            String fname = "", lname = "";
            // A stored name containing a space is split on single spaces, and only the first two
            // words are used. "A B C" gives first "A" and last "B". A name without a space becomes
            // first "Mr" with the whole name as the last name.
            if (MySharedPreferences.getFirstName(context).contains(" ")) {
                String[] str = MySharedPreferences.getFirstName(context).split(" ");
                fname = str[0];
                lname = str[1];
            } else {
                fname = "Mr";
                lname = MySharedPreferences.getFirstName(context);
            }

            mobileRequest = new MobileRequest();
            mobileRequest.setStore("YOUR_STORE_ID");
            mobileRequest.setKey("YOUR_AUTH_KEY");
            // App
            App app = new App();
            app.setId(this.getPackageName());
            app.setName("Car Wash App");
            app.setUser(MySharedPreferences.getUserId(context));
            app.setVersion("0.0.1");
            app.setSdk("123");

            mobileRequest.setApp(app);

            // Tran
            Tran tran = new Tran();
            tran.setTest(GlobalControl.live_param);
            tran.setType(GlobalControl.sale_param);
            tran.setClazz(GlobalControl.paypage_param);
            // A random non-negative 128-bit integer written in decimal. A new one is drawn on each
            // call, so repeated payment attempts are very unlikely to reuse a cart id.
            tran.setCartid(String.valueOf(new BigInteger(128, new Random())));
            tran.setDescription(GlobalControl.serviceName);
            tran.setCurrency(currency);
            tran.setAmount(trans_amount);
            tran.setLanguage("en");

            mobileRequest.setTran(tran);

            Billing billing = new Billing();
            com.telr.mobile.sdk.entity.request.payment.Address address = new com.telr.mobile.sdk.entity.request.payment.Address();
            address.setCity(cityName);
            address.setCountry(countryCode);
            address.setRegion(region);
            // Each hyphen, plus, dot, caret, colon, comma and the escaped character in the class
            // is replaced by a space in the saved address before it is used as the billing line.
            address.setLine1(MySharedPreferences.getCurrentAddress(context).replaceAll("[\\-\\+\\.\\^\\\u060c:,]", " "));

            billing.setAddress(address);

            Name name = new Name();
            name.setFirst(fname);
            name.setLast(lname);
            name.setTitle(" ");
            billing.setName(name);
            // Uses the saved email when there is one, otherwise a fixed fallback address.
            if(!MySharedPreferences.getUserEmail(getApplicationContext()).isEmpty()) {
                billing.setEmail(MySharedPreferences.getUserEmail(getApplicationContext()));
            }
            else
                billing.setEmail("info@carwash.example");
            billing.setPhone("");
            mobileRequest.setBilling(billing);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return mobileRequest;
    }

    /**
     * Builds the payment request that reuses a stored card. It matches getMobileRequest except for
     * three things: the transaction type and class come from GlobalControl.paypage_param and
     * ecom_param, and setFirstref carries the saved reference.
     */
    public MobileRequest getMobileRequestStoreCard(String trans_amount,String currency,String reference) {
        MobileRequest mobileRequest = null;
        try {
            String fname = "", lname = "";
            if (MySharedPreferences.getFirstName(context).contains(" ")) {
                String[] str = MySharedPreferences.getFirstName(context).split(" ");
                fname = str[0];
                lname = str[1];
            } else {
                fname = "Mr";
                lname = MySharedPreferences.getFirstName(context);
            }

            mobileRequest = new MobileRequest();
            mobileRequest.setStore("YOUR_STORE_ID");
            mobileRequest.setKey("YOUR_AUTH_KEY");
            // App
            App app = new App();
            app.setId(this.getPackageName());
            app.setName("Car Wash App");
            app.setUser(MySharedPreferences.getUserId(context));
            app.setVersion("0.0.1");
            app.setSdk("123");

            mobileRequest.setApp(app);

            // Tran
            Tran tran = new Tran();
            tran.setTest(GlobalControl.live_param);
            tran.setType(GlobalControl.paypage_param);
            tran.setClazz(GlobalControl.ecom_param);
            tran.setCartid(String.valueOf(new BigInteger(128, new Random())));
            tran.setDescription(GlobalControl.serviceName);
            tran.setCurrency(currency);
            tran.setAmount(trans_amount);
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
            name.setFirst(fname);
            name.setLast(lname);
            name.setTitle(" ");
            billing.setName(name);
            if(!MySharedPreferences.getUserEmail(getApplicationContext()).isEmpty()) {
                billing.setEmail(MySharedPreferences.getUserEmail(getApplicationContext()));
            }
            else
                billing.setEmail("info@carwash.example");
            billing.setPhone("");
            mobileRequest.setBilling(billing);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return mobileRequest;
    }
}
