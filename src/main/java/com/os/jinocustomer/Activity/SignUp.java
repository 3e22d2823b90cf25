/*
 * Registration screen: it collects name, email, phone and sponsor code, checks them locally, and
 * sends them with the device's last known coordinates to the register endpoint. On creation it
 * reverse-geocodes coordinates saved in shared preferences, and the detected country sets the
 * phone length limit and the default dialling code. That same country decides which length check
 * onClick applies and which new_country_id it sends. A successful response leads to submit, which
 * opens VerifyOTP with the new user id and closes this screen. Location updates only refresh the
 * shared coordinates and the preference copies.
 */
package com.os.jinocustomer.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.hbb20.CountryCodePicker;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.LocationProvider;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the lint warning about location calls made without a runtime permission check
 * anywhere in this class.
 */
@SuppressLint("MissingPermission")
public class SignUp extends AppCompatActivity implements View.OnClickListener, LocationListener {

    /**
     * Requires at least one digit, at least one lowercase letter, no whitespace and six or more
     * characters: "abc123" matches, while "abcdef" (no digit) and "abc 12" (a space) do not.
     */
    public static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=\\S+$).{6,}$");
    private Button btn_signin;
    private Context context;
    private ImageView ivBack;
    private CoordinatorLayout coordinate_layout;
    private EditText et_password, et_sponsor_code, et_email, et_name;
    private EditText mobileEt;
    private View view_username;
    private TextView termsTxt, forgotPasswordTv;
    CountryCodePicker ccp;
    final String TAG = "Login.java";
    /**
     * Raw body of the last register response, overwritten on each reply.
     */
    String response = "";
    String name = "";
    String email = "";
    String password = "";
    String mobile_no = "";
    String code = "";
    String sponsor_code = "";
    /**
     * Zero means no fix yet; call_register_Api refuses to send while either value is exactly 0.
     */
    double latitude, longitude;
    private TextView tvSignUp;
    LocationManager locationManager;
    /**
     * Passed to LocationProvider and only reports, by toast, that no location provider is enabled.
     */
    private final LocationProvider.ErrorCallback errorCallback = new LocationProvider.ErrorCallback() {

        @Override
        public void noProvidersEnabled() {

            Toast.makeText(SignUp.this, "Location not found", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Filled by the geocoding in onCreate; if the lookup throws they stay empty, so countryName is
     * "" and every check falls into the non-Qatar branch.
     */
    String cityName = "", stateName = "", countryName = "", address = "";
    private LocationProvider locationProvider;
    private AlertDialog alertDialog;
    private EditText dialogTextBox;
    MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Takes this activity twice, once as context and once as the SignUp instance, along with
        // the error callback.
        locationProvider = new LocationProvider(this, SignUp.this, errorCallback);
        context = this;
        // Must run before the try block, because the country setup below writes to mobileEt and
        // ccp.
        initView();
        try {
            // Coordinates are kept in preferences as strings, as onLocationChanged writes them, so
            // they are parsed back to doubles here.
            if (!MySharedPreferences.getLatitude(context).isEmpty()) {

                latitude = Double.parseDouble(MySharedPreferences.getLatitude(context));
            }

            if (!MySharedPreferences.getLongitude(context).isEmpty()) {
                longitude = Double.parseDouble(MySharedPreferences.getLongitude(context));

            }

            // English, so that countryName is "Qatar" whatever the device language.
            Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
            // Asks for at most one address; with nothing saved the lookup runs at 0,0, and an
            // empty result makes get(0) throw into the catch below.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // Strips the trailing country from the first address line, e.g. "Street 1, Doha,
            // Qatar" with country "Qatar" becomes "Street 1, Doha".
            address = addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(), "");
            countryName = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getSubLocality();
            stateName = addresses.get(0).getAdminArea();
            cityName = addresses.get(0).getLocality();
            // Phone length and default country code depend on the detected country
            if ("Qatar".equals(countryName)) {
                // The length filter caps typing at 8 digits; onClick separately rejects anything
                // shorter than 8.
                mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                ccp.setDefaultCountryUsingNameCode("QA");
                ccp.setCountryForPhoneCode(974);
            } else {
                mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                ccp.setDefaultCountryUsingNameCode("AE");
                ccp.setCountryForPhoneCode(971);
            }

            Log.i("", "address :: " + address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and click handlers; the progress dialog is made non-cancelable so the user
     * cannot dismiss it mid-request.
     */
    private void initView() {
        progressDialog = new MyProgressDialog(this);
        progressDialog.setCancelable(false);

        btn_signin = findViewById(R.id.btn_signin);
        ivBack = findViewById(R.id.ivBack);
        et_password = findViewById(R.id.et_password);
        et_sponsor_code = findViewById(R.id.et_sponsor_code);
        et_email = findViewById(R.id.et_email);
        et_name = findViewById(R.id.et_name);
        mobileEt = findViewById(R.id.mobileEt);
        termsTxt = findViewById(R.id.terms);
        termsTxt.setOnClickListener(this);
        TextView policy = findViewById(R.id.policy);
        policy.setOnClickListener(this);
        coordinate_layout = findViewById(R.id.coordinate_layout);
        ccp = findViewById(R.id.ccp);


        btn_signin.setOnClickListener(this);
        ivBack.setOnClickListener(this);


        Log.i("TAG", "MODEL: " + Build.MODEL);
        Log.i("TAG", "Version Code: " + Build.VERSION.RELEASE);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            MySharedPreferences.setLatitude(context, latitude + "");
            MySharedPreferences.setLongitude(context, longitude + "");

        }
    }

    /**
     * Provider status changes are ignored; only new fixes matter here.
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
        // Checks run in order and stop at the first failure: empty name, empty email, invalid
        // email, empty phone, then the country's digit count.
        switch (v.getId()) {
            case R.id.btn_signin:
                if (et_name.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, "Please enter name.", Toast.LENGTH_SHORT).show();
                } else if (et_email.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, "Please enter email address.", Toast.LENGTH_SHORT).show();
                } else if (!Util.isValidEmail(et_email.getText().toString().trim())) {
                    Toast.makeText(context, "Please enter valid email address.", Toast.LENGTH_SHORT).show();
                } else if (mobileEt.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, "Please enter phone number.", Toast.LENGTH_SHORT).show();
                } else if ("Qatar".equals(countryName)) {
                    if (mobileEt.getText().toString().trim().length() < 8) {
                        Toast.makeText(context, "Phone number should be 8 digits.", Toast.LENGTH_SHORT).show();
                    } else {
                        name = et_name.getText().toString().trim();
                        email = et_email.getText().toString().trim();
                        mobile_no = mobileEt.getText().toString().trim();
                        // Takes the code from the picker, e.g. "+974", so a country the user picks
                        // by hand wins over the default.
                        code = ccp.getSelectedCountryCodeWithPlus();
                        sponsor_code = et_sponsor_code.getText().toString().trim();
                        // Qatar registrations send new_country_id "2".
                        call_register_Api(name, email, password, mobile_no, code, sponsor_code, "2");
                    }
                } else {
                    if (mobileEt.getText().toString().trim().length() < 9) {
                        Toast.makeText(context, "Phone number should be 9 digits.", Toast.LENGTH_SHORT).show();
                    } else {
                        name = et_name.getText().toString().trim();
                        email = et_email.getText().toString().trim();
                        mobile_no = mobileEt.getText().toString().trim();
                        code = ccp.getSelectedCountryCodeWithPlus();
                        sponsor_code = et_sponsor_code.getText().toString().trim();
                        // Every other country, including an unknown one, sends new_country_id "1".
                        call_register_Api(name, email, password, mobile_no, code, sponsor_code, "1");
                    }
                }
                break;
            case R.id.ivBack:
                // The back icon opens Login and closes this screen, unlike the system back button.
                login();
                break;
            case R.id.terms:
                // Both links open the same page viewer; only the "type" extra picks which page it
                // loads.
                Intent intent = new Intent(this, TermsConditionActivity.class);
                intent.putExtra("type", "terms_of_use");
                startActivity(intent);
                break;
            case R.id.policy:
                intent = new Intent(this, TermsConditionActivity.class);
                intent.putExtra("type", "privacy_policy");
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the registration only when the device is online and both coordinates are non-zero;
     * otherwise it shows a toast and makes no request.
     */
    private void call_register_Api(String name, String email, String password, String mobile_no, String code, String sponsor_code, String new_country_id) {
        try {
            if (Util.hasInternet(context)) {
                if (latitude == 0 || longitude == 0) {
                    Toast.makeText(context, getString(R.string.please_enable_location_permission), Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.show();
                    HashMap<String, Object> myHashMap = new HashMap<>();
                    myHashMap.put("mobile", mobile_no);
                    myHashMap.put("country_code", code);
                    myHashMap.put("language", "eng");
                    myHashMap.put("new_country_id", new_country_id);
                    myHashMap.put("password", password);
                    myHashMap.put("sponsor_code", sponsor_code);
                    myHashMap.put("email", email);
                    myHashMap.put("first_name", name);
                    myHashMap.put("last_name", "");
                    myHashMap.put("address", address);
                    myHashMap.put("latitude", latitude);
                    myHashMap.put("longitude", longitude);
                    myHashMap.put("device_id", MySharedPreferences.getDeviceId(context));
                    myHashMap.put("device_type", "android");
                    // Joins the device model and OS release, e.g. "Pixel 5\t Android  13".
                    myHashMap.put("device_details", Build.MODEL + "\t " + "Android  " + Build.VERSION.RELEASE);
                    Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                    // Runs asynchronously; Retrofit on Android delivers onResponse and onFailure
                    // on the main thread, so the toasts and activity start are allowed.
                    JinoApplication.getClient().create(RxService.class).register_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> httpResponse) {
                            // The dialog is dismissed before parsing, so a parse failure cannot
                            // leave it showing.
                            Util.dismissPrograssDialog(progressDialog);
                            try {
                                // A non-success HTTP reply has a null body, so this throws and the
                                // outer catch swallows it silently.
                                response = httpResponse.body().string();
                                // The body carries the mobile OTP, so only its size is logged
                                Log.e("Response-->", "Response length-->" + response.length());
                                if (response != null) {
                                    JSONObject myJson;
                                    try {
                                        myJson = new JSONObject(response);
                                        JSONObject baseResponse = myJson.getJSONObject("response");

                                        boolean status = baseResponse.getBoolean("status");
                                        String message = baseResponse.getString("message");
                                        if (status) {

                                            JSONArray dataArray = baseResponse.getJSONArray("data");
                                            // Only the first element of data is read; it must hold
                                            // user_id and mobile_otp, or the JSONException leaves
                                            // the screen unchanged.
                                            JSONObject dataObjects = (JSONObject) dataArray.get(0);
                                            String user_id = dataObjects.getString("user_id");
                                            String mobile_otp = dataObjects.getString("mobile_otp");

                                            // Hands on the method's own phone and code arguments
                                            // together with the current coordinate fields.
                                            submit(user_id, mobile_no, latitude, longitude, code);
                                        } else {
                                            Toast.makeText(SignUp.this, "" + message, Toast.LENGTH_SHORT).show();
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
                            // Closes the dialog through the Util helper rather than the local
                            // progressDialog instance.
                            Util.dismissProDialog();
                        }
                    });
                }
            } else {
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Finishes after starting Login, so going back from Login does not return here.
     */
    private void login() {
        Intent intent = new Intent(context, Login.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back only closes this screen, with a slide animation, and does not open Login.
        finish();
        overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);
    }


    /**
     * Starts OTP verification with the user id, phone number, dialling code, language and
     * coordinates as extras.
     */
    private void submit(String user_id, String mobileno, double latitude, double longitude, String code) {
        try {
            progressDialog.show();
            // Shows the dialog for about one second before dismissing it; the new screen starts
            // right away without waiting.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Util.dismissPrograssDialog(progressDialog);
                }
            }, 1000);
            Intent i = new Intent(this, VerifyOTP.class);
            i.putExtra("mobile_no", mobileno);
            i.putExtra("user_id", user_id);
            i.putExtra("language", "eng");
            i.putExtra("code", code);
            i.putExtra("latitude", latitude);
            i.putExtra("longitude", longitude);
            // CLEAR_TOP removes any VerifyOTP instance already above it on the stack, and NEW_TASK
            // lets it start a task of its own.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
