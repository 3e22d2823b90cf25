/*
 * Shows a read-only summary of a vehicle the user is adding, filled from values stored in
 * MySharedPreferences, and submits it to the add-vehicle endpoint. onCreate first turns the stored
 * latitude and longitude into a country name, then builds the screen and picks either the Qatar or
 * the other number-plate layout from that country. Pressing Next turns the stored values into a
 * JSON part through vehicleData and sends it as a multipart request, together with the photo held
 * in AddVehicle2.photoFile. A successful reply marks the vehicle as added and opens MainActivity.
 * countryName is the state that the layout, the request body and the click handler all read.
 */
package com.os.jinocustomer.Activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.PicassoTrustAll;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class AddVehicleDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnNext, btnVerify;
    private ImageView toggle_icon;
    private TextView colorView, tvMake, tvModel, tvYear, tvColor;
    LinearLayout aeNumPlateLay;
    FrameLayout qaNumPlateLay;
    /**
     * Boxes of the non-Qatar plate: edDigit1 holds the whole plate code, and edDigit2 to edDigit6
     * each hold one character of the plate number.
     */
    private TextView edDigit1, edDigit2, edDigit3, edDigit4, edDigit5, edDigit6;
    /**
     * Boxes of the Qatar plate, each holding one character of the stored Qatar plate number.
     */
    private TextView edDigit1Qa, edDigit2Qa, edDigit3Qa, edDigit4Qa, edDigit5Qa, edDigit6Qa;


    /**
     * Set by selectRegion from reverse geocoding. It stays null when the lookup fails, which
     * selects the non-Qatar layout and the non-Qatar request fields.
     */
    private String countryName;

    private TextView heading_tv;
    private Context context;
    MyProgressDialog progressDialog;
    private ImageView imv_plate_logo, imv_plate_logo_qa;
    LinearLayout platAe, platQa;

    private TextView tvEmirates, tvPlateCodeWithNumQa, tvPlateCode, tvPlateNumber;
    /**
     * Static, so these values are shared by all instances: they start at 0.0 and keep whatever an
     * earlier instance parsed when the stored strings are empty.
     */
    public static double latitude = 0.0;
    public static double longitude = 0.0;

    final String TAG = "VerifyOTP.java";
    private String responseText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup sits in one try, so an exception leaves the screen partly built instead of
        // crashing the app.
        try {
            setContentView(R.layout.activity_addvehicle_details);
            context = this;
            // selectRegion must run before initView, because initView reads countryName to choose
            // the plate layout.
            selectRegion();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the stored coordinates and reverse-geocodes them to set countryName. Empty stored
     * strings leave the static values as they were. If the geocoder throws or returns no match,
     * get(0) fails, the catch swallows the error and countryName stays null. The other address
     * fields are only computed locally, and only the address is logged.
     */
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
            Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
            // Asks for at most one match; only the first match is read below.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // Removes ", <country>" from the first address line, so "Street 5, Doha, Qatar"
            // becomes "Street 5, Doha".
            String address = addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(), "");
            countryName = addresses.get(0).getCountryName();
            String zipcode = addresses.get(0).getPostalCode();
            String subLocality = addresses.get(0).getSubLocality();
            String state = addresses.get(0).getAdminArea();
            String city = addresses.get(0).getLocality();
            Log.i("", "address :: " + address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // Not cancelable, so the user cannot dismiss it while the upload runs; both network
            // callbacks close it.
            progressDialog = new MyProgressDialog(this);
            progressDialog.setCancelable(false);
            btnNext = findViewById(R.id.btnNext);
            toggle_icon = findViewById(R.id.toggle_icon);
            colorView = findViewById(R.id.colorView);
            heading_tv = findViewById(R.id.heading_tv);
            toggle_icon.setOnClickListener(this);
            btnNext.setOnClickListener(this);
            tvMake = findViewById(R.id.tvMake);
            tvModel = findViewById(R.id.tvModel);
            tvYear = findViewById(R.id.tvYear);
            tvColor = findViewById(R.id.tvColor);
            qaNumPlateLay = findViewById(R.id.qa_num_plate);
            aeNumPlateLay = findViewById(R.id.ae_num_plate);
            platAe = findViewById(R.id.plat_ae);
            platQa = findViewById(R.id.plat_qa);
            imv_plate_logo = findViewById(R.id.imv_plate_logo);
            imv_plate_logo_qa = findViewById(R.id.imv_plate_logo_qa);
            edDigit1 = findViewById(R.id.edDigit1);
            edDigit2 = findViewById(R.id.edDigit2);
            edDigit3 = findViewById(R.id.edDigit3);
            edDigit4 = findViewById(R.id.edDigit4);
            edDigit5 = findViewById(R.id.edDigit5);
            edDigit6 = findViewById(R.id.edDigit6);

            edDigit1Qa = findViewById(R.id.edDigit1Qa);
            edDigit2Qa = findViewById(R.id.edDigit2Qa);
            edDigit3Qa = findViewById(R.id.edDigit3Qa);
            edDigit4Qa = findViewById(R.id.edDigit4Qa);
            edDigit5Qa = findViewById(R.id.edDigit5Qa);
            edDigit6Qa = findViewById(R.id.edDigit6Qa);

            tvEmirates = findViewById(R.id.tvEmirates);
            tvPlateCodeWithNumQa = findViewById(R.id.tvPlateCodeWithNumQa);
            tvPlateCode = findViewById(R.id.tvPlateCode);
            tvPlateNumber = findViewById(R.id.tvPlateNumber);

            tvMake.setText(MySharedPreferences.getmake(context));
            tvModel.setText(MySharedPreferences.getmodel(context));
            // The model type is kept as the view's tag so that vehicleData can later send it as
            // "type".
            tvModel.setTag(MySharedPreferences.getmodelType(context));
            tvYear.setText(MySharedPreferences.getyear(context));
            tvColor.setText(MySharedPreferences.getcolor(context));
            // The stored colour name is matched against a fixed list, ignoring case; a name not in
            // the list leaves colorView with its layout background.
            if (MySharedPreferences.getcolor(context).equalsIgnoreCase("Blue")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.blue));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("Brown")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.brown));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("Clear")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.clear));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("Cyan")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.cyan));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("Gray")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.gray));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("Green")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.greeen_jino));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("LightGray")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.lightgray));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("Orange")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.orange));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("Purple")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.purple));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("Red")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.redcolor));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("White")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("Yellow")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else if (MySharedPreferences.getcolor(context).equalsIgnoreCase("Black")) {
                colorView.setBackgroundColor(getResources().getColor(R.color.blackcolor));
            }

            // Uses a plain equals on the literal, so a null countryName (a failed lookup) falls
            // into the else branch without throwing.
            if ("Qatar".equals(countryName)) {
                // show Q.A Num plate lay
                qaNumPlateLay.setVisibility(View.VISIBLE);
                platQa.setVisibility(View.VISIBLE);
                // hide AE Num plate lay
                aeNumPlateLay.setVisibility(View.GONE);
                platAe.setVisibility(View.GONE);

                // Spreads the plate string over six boxes by index, and characters after the sixth
                // get no box. For example, "1234567" fills the boxes with "1" to "6", while
                // tvPlateCodeWithNumQa shows the full string.
                char[] chars = MySharedPreferences.getplatenumberqa(context).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (i == 0) {
                        edDigit1Qa.setText("" + chars[i]);
                    } else if (i == 1) {
                        edDigit2Qa.setText("" + chars[i]);
                    } else if (i == 2) {
                        edDigit3Qa.setText("" + chars[i]);
                    } else if (i == 3) {
                        edDigit4Qa.setText("" + chars[i]);
                    } else if (i == 4) {
                        edDigit5Qa.setText("" + chars[i]);
                    } else if (i == 5) {
                        edDigit6Qa.setText("" + chars[i]);
                    }
                }
                // A null icon falls back to the launcher icon.
                if (MySharedPreferences.getemiritesIcon(context) != null) {
                    PicassoTrustAll.getInstance(getApplicationContext()).load(MySharedPreferences.getemiritesIcon(context)).into(imv_plate_logo_qa);
                } else {
                    PicassoTrustAll.getInstance(getApplicationContext()).load(R.mipmap.ic_launcher).into(imv_plate_logo_qa);
                }
                tvPlateCodeWithNumQa.setText(MySharedPreferences.getplatenumberqa(context));
            } else {
                // hide Q.A Num plate lay
                qaNumPlateLay.setVisibility(View.GONE);
                platQa.setVisibility(View.GONE);
                // show AE Num plate lay
                aeNumPlateLay.setVisibility(View.VISIBLE);
                platAe.setVisibility(View.VISIBLE);

                // The first box takes the whole plate code, not a single character.
                edDigit1.setText(MySharedPreferences.getplatecode(context));
                // The next five boxes take the first five characters of the plate number. For
                // example, code "A" and number "12345" display A,1,2,3,4,5, and a shorter number
                // leaves the remaining boxes as the layout set them.
                char[] chars = MySharedPreferences.getplatenumber(context).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (i == 0) {
                        edDigit2.setText("" + chars[i]);
                    } else if (i == 1) {
                        edDigit3.setText("" + chars[i]);
                    } else if (i == 2) {
                        edDigit4.setText("" + chars[i]);
                    } else if (i == 3) {
                        edDigit5.setText("" + chars[i]);
                    } else if (i == 4) {
                        edDigit6.setText("" + chars[i]);
                    }
                }
                tvPlateCode.setText(MySharedPreferences.getplatecode(context));
                tvPlateNumber.setText(MySharedPreferences.getplatenumber(context));

                if (MySharedPreferences.getemiritesIcon(context) != null) {
                    PicassoTrustAll.getInstance(getApplicationContext()).load(MySharedPreferences.getemiritesIcon(context)).into(imv_plate_logo);
                } else {
                    PicassoTrustAll.getInstance(getApplicationContext()).load(R.mipmap.ic_launcher).into(imv_plate_logo);
                }
            }

            // Runs for both layouts.
            tvEmirates.setText(MySharedPreferences.getemirites(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an emirate name to its logo drawable on the non-Qatar plate, ignoring case. An unknown
     * name leaves the image unchanged, and a null name throws inside the try and is caught.
     */
    private void setPlateLogo(String emirate_name) {
        try {
            if (emirate_name.equalsIgnoreCase("Abu Dhabi")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.abudhabi_platelogo));
            } else if (emirate_name.equalsIgnoreCase("Ajman")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.ajman_platelogo));
            } else if (emirate_name.equalsIgnoreCase("Dubai")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.dubai));
            } else if (emirate_name.equalsIgnoreCase("Fujairah")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.mipmap.fujairah_logo));
            } else if (emirate_name.equalsIgnoreCase("Sharjah")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.sharjah_platelogo));
            } else if (emirate_name.equalsIgnoreCase("Ras Al Khaimah")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.rak_platelogo));
            } else if (emirate_name.equalsIgnoreCase("Umm al-Quwain")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.uaq_platelogo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // The country-specific plate fields are chosen inside vehicleData, which builds
                // the body before the upload starts.
                case R.id.btnNext:
                    try {
                        if("Qatar".equals(countryName)){
                                call_add_vechile_with_image_Api(vehicleData());
                        }else{
                            call_add_vechile_with_image_Api(vehicleData());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The back icon closes the screen without submitting anything.
                case R.id.toggle_icon:
                    finish();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // JSon Object for Pass Data
    public RequestBody vehicleData() throws JSONException {
        // Builds the JSON sent as the "data" part of the multipart request, reading every value
        // from MySharedPreferences.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_id", MySharedPreferences.getUserId(context));
        jsonObject.put("make_id", MySharedPreferences.getmakeid(context));
        jsonObject.put("modal_id", MySharedPreferences.getmodelid(context));
        jsonObject.put("country_id", MySharedPreferences.getcountryid(context));
        // For Qatar, the single stored Qatar plate string fills both plate_number and plate_code.
        if ("Qatar".equals(countryName)) {
            jsonObject.put("plate_number", MySharedPreferences.getplatenumberqa(context));
            jsonObject.put("plate_code", MySharedPreferences.getplatenumberqa(context));
        } else {
            jsonObject.put("plate_number", MySharedPreferences.getplatenumber(context));
            jsonObject.put("plate_code", MySharedPreferences.getplatecode(context));
        }
        jsonObject.put("color", MySharedPreferences.getcolor(context));
        jsonObject.put("year", MySharedPreferences.getyear(context));

        // Prefers the model type that initView saved as the tag.
        if (tvModel.getTag() != null) {
            jsonObject.put("type", tvModel.getTag().toString());
        } else {
            // Without a tag, scans the vehicle-type map for entries whose value is "SUV" and sends
            // the key. If several entries match, the last one the iteration reaches wins; if none
            // match, no "type" is sent.
            final Iterator entries = GlobalControl.getVehicleTypeHashMapList.entrySet().iterator();

            while (entries.hasNext()) {
                final Map.Entry entry = (Map.Entry) entries.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();

                if (value.equals("SUV")) {
                    jsonObject.put("type", key);
                }
            }
        }


        // An empty id is sent with the add request.
        jsonObject.put("id", "");

        Log.i("jsonObject Body :", "" + jsonObject);

        // The JSON text becomes a request body with the multipart/form-data media type, so it can
        // go into the part map that Retrofit sends.
        return RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject.toString());
    }


    // Add vehicle API call with the vehicle picture
    private void call_add_vechile_with_image_Api(RequestBody vehicleData) {

        try {
            // Without connectivity, only a toast is shown and nothing is sent.
            if (Util.hasInternet(context)) {
                progressDialog.show();
                // The part map is keyed by part name and here holds only "data".
                Map<String, RequestBody> map = new HashMap<>();

                RxService client = JinoApplication.getClient().create(RxService.class);
                Log.i("jsonObject Body :", "" + vehicleData);
                map.put("data", vehicleData);

                MultipartBody.Part fileToUpload = null;
                File file = AddVehicle2.photoFile;
                // The "vehicle_picture" part is always sent. When there is no photo, it carries an
                // empty body and an empty file name.
                if (file != null) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    fileToUpload = MultipartBody.Part.createFormData("vehicle_picture", file.getName(), requestFile);
                } else {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), "");
                    fileToUpload = MultipartBody.Part.createFormData("vehicle_picture", "", requestFile);
                }

                Log.i("jsonObject Body :", "" + map);
                Call<ResponseBody> addVehicleCall = client.add_vehicle_api_call(map, fileToUpload);
                addVehicleCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        // The dialog is dismissed first, so it closes whatever the body turns out
                        // to hold.
                        Util.dismissPrograssDialog(progressDialog);

                        try {
                            // Retrofit's body() is null for a non-2xx reply, so this line throws;
                            // the empty catch below then ignores it and no message is shown.
                            responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + responseText);
                            if (responseText != null) {
                                try {
                                    JSONObject jSobj_response = new JSONObject(responseText);

                                    // Expects {"response":{"status":...,"message":...}}; a missing
                                    // key throws JSONException, which is only logged.
                                    JSONObject jobj_response = jSobj_response.getJSONObject("response");
                                    boolean status = jobj_response.getBoolean("status");
                                    String message = jobj_response.getString("message");
                                    // On success: stores the vehicle-added flag, shows the server
                                    // message, sets result code 102 for the caller, opens
                                    // MainActivity and closes this screen. On failure: only the
                                    // message is shown and the user stays on this screen.
                                    if (status) {
                                        MySharedPreferences.setVechileAdd(context, true);

                                        Toast.makeText(AddVehicleDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                        setResult(102);
                                        // call Jino Home screen
                                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        Toast.makeText(AddVehicleDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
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
                        // A network or conversion failure is only logged; no toast is shown.
                        Util.dismissPrograssDialog(progressDialog);
                        Log.e("onFailure : ", "onFailure : " + t.getMessage());
                    }
                });
            } else {
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // finish comes first, so the custom slide animation applies to this closing transition.
        finish();
        overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);
    }
}
