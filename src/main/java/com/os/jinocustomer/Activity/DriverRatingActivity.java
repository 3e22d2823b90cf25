/*
 * Shows a finished booking's driver and fare and sends the customer's star rating for that driver.
 * onCreate resolves the country from the saved coordinates first, because setPrice picks QAR or
 * AED from it. It then reads the booking id and amount from the intent and requests the booking
 * details. That details response fills in the driver's name and the bookingDriverId field, which
 * callRatingApi sends with the rating when the submit button is tapped. Both requests run
 * asynchronously through Retrofit's enqueue, and any parsed rating response closes the screen.
 */
package com.os.jinocustomer.Activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverRatingActivity extends AppCompatActivity implements View.OnClickListener {
    private MaterialRatingBar ratingBar;
    private MyProgressDialog progressDialog;
    private EditText tvCarRegExpDate;
    private TextView driverNameTv,priceTv,currencyTv;
    /**
     * bookingId stays "" when the intent has no "bookingId" extra. countryName stays null until
     * selectRegion resolves an address.
     */
    private String bookingId ="",countryName;
    private String bookingAmount ="";
    /**
     * Stays empty until the booking details response sets it, so a rating sent before that
     * response carries an empty booking_driver_id.
     */
    private String bookingDriverId ="";
    private RelativeLayout tvCurrencyLayout;


    /**
     * Static, so every instance of this activity shares it. An empty stored coordinate keeps the
     * previous value, which is 0 on first use.
     */
    public static double latitude = 0;
    public static   double longitude = 0;

    /**
     * Sets countryName by reverse-geocoding the coordinates saved in preferences. Any failure is
     * caught and leaves countryName null, so setPrice falls back to AED. Such failures include an
     * unparsable coordinate, a geocoder error, or an empty result failing at get(0).
     */
    private void selectRegion() {
        try {
            if (!MySharedPreferences.getLatitude(getApplicationContext()).isEmpty()) {
                latitude = Double.parseDouble(MySharedPreferences.getLatitude(getApplicationContext()));
            }
            if (!MySharedPreferences.getLongitude(getApplicationContext()).isEmpty()) {
                longitude = Double.parseDouble(MySharedPreferences.getLongitude(getApplicationContext()));
            }
            Log.i("", "latitude, longitude : " + latitude + longitude);
            // English, so that countryName is "Qatar" whatever the device language.
            Geocoder geocoder = new Geocoder(DriverRatingActivity.this, Locale.ENGLISH);
            // Blocking lookup on the calling thread, which is the main thread when reached from
            // onCreate. It asks for at most one match.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // Removes ", <country>" from the first address line, so "X, Y, Qatar" becomes "X, Y"
            // before it is logged.
            String knownName = addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(), "");
            countryName = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String subLocality = addresses.get(0).getSubLocality();
            String state = addresses.get(0).getAdminArea();
            String city = addresses.get(0).getLocality();
            Log.i("", "address :: " + knownName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_rating);
        // Must run before setPrice, which reads the countryName set here.
        selectRegion();
        initView();
        progressDialog=new MyProgressDialog(DriverRatingActivity.this);
        progressDialog.setCancelable(false);
        if(getIntent().hasExtra("bookingId")){
            bookingId=getIntent().getStringExtra("bookingId");
        }
        if(getIntent().hasExtra("bookingAmount")){
            bookingAmount=getIntent().getStringExtra("bookingAmount");
            // Only an amount of exactly "0" hides the currency row. Any other string, "0.00"
            // included, shows it.
            if(bookingAmount.equals("0")){
                tvCurrencyLayout.setVisibility(View.GONE);
            }else{
                tvCurrencyLayout.setVisibility(View.VISIBLE);
            }
        }

        // Starts the details request asynchronously, so setPrice below runs without waiting for
        // the driver data.
        callGetBookingId();
        setPrice();
    }

    /**
     * countryName "Qatar" gives "QAR", while null or any other country gives "AED". The amount
     * string is shown as received, so "25" stays "25".
     */
    private void setPrice() {
        if("Qatar".equals(countryName)){
            currencyTv.setText("QAR");
            priceTv.setText(bookingAmount);
        }else{
            currencyTv.setText("AED");
            priceTv.setText(bookingAmount);
        }
    }

    private void initView(){
        ratingBar = findViewById(R.id.rating_bar);
        tvCarRegExpDate = findViewById(R.id.tvCarRegExpDate);
        driverNameTv = findViewById(R.id.user_profile_name_tv);
        priceTv = findViewById(R.id.price_tv);
        currencyTv = findViewById(R.id.currency_tv);
        tvCurrencyLayout = findViewById(R.id.tvCurrencyLayout);
        Button btnSignin = findViewById(R.id.btn_signin);
        btnSignin.setOnClickListener(this);
        ImageView back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the submit button and the back icon are wired to this listener in initView.
        switch (view.getId()){

            case R.id.btn_signin :
                callRatingApi();
                break;
            case R.id.back_icon :
                finish();
                break;
        }

    }

    /**
     * Sends user, booking, driver id and rating only when Util reports a connection. The progress
     * dialog stays up until the response callback dismisses it.
     */
    private void callRatingApi() {
        try {
            if (Util.hasInternet(DriverRatingActivity.this)) {
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();

                myHashMap.put("user_id", MySharedPreferences.getUserId(DriverRatingActivity.this));
                myHashMap.put("booking_id", bookingId);
                myHashMap.put("booking_driver_id", bookingDriverId);
                // getRating() returns a float, so four stars is sent as "4.0".
                myHashMap.put("rating", ratingBar.getRating()+"");

                JSONObject jsonObject = new JSONObject(myHashMap);
                Log.e("myHashMap  : ", "myHashMap : " + jsonObject);
                JinoApplication.getClient().create(RxService.class)
                        .driverRating(myHashMap)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // Dismissed before parsing, so the dialog closes even when the
                                // parsing below fails.
                                Util.dismissPrograssDialog(progressDialog);
                                try {
                                    // Retrofit's body() is null for a non-2xx response. The
                                    // exception that follows lands in the silent catch, and the
                                    // screen stays open.
                                    String res = response.body().string();
                                    Log.e("Response-->", "Response-->" + res);
                                    if (res != null) {
                                        try {

                                            // Expects {"response":{"status":…,"message":…}}. A
                                            // missing key throws JSONException, and the screen
                                            // stays open.
                                            JSONObject jobj = new JSONObject(res).getJSONObject("response");
                                            Boolean success = jobj.getBoolean("status");
                                            String message = jobj.getString("message");
                                            Toast.makeText(DriverRatingActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                                            // Closes after showing the server's message, whether
                                            // status is true or false.
                                            finish();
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

                // Without a connection nothing is sent and no dialog is shown.
                Toast.makeText(DriverRatingActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the booking's details without a progress dialog. Only a true status reads data:
     * booking_driver_id goes to the field used by callRatingApi, and first_name alone is shown as
     * the driver's name.
     */
    private void callGetBookingId() {
        try {
            if (Util.hasInternet(DriverRatingActivity.this)) {
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(DriverRatingActivity.this));
                myHashMap.put("booking_id", bookingId);
                JSONObject jsonObject = new JSONObject(myHashMap);
                Log.e("myHashMap  : ", "myHashMap : " + jsonObject);
                JinoApplication.getClient().create(RxService.class)
                        .myBookingDetails(myHashMap)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    String res = response.body().string();
                                    Log.e("Response-->", "Response-->" + res);
                                    if (res != null) {
                                        try {

                                            JSONObject jobj = new JSONObject(res).getJSONObject("response");
                                            Boolean success = jobj.getBoolean("status");
                                            String message = jobj.getString("message");
                                            if (success) {
                                                JSONObject data = jobj.getJSONObject("data");
                                                // get().toString() accepts a number or a string, so
                                                // 17 becomes "17".
                                                bookingDriverId = data.get("booking_driver_id").toString();
                                                String first_name = data.get("first_name").toString();
                                                String last_name = data.get("last_name").toString();
                                                driverNameTv.setText(first_name);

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

                Toast.makeText(DriverRatingActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
