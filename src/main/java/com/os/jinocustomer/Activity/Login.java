/*
 * Checks a phone number locally, then posts it with the device details to the login endpoint and,
 * on a true status, opens VerifyOTP with the returned user id. The country is found by
 * reverse-geocoding coordinates stored in MySharedPreferences. That country decides the allowed
 * length (8 or 9 digits) and the default dialling code. setCountry runs once in onCreate and again
 * on every location fix, and each fix first overwrites the stored coordinates. countryName,
 * latitude and longitude are shared by setCountry, the click check and the extras handed to
 * VerifyOTP.
 */
package com.os.jinocustomer.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hbb20.CountryCodePicker;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.LocationProvider;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log-in screen: the mobile number with its country code is sent to login_otp, and the user id
 * that comes back opens VerifyOTP with the same extras as SignUp sends.
 */
@SuppressLint("MissingPermission")
public class Login extends AppCompatActivity implements View.OnClickListener, LocationListener {

    private Context context;
    private EditText mobileEt;
    private CountryCodePicker ccp;
    private MyProgressDialog progressDialog;
    private LocationProvider locationProvider;
    /**
     * Starts empty, so until a lookup names Qatar the other branch applies: 9 digits and +971.
     */
    String countryName = "";
    /**
     * Parsed from preferences in setCountry and sent as double extras; they stay 0.0 if the first
     * parse fails.
     */
    double latitude, longitude;

    /**
     * Handed to LocationProvider; its noProvidersEnabled callback shows a long toast.
     */
    private final LocationProvider.ErrorCallback errorCallback = new LocationProvider.ErrorCallback() {
        @Override
        public void noProvidersEnabled() {
            Toast.makeText(Login.this, "Location not found", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        locationProvider = new LocationProvider(this, this, errorCallback);
        progressDialog = new MyProgressDialog(this);
        progressDialog.setCancelable(false);
        mobileEt = findViewById(R.id.mobileEt);
        ccp = findViewById(R.id.ccp);
        Button btnLogin = findViewById(R.id.btn_login);
        TextView tvSignUp = findViewById(R.id.tvSignUp);
        btnLogin.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        // Must run after mobileEt and ccp are found, since it sets their input filter and country.
        setCountry();
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationProvider.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationProvider.onPause();
    }

    /**
     * The stored coordinates' country sets the phone length and the default dialling code, as in
     * SignUp.
     */
    private void setCountry() {
        try {
            // Any failure here is caught: an unparsable preference, a geocoder error, or an empty
            // address list where get(0) throws. countryName then keeps its previous value.
            latitude = Double.parseDouble(MySharedPreferences.getLatitude(context));
            longitude = Double.parseDouble(MySharedPreferences.getLongitude(context));
            // English, so that countryName is "Qatar" whatever the device language.
            List<Address> addresses = new Geocoder(this, Locale.ENGLISH).getFromLocation(latitude, longitude, 1);
            countryName = addresses.get(0).getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup names Qatar, the field takes 8 digits and the picker shows +974; any other
        // name, or a failed lookup that leaves "", gives 9 digits and +971.
        if ("Qatar".equals(countryName)) {
            // setFilters replaces every filter on the field with just this length cap.
            mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            ccp.setDefaultCountryUsingNameCode("QA");
            ccp.setCountryForPhoneCode(974);
        } else {
            mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            ccp.setDefaultCountryUsingNameCode("AE");
            ccp.setCountryForPhoneCode(971);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix is ignored; otherwise the coordinates are stored as strings so setCountry can
        // parse them back.
        if (location != null) {
            MySharedPreferences.setLatitude(context, location.getLatitude() + "");
            MySharedPreferences.setLongitude(context, location.getLongitude() + "");
            setCountry();
        }
    }

    /**
     * This and the next two empty methods are required by LocationListener; provider changes need
     * no action here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String mobile = mobileEt.getText().toString().trim();
                // Must match the cap chosen in setCountry; the filter stops overlong input, so
                // only short input is rejected. For example, "5512" under Qatar shows "Phone
                // number should be 8 digits."
                int digits = "Qatar".equals(countryName) ? 8 : 9;
                if (mobile.length() == 0) {
                    Toast.makeText(context, "Please enter phone number.", Toast.LENGTH_SHORT).show();
                } else if (mobile.length() < digits) {
                    Toast.makeText(context, "Phone number should be " + digits + " digits.", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the code currently selected in the picker, such as "+974", which the
                    // user may have changed from the default.
                    call_login_Api(mobile, ccp.getSelectedCountryCodeWithPlus());
                }
                break;
            case R.id.tvSignUp:
                startActivity(new Intent(context, SignUp.class));
                break;
        }
    }

    private void call_login_Api(final String mobile, final String code) {
        // When offline, only a toast is shown; no dialog opens and no request is made.
        if (!Util.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog was made non-cancelable in onCreate, so only the callbacks below can close
        // it.
        progressDialog.show();
        HashMap<String, Object> myHashMap = new HashMap<>();
        myHashMap.put("mobile", mobile);
        myHashMap.put("country_code", code);
        myHashMap.put("language", "eng");
        // device_id is read from preferences; MainActivity's logout puts it back after clearing
        // the session.
        myHashMap.put("device_id", MySharedPreferences.getDeviceId(context));
        myHashMap.put("device_type", "android");
        // Joins the model, a tab, "Android  " and the release version.
        myHashMap.put("device_details", Build.MODEL + "\t " + "Android  " + Build.VERSION.RELEASE);
        JinoApplication.getClient().create(RxService.class).login_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so a parse error cannot leave the dialog on screen.
                Util.dismissPrograssDialog(progressDialog);
                try {
                    // Expects {"response": {...}}. A null body, such as from an error status,
                    // throws here and is only printed, so the user sees no message.
                    JSONObject baseResponse = new JSONObject(response.body().string()).getJSONObject("response");
                    if (baseResponse.getBoolean("status")) {
                        // The user id is taken from the first element of response.data.
                        String user_id = baseResponse.getJSONArray("data").getJSONObject(0).getString("user_id");
                        Intent i = new Intent(context, VerifyOTP.class);
                        i.putExtra("mobile_no", mobile);
                        i.putExtra("user_id", user_id);
                        i.putExtra("language", "eng");
                        i.putExtra("code", code);
                        i.putExtra("latitude", latitude);
                        i.putExtra("longitude", longitude);
                        startActivity(i);
                        // Finishing removes Login from the back stack, so Back in VerifyOTP does
                        // not return here.
                        finish();
                    } else {
                        Toast.makeText(context, baseResponse.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged; the user gets no message.
                Log.e("fail", t.toString());
                Util.dismissProDialog();
            }
        });
    }
}
