/*
 * Lets the customer edit their name and email, prefilled from saved preferences, and sends the
 * change as a multipart request. onCreate binds the views and then runs selectRegion, which picks
 * the dialing prefix and flag from the reverse-geocoded country. The update button runs submit's
 * checks in order, then call_edit_profile_Api. A true status from that call triggers getProfile,
 * which refreshes the saved user details and the main screen's name label and then closes this
 * screen. The mobile number sits in a TextView and is shown with its prefix.
 */
package com.os.jinocustomer.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.ConvertJsonToMap;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfile extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate before initView, and every preference read in this class goes through
     * it.
     */
    private Context context;
    private ImageView toggle_icon, flagIcon;
    private Button btn_UpdatePassword, btnVerify, btnNext;
    private EditText et_username, et_useremail;
    private TextView et_usermobile;
    final String TAG = "VerifyOTP.java";
    /**
     * submit fills these from the form, and call_edit_profile_Api reads username and useremail
     * when it builds the parts.
     */
    String username = "", useremail = "", usermobile = "", response1 = "", response2 = "";
    MyProgressDialog progressDialog;
    private String countryName;
    /**
     * Static, so every instance shares it. An empty stored coordinate keeps the previous value,
     * which is 0 on first use.
     */
    public static double latitude = 0;
    public static double longitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile);
        context = this;
        initView();
        // This must run after initView because it writes into the views. A geocoder failure
        // fills them through setData.
        selectRegion();


    }

    private void selectRegion() {
        try {
            if (!MySharedPreferences.getLatitude(context).isEmpty()) {
                latitude = Double.parseDouble(MySharedPreferences.getLatitude(context));
            }
            if (!MySharedPreferences.getLongitude(context).isEmpty()) {
                longitude = Double.parseDouble(MySharedPreferences.getLongitude(context));
            }
            Log.i("", "latitude, longitude : " + latitude + longitude);

            // English, so that countryName is "Qatar" whatever the device language.
            Geocoder geocoder = new Geocoder(EditProfile.this, Locale.ENGLISH);
            // A synchronous lookup. An empty result throws at get(0), and the catch fills the
            // form through setData.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // Removes ", <country>" from the first address line, so "X, Y, Qatar" logs as "X, Y".
            String knownName = addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(), "");
            countryName = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String subLocality = addresses.get(0).getSubLocality();
            String state = addresses.get(0).getAdminArea();
            String city = addresses.get(0).getLocality();
            // Only "Qatar" gets the +974 prefix and the flag_qar image. Any other country gets
            // +971 and flag_ae. A stored phone " 501234567 " is trimmed and shown as "+974
            // 501234567".
            if ("Qatar".equals(countryName)) {
                String phoneNumber = MySharedPreferences.getPhoneNumber(context).trim();
                et_useremail.setText("" + MySharedPreferences.getUserEmail(context));
                et_usermobile.setText("+974 " + phoneNumber);
                Picasso.with(EditProfile.this).load(R.drawable.flag_qar).into(flagIcon);
                et_username.setText("" + MySharedPreferences.getFirstName(context));
            } else {
                String phoneNumber = MySharedPreferences.getPhoneNumber(context).trim();
                et_useremail.setText("" + MySharedPreferences.getUserEmail(context));
                et_usermobile.setText("+971 " + phoneNumber);
                Picasso.with(EditProfile.this).load(R.drawable.flag_ae).into(flagIcon);
                et_username.setText("" + MySharedPreferences.getFirstName(context));
            }
            Log.i("", "address :: " + knownName);

        } catch (Exception e) {
            e.printStackTrace();
            setData();
        }
    }


    /**
     * The fallback when the country is unknown. This is always +971 and never uses the country.
     */
    private void setData() {
        String phoneNumber = MySharedPreferences.getPhoneNumber(context).trim();

        et_useremail.setText("" + MySharedPreferences.getUserEmail(context));
        et_usermobile.setText("+971 " + phoneNumber);
        et_username.setText("" + MySharedPreferences.getFirstName(context));
    }

    /**
     * Creates the progress dialog before any request can start. Only the update button and the
     * back icon get click handlers.
     */
    private void initView() {
        progressDialog = new MyProgressDialog(EditProfile.this);
        progressDialog.setCancelable(false);
        toggle_icon = findViewById(R.id.back_icon);
        et_username = findViewById(R.id.et_username);
        flagIcon = findViewById(R.id.flag_icon);
        et_usermobile = findViewById(R.id.et_usermobile);
        et_useremail = findViewById(R.id.et_useremail);
        btn_UpdatePassword = findViewById(R.id.btn_UpdatePassword);

        btn_UpdatePassword.setOnClickListener(this);
        toggle_icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A JSONException from submit is only logged, and the click has no other effect.
        switch (v.getId()) {
            case R.id.btn_UpdatePassword:
                try {
                    submit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back_icon:
                finish();
                break;
        }

    }


    /**
     * Stops at the first failed check, shows a toast and sends nothing. The checks run in this
     * order: username present, email present, email format, mobile present, then mobile length.
     */
    private void submit() throws JSONException {
        // validate
        username = et_username.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Util.Toast(context, "Please enter username");
            return;
        }

        useremail = et_useremail.getText().toString().trim();
        if (TextUtils.isEmpty(useremail)) {
            Util.Toast(context, "Please enter user email");
            return;
        }

        if (!Util.isValidEmail(useremail)) {
            Util.Toast(context, "Please enter valid user email id");
            return;
        }

        // This text includes the prefix and space written by selectRegion or setData.
        usermobile = et_usermobile.getText().toString().trim();
        if (TextUtils.isEmpty(usermobile)) {
            Util.Toast(context, "Please enter mobile number");
            return;
        }

        // Counts the whole text, prefix and space included. "+971 501234567" has 14 characters and
        // passes, while a bare "+971" has 4 and is stopped.
        if (usermobile.trim().length() < 9) {
            Toast.makeText(EditProfile.this, "Phone number should be 9 digits", Toast.LENGTH_SHORT).show();
            return;
        }

        call_edit_profile_Api();
    }


    /**
     * Inserts the bitmap into the device's media store under the title "Pictura" and parses the
     * returned URI string.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Pictura", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row. It expects the query to return a cursor with at
     * least one row; in call_edit_profile_Api a failure here is caught and leaves imageFile null.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Trims the text and wraps it as a multipart form part. Null text throws here, and
     * call_edit_profile_Api's outer catch then dismisses the dialog and sends nothing.
     */
    public RequestBody setMultipart(String text) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), text.trim());
    }

    /**
     * Builds the text parts, an optional image part and the Retrofit call, then sends it
     * asynchronously. The progress dialog shown here is dismissed in every path: response, failure
     * or exception.
     */
    private void call_edit_profile_Api() {
        progressDialog.show();
        File imageFile = null;
        // This screen has no photo to pick, so no image is sent and the stored one stays.
        Bitmap icon = null;
        try {
            HashMap<String, RequestBody> partMap = new HashMap<>();
            partMap.put("user_id", setMultipart(MySharedPreferences.getUserId(context)));
            partMap.put("device_id", setMultipart(MySharedPreferences.getDeviceId(context)));
            partMap.put("device_type", setMultipart("android"));
            String deviceName = android.os.Build.MODEL;
            String androidVersion = Build.VERSION.RELEASE;
            // For example, model X1 on release 12 gives "X1\t Android  12".
            String deviceDetails = deviceName + "\t Android  " + androidVersion;
            partMap.put("device_details", setMultipart(deviceDetails));

            partMap.put("first_name", setMultipart(username));
            // Always sent empty, because the form has a single name field.
            partMap.put("last_name", setMultipart(""));
            partMap.put("latitude", setMultipart(MySharedPreferences.getLatitude(context)));
            partMap.put("longitude", setMultipart(MySharedPreferences.getLongitude(context)));
            // Fixed to "eng" here, while getProfile sends the language saved in preferences.
            partMap.put("language", setMultipart("eng"));
            partMap.put("email", setMultipart(useremail));

            MultipartBody.Part body = null;
            if (icon != null) {
                try {
                    Uri uri = getImageUri(getApplicationContext(), icon);
                    // If resolving the path fails, imageFile stays null and the request is sent
                    // without an image part.
                    imageFile = new File(getRealPathFromURI(uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only a resolved file becomes a part named "image", carrying the file's own name.
            if (imageFile != null) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                body = MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);
            }


            RxService rxService = JinoApplication.getInstance().getRequestQueue().create(RxService.class);


            Call<ResponseBody> call;
            if (body != null)
                call = rxService.edit_profile_profile(partMap, body);
            else
                call = rxService.edit_profile_profile(partMap, body);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Dismissed before parsing, so a malformed reply cannot leave the dialog
                    // showing.
                    Util.dismissPrograssDialog(progressDialog);
                    try {
                        JSONObject jObj = new JSONObject(response.body().string());

                        Log.e("tg", "response from server = " + jObj.toString());
                        // A true status shows the message and refreshes the profile. A false
                        // status shows the message and keeps the screen open.
                        if (jObj.getJSONObject("response").getBoolean("status")) {
                            Util.Toast(context, jObj.getJSONObject("response").getString("message"));
                            getProfile();
                        } else {
                            Util.Toast(context, jObj.getJSONObject("response").getString("message"));
                        }
                    } catch (Exception e) {
                        // Parse errors and a null body are only logged under TAG, with no toast.
                        Log.e(TAG, e.toString());

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Util.dismissPrograssDialog(progressDialog);
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            // Reached if building a part fails before the call is queued.
            Util.dismissPrograssDialog(progressDialog);
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Fetches the saved user's profile and, on a true status, copies it into preferences. It then
     * updates the main screen's name label and closes this screen.
     */
    private void getProfile() {
        try {

            JSONObject jo = new JSONObject();
            jo.put("user_id", MySharedPreferences.getUserId(context));
            jo.put("language", MySharedPreferences.getLanguage(context));


            RxService rxService = JinoApplication.getInstance().getRequestQueue().create(RxService.class);
            // ConvertJsonToMap turns the two JSON keys into the map this endpoint takes.
            Call<ResponseBody> call = rxService.getProfile(new ConvertJsonToMap().jsonToMap(jo));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().string());

                        Log.e("tg", "response from server = " + jObj.toString());
                        if (jObj.getJSONObject("response").getBoolean("status")) {
                            JSONObject jsonObject = jObj.getJSONObject("response").getJSONObject("data");
                            MySharedPreferences.setFirstName(context, jsonObject.getString("first_name"));
                            MySharedPreferences.setLastName(context, jsonObject.getString("last_name"));
                            // Joins first and last name with one space, so "A" and "B" are stored
                            // as "A B".
                            MySharedPreferences.setUserName(context, jsonObject.getString("first_name") + " " + jsonObject.getString("last_name"));
                            MySharedPreferences.setUserEmail(context, jsonObject.getString("email"));
                            // The mobile number is trimmed before storing, matching the trim
                            // applied when it is shown.
                            MySharedPreferences.setPhoneNumber(context, jsonObject.getString("mobile").trim());
                            MySharedPreferences.setProfileImage(context, jsonObject.getString("img"));
                            // These two keys update preferences only when present. Otherwise the
                            // previously stored values remain.
                            if (jsonObject.has("notification"))
                                MySharedPreferences.setNotificationSetting(context, jsonObject.getString("notification"));
                            if (jsonObject.has("unread_badge_count"))
                                MySharedPreferences.setNotificationCount(context, jsonObject.getString("unread_badge_count"));
                            // MainActivity exposes this label as a static field, so it is updated
                            // only when non-null.
                            if(MainActivity.user_profile_name_tv!=null) {
                                MainActivity.user_profile_name_tv.setText(jsonObject.getString("first_name"));
                            }
                            // Closes only on a true status. A false status or a parse failure
                            // leaves the screen open with no message.
                            EditProfile.this.finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // With no call to super.onBackPressed(), the back key only sets the transition and does
        // not close this screen. The back icon's finish() does close it.
        overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
