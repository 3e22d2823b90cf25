/*
 * Runs the screen where a user types the four-digit one-time PIN sent to their phone by SMS, then
 * sends it to the server to sign them in. onCreate builds the views, registers with SmsReceiver,
 * requests the SMS permissions and reverse-geocodes the stored location into countryName. It then
 * reads the user id, number, dialling code, language and coordinates from the launching Intent and
 * starts a five-minute countdown. Verify posts the joined digits to the confirmation API; on
 * success the profile is saved to MySharedPreferences and the vehicle list is fetched to choose
 * the next screen. When the countdown ends, a resend link appears that requests a new PIN and
 * restarts the countdown.
 */
package com.os.jinocustomer.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.os.jinocustomer.Bean.My_vechiles_Model;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;
import com.os.jinocustomer.interfaces.SmsListener;
import com.os.jinocustomer.receiver.SmsReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyOTP extends AppCompatActivity implements View.OnClickListener,SmsListener {

    /**
     * Set to this activity in onCreate before initView, so later Toasts, preference reads and
     * network checks all use this screen's context.
     */
    private Context context;
    final String TAG = "VerifyOTP.java";
    MyProgressDialog progressDialog;
    private CoordinatorLayout coordinate_layout;
    private TextView txtDescription,timerTv,regenrate_otp;
    private LinearLayout timerLl;
    private EditText edDigit1, edDigit2, edDigit3, edDigit4;
    private Button btnVerify;
    /**
     * Raw body text of the last confirmation or resend reply; both callbacks write to it.
     */
    String responseText="";
    /**
     * Filled from Intent extras in onCreate and kept at "" if the extras are missing; userId is
     * overwritten with the server's value after a successful verify.
     */
    String userId="",phoneNumber="",language="",code="";
    private ImageView ivBack;
    /**
     * Vehicles from the last listing reply; an empty list sends the user to the first-vehicle
     * screen.
     */
    List<My_vechiles_Model.ResponseBean.DataBean> listData;
    private My_vechiles_Model vechilesResponse;
    /**
     * Static, so the value is shared by every instance of this screen and by any class that reads
     * it, and it outlives the activity.
     */
    public static double latitude;
    public static double longitude;
    private String countryName;
    /**
     * Request code passed with the SMS permission request in checkAndRequestPermissions.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and ends the remaining steps, so a failure in
        // initView would also skip reading the extras and starting the timer.
        try {
            setContentView(R.layout.activity_verify_mobile);
            context = VerifyOTP.this;
            initView();
            // Registers this activity as the receiver's listener, so incoming SMS text is
            // delivered to messageReceived.
            SmsReceiver.bindListener(this);
            checkAndRequestPermissions();
            // Runs before the Intent extras are read, so geocoding uses the saved preference
            // coordinates, or the static values left from earlier (0.0 at first start) when none
            // are saved.
            selectRegion();

            try
            {
                // getExtras() returns null when the Intent has no extras; the NullPointerException
                // is caught here, the fields stay "" and the countdown still starts.
                userId=getIntent().getExtras().getString("user_id");
                phoneNumber=getIntent().getExtras().getString("mobile_no");
                language=getIntent().getExtras().getString("language");
                code=getIntent().getExtras().getString("code");
                // getDouble returns 0.0 for a missing key; these values replace the statics only
                // after selectRegion has already used them.
                latitude=getIntent().getExtras().getDouble("latitude");
                longitude=getIntent().getExtras().getDouble("longitude");
                // The dialling code and the number are joined with no separator between them.
                txtDescription.setText("Enter the pin you have received via SMS on "+code+phoneNumber);
            }catch (Exception e){
                e.printStackTrace();
            }
            setTimerStart();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Resolves the device's country name for the Verify branch in onClick; every failure is caught
     * and leaves countryName null.
     */
    private void selectRegion() {
        try {
            // Empty preference strings are skipped so parseDouble is not given ""; a non-numeric
            // string throws NumberFormatException, which the catch below absorbs.
            if(!MySharedPreferences.getLatitude(context).isEmpty())
            {
                latitude=Double.parseDouble(MySharedPreferences.getLatitude(context));
            }
            if(!MySharedPreferences.getLongitude(context).isEmpty())
            {
                longitude=Double.parseDouble(MySharedPreferences.getLongitude(context));
            }

            Log.i("","latitude, longitude : "+latitude+longitude);
            Geocoder geocoder;
            List<Address> addresses;
            // English, so that countryName is "Qatar" whatever the device language.
            geocoder = new Geocoder(this, Locale.ENGLISH);
            // Asks for one result; an empty list makes get(0) throw, which is caught, so
            // countryName stays null.
            addresses = geocoder.getFromLocation(latitude,longitude, 1);
            // Removes the trailing country from the first address line, e.g. "Street 1, Doha,
            // Qatar" becomes "Street 1, Doha".
            String address=addresses.get(0).getAddressLine(0).replace(", "+addresses.get(0).getCountryName(),"");

            countryName=addresses.get(0).getCountryName();
            String postalCode=addresses.get(0).getPostalCode();
            String sublocality=addresses.get(0).getSubLocality();
            String adminArea=addresses.get(0).getAdminArea();
            String locality=addresses.get(0).getLocality();
            String countryCode=addresses.get(0).getCountryCode();

            Log.i("","address :: "+address);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Binds the views and links the four digit boxes so typing moves focus forward and deleting
     * moves it back.
     */
    private void initView() {

        try {
            progressDialog = new MyProgressDialog(this);
            // Not cancellable, so the user cannot dismiss the spinner while a request is running.
            progressDialog.setCancelable(false);
            btnVerify = findViewById(R.id.btnVerify);
            ivBack=findViewById(R.id.ivBack);
            btnVerify.setOnClickListener(this);
            ivBack.setOnClickListener(this);
            edDigit1 = findViewById(R.id.edDigit1);
            edDigit2 = findViewById(R.id.edDigit2);
            edDigit3 = findViewById(R.id.edDigit3);
            edDigit4 = findViewById(R.id.edDigit4);
            timerTv = findViewById(R.id.timerTv);
            timerLl=findViewById(R.id.timerLl);
            regenrate_otp=findViewById(R.id.regenrate_otp);
            txtDescription=findViewById(R.id.txtDescription);
            coordinate_layout = findViewById(R.id.coordinate_layout);
            regenrate_otp.setOnClickListener(this);
            edDigit1.addTextChangedListener(new TextWATCHER(edDigit2));
            edDigit2.addTextChangedListener(new TextWATCHER(edDigit3));
            edDigit3.addTextChangedListener(new TextWATCHER(edDigit4));
            // The last box points to itself, so focus stays on it after its digit is typed.
            edDigit4.addTextChangedListener(new TextWATCHER(edDigit4));


            // The first box gets no key listener, so there is nowhere earlier for delete to move
            // focus.
            edDigit4.setOnKeyListener(new CommonOnKeyListener(edDigit3));
            edDigit3.setOnKeyListener(new CommonOnKeyListener(edDigit2));
            edDigit2.setOnKeyListener(new CommonOnKeyListener(edDigit1));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * Only logs the SMS text; the digit boxes are not filled from it.
     */
    @Override
    public void messageReceived(String text) {
        Log.d("Otp Receive", text);
         }

    // Moves focus to the next digit field once a digit is entered
    public class TextWATCHER implements TextWatcher {

        /**
         * Only editText is set, by the constructor; it is the box that receives focus.
         */
        EditText editText, previous_edt;

        public TextWATCHER(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            // Fires only when the box holds exactly one character, so clearing it or pasting two
            // characters leaves focus where it is.
            if (s.toString().length() == 1) {
                editText.requestFocus();
            }
        }
    }

    /**
     * Returns focus to the box given in the constructor when delete is released in the box this
     * listener is attached to.
     */
    public class CommonOnKeyListener implements View.OnKeyListener {
        public EditText editText;

        public CommonOnKeyListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // On delete, move focus back to the previous digit field
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                editText.requestFocus();
                // Only the key-up is consumed; the key-down returns false and goes through normal
                // handling.
                return true;
            }
            return false;
        }
    }


    /**
     * Handles the resend link, the Verify button and the back arrow by view id.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.regenrate_otp:
                    ReganrateCallWebService();
                    break;
                case R.id.btnVerify:
                    // Boxes are checked in order, and the first empty one stops the check; trim
                    // makes a box holding only spaces count as empty.
                    if(edDigit1.getText().toString().trim().length()==0)
                    {

                        Toast.makeText(context, "Please enter Valid Otp.", Toast.LENGTH_SHORT).show();
                    }else if(edDigit2.getText().toString().trim().length()==0)
                    {

                        Toast.makeText(context, "Please enter Valid Otp.", Toast.LENGTH_SHORT).show();
                    }
                    else if(edDigit3.getText().toString().trim().length()==0)
                    {

                        Toast.makeText(context, "Please enter Valid Otp.", Toast.LENGTH_SHORT).show();
                    }else if(edDigit4.getText().toString().trim().length()==0)
                    {

                        Toast.makeText(context, "Please enter Valid Otp.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Joins the boxes in order, e.g. "1","2","3","4" gives "1234".
                        String otp=edDigit1.getText().toString().trim()+edDigit2.getText().toString().trim()+edDigit3.getText().toString().trim()+edDigit4.getText().toString().trim();
                        if("Qatar".equals(countryName))
                        {
                            call_Otp_Api(otp);
                        }else
                            call_Otp_Api(otp);
                    }
                    break;
                // Last case, so the missing break has no effect; opens Login and closes this
                // screen.
                case R.id.ivBack:
                    login();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the PIN and device details to the confirmation endpoint and, on success, saves the
     * returned profile and moves on through submit.
     */
    private void call_Otp_Api(String otp) {
        try {
            if (Util.hasInternet(context))
            {
                // The dialog is dismissed first thing in onResponse, before the body is parsed.
                progressDialog.show();
                HashMap myHashMap = new HashMap<>();
                myHashMap.put("user_id",userId);
                myHashMap.put("otp",otp);
                myHashMap.put("language", language);
                // Location comes from saved preferences, not from the static fields set from the
                // Intent.
                myHashMap.put("latitude", MySharedPreferences.getLatitude(context));
                myHashMap.put("longitude", MySharedPreferences.getLongitude(context));
                myHashMap.put("device_type", "android");
                myHashMap.put("device_details", Build.MODEL+"\t Android  "+ Build.VERSION.RELEASE);
                myHashMap.put("device_id", MySharedPreferences.getDeviceId(context));

                Log.e("myHashMap  : ", "myHashMap : " + myHashMap.keySet());

                JinoApplication.getClient().create(RxService.class).Otp_confirmation_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            // body() is null for an unsuccessful HTTP status; the resulting
                            // exception falls into the silent outer catch with no message shown.
                            responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + responseText);
                            if (responseText != null) {
                                JSONObject jsonObject;

                                try {
                                    jsonObject = new JSONObject(responseText);
                                    // Expects a reply shaped as
                                    // {"response":{"status":..,"message":..,"data":[..]}}; a
                                    // missing key throws JSONException, which is printed, and
                                    // submit is not reached.
                                    JSONObject responseObj = jsonObject.getJSONObject("response");
                                    Boolean status = responseObj.getBoolean("status");
                                    String message = responseObj.getString("message");

                                    if (status) {
                                        JSONArray jsonaArray = responseObj.getJSONArray("data");

                                        for (int i = 0; i < jsonaArray.length(); i++) {
                                            // userId comes from the first element on every pass,
                                            // while the other fields come from element i.
                                            userId = ((JSONObject) jsonaArray.get(0)).getString("user_id");
                                            String first_name = ((JSONObject) jsonaArray.get(i)).getString("first_name");
                                            String last_name = ((JSONObject) jsonaArray.get(i)).getString("last_name");
                                            String country_code = ((JSONObject) jsonaArray.get(i)).getString("country_code");
                                            String phone_number = ((JSONObject) jsonaArray.get(i)).getString("mobile");
                                            String email_address = ((JSONObject) jsonaArray.get(i)).getString("email");
                                            String notification = ((JSONObject) jsonaArray.get(i)).getString("notification");
                                            String notification_count = ((JSONObject) jsonaArray.get(i)).getString("notification_count");
                                            String profile_image = ((JSONObject) jsonaArray.get(i)).getString("img");
                                            String reference_number = ((JSONObject) jsonaArray.get(i)).getString("referenceNumber");
                                            String last_digits = ((JSONObject) jsonaArray.get(i)).getString("lastDigits");


                                            JSONObject country = ((JSONObject) jsonaArray.get(i)).getJSONObject("country");
                                            String countryId = country.getString("id");

                                            Log.e("Response-->", "countryId-->" + email_address);
                                            // With more than one element, each pass overwrites the
                                            // same preference keys, so the last element's values
                                            // remain.
                                            MySharedPreferences.setUserId(context,userId);
                                            MySharedPreferences.setCountryId(context,countryId);
                                            MySharedPreferences.setFirstName(context,first_name);
                                            MySharedPreferences.setLastName(context,last_name);
                                            MySharedPreferences.setUserName(context,first_name+" "+last_name);
                                            MySharedPreferences.setUserEmail(context,email_address);
                                            MySharedPreferences.setPhoneNumber(context,phone_number.trim());
                                            MySharedPreferences.setProfileImage(context,profile_image);
                                            MySharedPreferences.setReferenceNumber(context,reference_number);
                                            MySharedPreferences.setLastDigits(context,last_digits);
                                            // Written as "active" on every successful verify.
                                            MySharedPreferences.setMaintenanceMode(context,"active");
                                        }
                                        // Runs only after all profile fields are saved, since the
                                        // vehicle request reads the user id from preferences.
                                        submit();
                                        Toast.makeText(VerifyOTP.this, "" + message, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(VerifyOTP.this, "" + message, Toast.LENGTH_SHORT).show();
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
     * Returns to Login and finishes this activity so it is not left on the back stack.
     */
    private void login() {
        Intent login = new Intent(context, Login.class);
        startActivity(login);
        finish();
    }

    /**
     * Starts the notification-count request and the vehicle listing after a successful verify.
     */
    private void submit()
    {
        Util.getNotificationCountApi(context);
        call_vechiles_listing_Api();
    }

    /**
     * Chooses the first screen after login from whether the user already has vehicles.
     */
    private void call_vechiles_listing_Api() {
        try {
            if (Util.hasInternet(context))
            {
                progressDialog.show();
                HashMap myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);

                JinoApplication.getClient().create(RxService.class).get_vechiles_api_call(myHashMap).enqueue(new Callback<My_vechiles_Model>() {
                    @Override
                    public void onResponse(Call<My_vechiles_Model> call, Response<My_vechiles_Model> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            vechilesResponse = response.body();
                            Log.e("Response-->", "Response-->" + vechilesResponse);
                            // A null body leaves the user on this screen with the dialog already
                            // dismissed.
                            if (vechilesResponse != null) {
                                if(vechilesResponse.getResponse().isStatus())
                                {
                                    listData = vechilesResponse.getResponse().getData();
                                    // An empty list opens the first-vehicle screen; a non-empty
                                    // list marks a vehicle as added and opens MainActivity.
                                    if(listData.size()==0)
                                    {
                                        Intent intent = new Intent(VerifyOTP.this, InitialAdd_Vechile_Activity.class);
                                        // NEW_TASK with CLEAR_TASK removes this screen and
                                        // everything below it, so Back cannot return to PIN entry.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }else
                                    {
                                        MySharedPreferences.setVechileAdd(context,true);
                                        Intent intent = new Intent(VerifyOTP.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }else
                                {
                                    Intent intent = new Intent(VerifyOTP.this, InitialAdd_Vechile_Activity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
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
     * Hides the resend link and shows a countdown for 300000 ms (5 × 60 × 1000) that ticks once
     * per second.
     */
    public void setTimerStart() {
        try {
            regenrate_otp.setVisibility(View.GONE);
            timerLl.setVisibility(View.VISIBLE);
            new CountDownTimer(5 * 60 * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Minutes are taken modulo the hour and seconds modulo the minute, e.g. 125000
                    // ms gives 2 minutes and 125 − 120 = 5 seconds, shown as "02:05".
                    String time = "" + String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    timerTv.setText(time);
                }

                // Swaps the countdown for the resend link once the full five minutes have passed.
                public void onFinish() {
                    regenrate_otp.setVisibility(View.VISIBLE);
                    timerLl.setVisibility(View.GONE);
                    timerTv.setText("00.00");

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a new PIN for the same number, dialling code and language that came with the
     * Intent.
     */
    private void ReganrateCallWebService() {
        try {
            if (Util.hasInternet(context))
            {
                progressDialog.show();
                HashMap myHashMap = new HashMap<>();
                myHashMap.put("mobile", phoneNumber);
                myHashMap.put("country_code", code);
                myHashMap.put("language", language);
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                JinoApplication.getClient().create(RxService.class).resendOtp_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + response.code());
                            if (responseText != null) {
                                JSONObject jsonObject;

                                try {
                                    jsonObject = new JSONObject(responseText);

                                    JSONObject responseObj = jsonObject.getJSONObject("response");
                                    Boolean status = responseObj.getBoolean("status");
                                    String message = responseObj.getString("message");

                                    // Only a true status restarts the countdown; otherwise the
                                    // server message is shown and the resend link stays visible.
                                    if (status) {

                                        JSONArray jsonaArray =responseObj.getJSONArray("data");

                                        // Runs before data[0] is read, so the countdown restarts
                                        // even if that read throws.
                                        setTimerStart();
                                        String mobile_otp= ((JSONObject) jsonaArray.get(0)).getString("mobile_otp");


                                    }else
                                    {
                                        Toast.makeText(VerifyOTP.this, "" + message, Toast.LENGTH_SHORT).show();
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
     * Only closes this screen; unlike the back arrow, it does not open Login.
     */
    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the given slide animations replace the default exit transition.
        overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);
    }



    /**
     * Requests any of RECEIVE_SMS, READ_SMS and SEND_SMS that are not yet granted, all in one
     * system dialog.
     */
    private boolean checkAndRequestPermissions() {
        int sendsms = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int receivesms = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int readsms = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receivesms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }
        if (readsms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (sendsms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        // Returns false when a request was issued and true when all three are already granted; the
        // user's answer arrives later through the request code.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
