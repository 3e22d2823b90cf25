/*
 * Edits one saved vehicle. Fields and views are prefilled from intent extras, the user may change
 * make, model, year, colour, city, plate and photo, and Next sends the result with the picture to
 * an update request. The saved coordinates are reverse-geocoded first. A country of Qatar selects
 * a single six-box plate layout, while any other value or a failed lookup selects the
 * code-plus-number layout. A make/model request fills the make lists and the city spinner
 * asynchronously. Make and model come back from MakeActivity and ModelActivity under codes 112 and
 * 113, and result code 102 is returned on save or close and passed up from child screens.
 */
package com.os.jinocustomer.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Bean.CityBeanX;
import com.os.jinocustomer.Bean.MakesBean;
import com.os.jinocustomer.Bean.VehicleModelBean;
import com.os.jinocustomer.Bean.VehicleResponse;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.Constant.SweaterConstant;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;

import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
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
import retrofit2.Response;

/**
 * The activity handles its own clicks: onClick dispatches by view id for Next, the close icon, the
 * vehicle picture and the make and model labels.
 */
public class EditVehicleDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    final String TAG = "VerifyOTP.java";
    private Button btnNext;
    private ImageView toggle_icon;
    private TextView heading_tv;
    /**
     * The year and colour spinners put a hint at position 0 that cannot be picked. The emirate
     * spinner lists the city names from the make/model response in the order the server sent them.
     */
    private Spinner spnr_color, spnr_year, spnr_emirate;
    /**
     * Built by setSpinneryear and setSpinnercolor; index 0 of each list is the hint string.
     */
    ArrayList<String> arr_year, arr_color;
    DisplayImageOptions options;
    /**
     * All makes from the make/model response; each entry carries its own list of models.
     */
    List<MakesBean> listData = new ArrayList<>();
    /**
     * Models of the current make, handed to ModelActivity. It starts empty, is filled from the
     * make/model response for the make_id that came with the intent, and is replaced when
     * MakeActivity returns a make.
     */
    List<VehicleModelBean> vechilelistData = new ArrayList<>();
    private VehicleResponse vehicleResponse;
    private Context context;
    MyProgressDialog progressDialog;
    private EditText et_PlateNumber, et_PlateCode, et_PlateCodeWithNumQa;
    private TextView edDigit1, edDigit2, edDigit3, edDigit4, edDigit5, edDigit6;
    private TextView edDigit1Qa, edDigit2Qa, edDigit3Qa, edDigit4Qa, edDigit5Qa, edDigit6Qa;
    boolean value = false;
    String responseText = "";
    private ImageView imv_plate_logo, imv_plate_logo_qa;
    private String tyre_fr, tyre_fl, tyre_rr, tyre_rl, care_register, insurance_exp;
    private String tyre_manufactured, battery_life, make, model, emirites;
    /**
     * make_id and model_id start as the ids from the intent and are sent as make and model. They
     * change only when MakeActivity or ModelActivity returns a choice.
     */
    private String make_name, model_name, year, plate_code, plate_number, plate_number_qa, color_new, vechile_id, make_id = "", model_id = "", vechile_image;
    private ImageView img_vechile;
    private TextView colorTv, yearTv, modelTv, makeTv, colorView, emirateTv;
    /**
     * Stays null until a picture is chosen; call_edit_vechile_Api then sends an empty
     * vehicle_picture part instead of a file.
     */
    private File photoFileedit;
    /**
     * Target the camera apps are asked to write to; the same value is also saved in default
     * preferences under the key path.
     */
    private Uri outputFileUri;
    private String fname;
    /**
     * Static, so the last parsed coordinates are shared by all instances and kept when the stored
     * preference is empty; they start at 0.0.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Assigned only in selectRegion. Every comparison of it is written as
     * "Qatar".equals(countryName), so a null left by a failed lookup takes the non-Qatar path.
     */
    private String countryName;
    /**
     * City name taken from the country_id extra. setSpinneremirate looks it up among the city
     * names with equals, so it must match one of them exactly to be preselected.
     */
    private String countryValue = "";
    /**
     * City list from the make/model response. It is null until that request succeeds, and the
     * emirate listener, setSpinneremirate and vehicleData all read it.
     */
    List<CityBeanX> countrylistData;
    /**
     * Created lazily by getPicasso and reused for the vehicle picture and the plate logos.
     */
    private Picasso picasso;
    private String model_type = "";
    /**
     * Container pairs for the two plate styles; initView shows one pair and hides the other,
     * depending on countryName.
     */
    FrameLayout qaNumPlateLay;
    LinearLayout aeNumPlateLay, platAe, platQa;

    /**
     * Reverse-geocodes the saved coordinates on the calling thread to set countryName. Any failure
     * is caught and leaves countryName unchanged: a non-numeric stored value in parseDouble, an
     * I/O error from the geocoder, or an empty result list at get(0).
     */
    private void selectRegion() {
        try {

            Geocoder geocoder;
            List<Address> addresses;
            // English, so that countryName is "Qatar" whatever the device language.
            geocoder = new Geocoder(this, Locale.ENGLISH);
            // An empty stored value keeps the previous static coordinate instead of replacing it.
            if (!MySharedPreferences.getLatitude(context).isEmpty()) {
                latitude = Double.parseDouble(MySharedPreferences.getLatitude(context));
            }
            if (!MySharedPreferences.getLongitude(context).isEmpty()) {
                longitude = Double.parseDouble(MySharedPreferences.getLongitude(context));
            }
            Log.i("", "latitude, longitude : " + latitude + longitude);
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 = maximum number of results
            // The address line, with ", " plus the country name cut out, is only logged. For
            // example, a line ending in ", Qatar" with country Qatar loses that suffix.
            String address = addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(), "");
            countryName = addresses.get(0).getCountryName();

            Log.i("", "address :: " + address);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Order matters here. selectRegion fills countryName before initView picks the plate layout,
     * initView finds the views that getDataIntent fills, and the progress dialog must exist before
     * call_get_make_modal_Api shows it. An exception anywhere leaves the screen as far as it got.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_editvehicle_details);
            context = this;

            selectRegion();

            initView();

            // One decoded default background serves as the image while loading, for an empty URI
            // and on failure, with memory and disk caching and EXIF orientation applied.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_bg);
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(new BitmapDrawable(context.getResources(), bitmap))
                    .showImageForEmptyUri(new BitmapDrawable(context.getResources(), bitmap))
                    .showImageOnFail(new BitmapDrawable(context.getResources(), bitmap))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            // Replaces the dialog that initView already created, again with cancel disabled, so
            // the request below shows this one.
            progressDialog = new MyProgressDialog(context);
            progressDialog.setCancelable(false);

            getDataIntent();
            call_get_make_modal_Api();
            // The spinner selection stays at the hint, so the adapters' getView leaves yearTv and
            // colorTv with the values getDataIntent set from the intent.
            setSpinneryear(yearTv, spnr_year, 0, "");
            setSpinnercolor(colorTv, spnr_color, 0, "");

            // Fires after setSpinneremirate sets a position and on each user pick. It shows the
            // city name and loads the city's vehicle_logo URL, or the launcher icon when the URL
            // is empty, into the Qatar logo view or the other one, chosen by countryName.
            spnr_emirate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                    emirateTv.setText(countrylistData.get(position).getCity().getName());
                    emirateTv.setTextColor(Color.BLACK);

                    if ("Qatar".equals(countryName)) {
                        if (!countrylistData.get(position).getCity().getVehicle_logo().isEmpty()) {
                            getPicasso().load(countrylistData.get(position).getCity().getVehicle_logo()).into(imv_plate_logo_qa);

                        } else {
                            getPicasso().load(R.mipmap.ic_launcher).into(imv_plate_logo_qa);
                        }
                    } else {
                        if (!countrylistData.get(position).getCity().getVehicle_logo().isEmpty()) {
                            getPicasso().load(countrylistData.get(position).getCity().getVehicle_logo()).into(imv_plate_logo);

                        } else {
                            getPicasso().load(R.mipmap.ic_launcher).into(imv_plate_logo);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the vehicle fields from the intent extras into fields and views. Tyre, registration,
     * insurance, manufacture and battery values are not shown on this screen; vehicleData sends
     * them back as received. A missing Bundle or a null string that is dereferenced throws, and
     * the catch at the end stops the method there, leaving later views unfilled.
     */
    @SuppressLint("SetTextI18n")
    private void getDataIntent() {

        try {


            tyre_fr = getIntent().getExtras().getString("tyre_fr");
            tyre_fl = getIntent().getExtras().getString("tyre_fl");
            tyre_rr = getIntent().getExtras().getString("tyre_rr");
            tyre_rl = getIntent().getExtras().getString("tyre_rl");
            care_register = getIntent().getExtras().getString("care_register");
            insurance_exp = getIntent().getExtras().getString("insurance_exp");
            tyre_manufactured = getIntent().getExtras().getString("tyre_manufactured");
            battery_life = getIntent().getExtras().getString("battery_life");
            make = getIntent().getExtras().getString("make");
            model = getIntent().getExtras().getString("model");
            // The incoming ids are used as the current selection, so the make search in
            // call_get_make_modal_Api and vehicleData work before any new pick.
            make_id = make;
            model_id = model;
            make_name = getIntent().getExtras().getString("make_name");
            model_name = getIntent().getExtras().getString("model_name");
            // The model type is kept as the tag on modelTv. vehicleData reads it back as the
            // "type" field, and picking a new model replaces it.
            model_type = getIntent().getExtras().getString("type");
            emirites = getIntent().getExtras().getString("emirites");
            year = getIntent().getExtras().getString("year");
            plate_code = getIntent().getExtras().getString("plate_code");
            plate_number = getIntent().getExtras().getString("plate_number");
            plate_number_qa = getIntent().getExtras().getString("plate_number_qa");
            color_new = getIntent().getExtras().getString("color");
            vechile_id = getIntent().getExtras().getString("vechile_id");
            vechile_image = getIntent().getExtras().getString("vechile_image");
            countryValue = getIntent().getExtras().getString("country_id");


            // edDigit1 shows the plate code, and the number goes to edDigit2 to edDigit6 below.
            edDigit1.setText(plate_code);
            yearTv.setText(year);
            yearTv.setTextColor(getResources().getColor(R.color.blackcolor));
            colorTv.setText(color_new);
            setColor(color_new);
            colorTv.setTextColor(getResources().getColor(R.color.blackcolor));

            // An empty image URL, or a load call that throws, shows the bundled no_image
            // placeholder instead.
            if (!vechile_image.equalsIgnoreCase("")) {
                try {
                    getPicasso().load(vechile_image)
                            .into(img_vechile);
                } catch (Exception e) {
                    img_vechile.setImageResource(R.drawable.no_image);
                }
            } else {
                img_vechile.setImageResource(R.drawable.no_image);
            }
            if ("Qatar".equals(countryName)) {
                // Each character fills one of six Qatar boxes, and characters past the sixth are
                // not shown. For example, "123456" puts 1 to 6 into edDigit1Qa to edDigit6Qa.
                char[] splitChar = plate_number_qa.toCharArray();
                for (int i = 0; i < splitChar.length; i++) {

                    if (i == 0) {
                        edDigit1Qa.setText("" + splitChar[i]);
                    } else if (i == 1) {
                        edDigit2Qa.setText("" + splitChar[i]);
                    } else if (i == 2) {
                        edDigit3Qa.setText("" + splitChar[i]);
                    } else if (i == 3) {
                        edDigit4Qa.setText("" + splitChar[i]);
                    } else if (i == 4) {
                        edDigit5Qa.setText("" + splitChar[i]);
                    } else if (i == 5) {
                        edDigit6Qa.setText("" + splitChar[i]);
                    }
                }
                // Setting the field also fires plateCodeWithNumberQa, attached in initView, which
                // rewrites the same boxes for lengths 1 to 6.
                et_PlateCodeWithNumQa.setText(plate_number_qa);
            } else {
                // In this layout the number has five boxes, edDigit2 to edDigit6. For example,
                // "4821" fills edDigit2 to edDigit5, and a sixth character onward is ignored.
                char[] splitChar = plate_number.toCharArray();
                for (int i = 0; i < splitChar.length; i++) {

                    if (i == 0) {
                        edDigit2.setText("" + splitChar[i]);
                    } else if (i == 1) {
                        edDigit3.setText("" + splitChar[i]);
                    } else if (i == 2) {
                        edDigit4.setText("" + splitChar[i]);
                    } else if (i == 3) {
                        edDigit5.setText("" + splitChar[i]);
                    } else if (i == 4) {
                        edDigit6.setText("" + splitChar[i]);
                    }
                }

                // These setText calls fire plateCodeAe and plateCodeWithNumberAe, which redraw
                // edDigit1 and edDigit2 to edDigit6 from the field text.
                et_PlateCode.setText(plate_code);
                et_PlateNumber.setText(plate_number);
            }


            makeTv.setText(make_name);
            modelTv.setText(model_name);
            modelTv.setTag(model_type);
            makeTv.setTextColor(getResources().getColor(R.color.blackcolor));
            modelTv.setTextColor(getResources().getColor(R.color.blackcolor));

            for (int i = 0; i < arr_year.size(); i++) {

                if (arr_year.get(i).toString().equalsIgnoreCase(year)) {
                    spnr_year.setSelection(i);
                    break;
                }

            }

            for (int i = 0; i < arr_color.size(); i++) {

                if (arr_color.get(i).toString().equalsIgnoreCase(color_new)) {
                    spnr_color.setSelection(i);
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the selected emirate text, compared ignoring case, to a bundled plate logo for the
     * seven listed names. Any other name leaves imv_plate_logo as it was.
     */
    private void setPlateLogo(int value) {
        try {

            if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Abu Dhabi")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.abudhabi_platelogo));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Ajman")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.ajman_platelogo));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Dubai")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.dubai));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Fujairah")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.mipmap.fujairah_logo));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Sharjah")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.sharjah_platelogo));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Ras Al Khaimah")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.rak_platelogo));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Umm al-Quwain")) {
                imv_plate_logo.setImageDrawable(getResources().getDrawable(R.drawable.uaq_platelogo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends user_id. On a true status it stores makes and cities, builds the emirate spinner, then
     * keeps the model list of the make matching the current make_id, so ModelActivity can open
     * without a new make pick. Without internet only a toast appears. A null body, a false status
     * or an exception inside the handler leave the lists as they were, and the empty catch shows
     * nothing.
     */
    private void call_get_make_modal_Api() {

        try {

            if (Util.hasInternet(context)) {
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));

                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);

                RxService rxService = JinoApplication.getClient().create(RxService.class);

                Call<VehicleResponse> call = rxService.get_make_modal_api_calls(myHashMap);
                call.enqueue(new retrofit2.Callback<VehicleResponse>() {
                    @Override
                    public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            vehicleResponse = response.body();
                            Log.e("Response-->", "Response-->" + vehicleResponse);
                            if (vehicleResponse != null) {
                                if (vehicleResponse.getResponse().getStatus()) {
                                    listData = vehicleResponse.getResponse().getData().getMakes();
                                    countrylistData = vehicleResponse.getResponse().getData().getCity();
                                    // Must come after countrylistData is assigned, since the
                                    // adapter and the preselection read it.
                                    setSpinneremirate(emirateTv, spnr_emirate);

                                    // Nested search: the first model whose make id equals make_id,
                                    // ignoring case, selects its make's whole list, and return
                                    // ends the handler. With no match, vechilelistData stays as it
                                    // was, empty at start.
                                    for (int i = 0; i < listData.size(); i++) {

                                        List<VehicleModelBean> model_list = listData.get(i).getVehicleModel();
                                        for (int j = 0; j < model_list.size(); j++) {

                                            if (model_list.get(j).getMake_id().equalsIgnoreCase(make_id)) {
                                                vechilelistData = listData.get(i).getVehicleModel();
                                                return;
                                            }
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<VehicleResponse> call, Throwable t) {

                        // Failure is only logged. The lists stay empty, so the emirate spinner has
                        // no items and vehicleData cannot run.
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
     * Looks up the views, attaches click listeners and the three plate watchers, then shows the
     * Qatar or the other plate layout. countryName must already be set, which is why onCreate
     * calls selectRegion first.
     */
    private void initView() {
        try {
            progressDialog = new MyProgressDialog(this);
            progressDialog.setCancelable(false);

            btnNext = findViewById(R.id.btnNext);
            toggle_icon = findViewById(R.id.toggle_icon);
            heading_tv = findViewById(R.id.heading_tv);
            et_PlateNumber = findViewById(R.id.et_PlateNumber);
            et_PlateCode = findViewById(R.id.et_PlateCode);

            toggle_icon.setOnClickListener(this);
            btnNext.setOnClickListener(this);

            img_vechile = findViewById(R.id.img_vechile);
            img_vechile.setOnClickListener(this);
            imv_plate_logo = findViewById(R.id.imv_plate_logo);
            imv_plate_logo_qa = findViewById(R.id.imv_plate_logo_qa);

            edDigit1 = findViewById(R.id.edDigit1);
            edDigit2 = findViewById(R.id.edDigit2);
            colorView = findViewById(R.id.colorView);
            edDigit3 = findViewById(R.id.edDigit3);
            edDigit4 = findViewById(R.id.edDigit4);
            edDigit5 = findViewById(R.id.edDigit5);
            edDigit6 = findViewById(R.id.edDigit6);
            emirateTv = findViewById(R.id.emirateTv);

            spnr_year = findViewById(R.id.spnr_year);
            spnr_color = findViewById(R.id.spnr_color);
            spnr_emirate = findViewById(R.id.spnr_emirate);

            edDigit1Qa = findViewById(R.id.edDigit1Qa);
            edDigit2Qa = findViewById(R.id.edDigit2Qa);

            edDigit3Qa = findViewById(R.id.edDigit3Qa);

            edDigit4Qa = findViewById(R.id.edDigit4Qa);

            edDigit5Qa = findViewById(R.id.edDigit5Qa);
            edDigit6Qa = findViewById(R.id.edDigit6Qa);
            et_PlateCodeWithNumQa = findViewById(R.id.et_PlateCodeWithNumQa);

            qaNumPlateLay = findViewById(R.id.qa_num_plate);
            aeNumPlateLay = findViewById(R.id.ae_num_plate);

            platAe = findViewById(R.id.plat_ae);
            platQa = findViewById(R.id.plat_qa);

            colorTv = findViewById(R.id.colorTv);
            yearTv = findViewById(R.id.yearTv);
            modelTv = findViewById(R.id.modelTv);
            makeTv = findViewById(R.id.makeTv);
            modelTv.setOnClickListener(this);
            makeTv.setOnClickListener(this);

            // The watchers are field initializers, so they exist before this runs. From here on,
            // each text change in these three fields redraws the digit boxes.
            et_PlateCode.addTextChangedListener(plateCodeAe);
            et_PlateNumber.addTextChangedListener(plateCodeWithNumberAe);
            et_PlateCodeWithNumQa.addTextChangedListener(plateCodeWithNumberQa);

            if ("Qatar".equals(countryName)) {
                qaNumPlateLay.setVisibility(View.VISIBLE);
                platQa.setVisibility(View.VISIBLE);

                aeNumPlateLay.setVisibility(View.GONE);
                platAe.setVisibility(View.GONE);


            } else {
                qaNumPlateLay.setVisibility(View.GONE);
                platQa.setVisibility(View.GONE);

                aeNumPlateLay.setVisibility(View.VISIBLE);
                platAe.setVisibility(View.VISIBLE);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // set year
    @SuppressLint("SetTextI18n")
    private void setSpinneryear(final TextView tv_years, final Spinner spinner, int position, String text) {
        try {

            arr_year = new ArrayList<>();
            arr_year.add(getString(R.string.year));
            int currentyear = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = currentyear; i > 1899; i--) {
                arr_year.add("" + i);
            }

            ArrayAdapter<String> years_adapter = new ArrayAdapter<String>(context, R.layout.inflate_spinner_layout, arr_year) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Position 0 is the hint, so tv_years keeps its current text, such as the year
                    // from the intent.
                    if (position == 0) {

                    } else {
                        tv_years.setText(arr_year.get(position));
                        tv_years.setTextColor(Color.BLACK);
                    }

                    return super.getView(position, convertView, parent);
                }

                @Override
                public boolean isEnabled(int position) {
                    // Disabling position 0 in the dropdown keeps the hint from becoming a
                    // selectable year.
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be use for hint
                        return false;
                    } else {
                        return true;
                    }
                }
            };

            spinner.setAdapter(years_adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // set color
    @SuppressLint("SetTextI18n")
    private void setSpinnercolor(final TextView tv_colors, final Spinner spinner, int position, String text) {
        try {
            arr_color = new ArrayList<>();
            arr_color.add(getString(R.string.color));

            arr_color.add("Blue");
            arr_color.add("Brown");
            arr_color.add("Clear");
            arr_color.add("Cyan");
            arr_color.add("Gray");
            arr_color.add("Green");
            arr_color.add("LightGray");
            arr_color.add("Orange");
            arr_color.add("Purple");
            arr_color.add("Red");
            arr_color.add("White");
            arr_color.add("Yellow");
            arr_color.add("Black");


            ArrayAdapter<String> colors_adapter = new ArrayAdapter<String>(context, R.layout.inflate_spinner_layout, arr_color) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // At the hint position, tv_colors and the swatch keep the colour from the
                    // intent.
                    if (position == 0) {

                    } else {
                        tv_colors.setText(arr_color.get(position));
                        setColor(arr_color.get(position));
                        tv_colors.setTextColor(Color.BLACK);

                    }
                    return super.getView(position, convertView, parent);
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be use for hint
                        return false;
                    } else {
                        return true;
                    }
                }
            };

            spinner.setAdapter(colors_adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // set emirates
    @SuppressLint("SetTextI18n")
    private void setSpinneremirate(final TextView tv_emirate, final Spinner spinner) {
        try {

            ArrayList<String> arr_country = new ArrayList<>();

            // A null countrylistData throws here before an adapter is set, so this must only run
            // after the make/model response has been stored.
            for (int i = 0; i < countrylistData.size(); i++) {
                arr_country.add("" + countrylistData.get(i).getCity().getName());
            }
            ArrayAdapter<String> emirates_adapter = new ArrayAdapter<>(context, R.layout.inflate_spinner_layout, arr_country);
            spinner.setAdapter(emirates_adapter);

            int spinnerPosition = emirates_adapter.getPosition(countryValue);
            // The label shows countryValue directly, whether or not it was found among the names.
            tv_emirate.setText(countryValue);
            tv_emirate.setTextColor(Color.BLACK);
            spinner.setSelection(spinnerPosition);

            if (tv_emirate.equals("Qatar")) {
                Log.i("", "Vehicle Logos :" + countrylistData.get(spinnerPosition).getCity().getVehicle_logo());
                if (!countrylistData.get(spinnerPosition).getCity().getVehicle_logo().isEmpty()) {
                    getPicasso().load(countrylistData.get(spinnerPosition).getCity().getVehicle_logo()).into(imv_plate_logo_qa);
                } else {
                    getPicasso().load(R.mipmap.ic_launcher).into(imv_plate_logo);
                }
            } else {
                Log.i("", "Vehicle Logos :" + countrylistData.get(spinnerPosition).getCity().getVehicle_logo());
                if (!countrylistData.get(spinnerPosition).getCity().getVehicle_logo().isEmpty()) {
                    getPicasso().load(countrylistData.get(spinnerPosition).getCity().getVehicle_logo()).into(imv_plate_logo);
                } else {
                    getPicasso().load(R.mipmap.ic_launcher).into(imv_plate_logo);
                }
            }
            Log.i("", "Vehicle Logo :" + countrylistData.get(spinnerPosition).getCity().getVehicle_logo());


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Next validates before uploading. The make and model labels must differ from their
     * placeholder strings. The Qatar plate then needs at least six characters after trimming,
     * while the other layout needs a non-empty code and number. Only when these checks pass is
     * vehicleData built and sent.
     */
    @Override
    public void onClick(View w) {
        try {
            switch (w.getId()) {
                case R.id.btnNext:
                    try {
                        if (makeTv.getText().equals(getResources().getString(R.string.make))) {
                            Toast.makeText(context, "Please select vechile.", Toast.LENGTH_SHORT).show();
                        } else if (modelTv.getText().equals(getResources().getString(R.string.model))) {
                            Toast.makeText(context, "Please select model.", Toast.LENGTH_SHORT).show();
                        } else {
                            if ("Qatar".equals(countryName)) {
                                // Example: "12345" trims to length 5 and gets the Qatar validation
                                // message, while "123456" passes.
                                if (et_PlateCodeWithNumQa.getText().toString().trim().length() == 0) {
                                    Toast.makeText(context, "Please enter plate number.", Toast.LENGTH_SHORT).show();
                                } else if (et_PlateCodeWithNumQa.getText().toString().trim().length() < 6) {
                                    Toast.makeText(context, getString(R.string.plate_no_validation_qa), Toast.LENGTH_SHORT).show();
                                } else {
                                    Log.i("Number", "" + et_PlateCodeWithNumQa.getText().toString());
                                    call_edit_vechile_Api(vehicleData());
                                }


                            } else {
                                if (et_PlateCode.getText().toString().trim().length() == 0) {
                                    Toast.makeText(context, "Please enter plate code.", Toast.LENGTH_SHORT).show();
                                } else if (et_PlateNumber.getText().toString().trim().length() == 0) {
                                    Toast.makeText(context, getString(R.string.plate_no_validation), Toast.LENGTH_SHORT).show();
                                } else {
                                    call_edit_vechile_Api(vehicleData());
                                }
                            }
                        }
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                case R.id.toggle_icon:
                    // Result code 102 is also what a successful save and a 102 from a child screen
                    // return.
                    setResult(102);
                    finish();
                    break;
                case R.id.img_vechile:
                    // From Android 6.0 the camera permission is checked at runtime first; older
                    // versions open the picker directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        checkRequestPermission();
                    else {
                        openImageIntent();
                    }
                    break;
                case R.id.makeTv:

                    Intent makeDiplogIntent = new Intent(this, MakeActivity.class);
                    startActivityForResult(makeDiplogIntent, 112);

                    break;
                case R.id.modelTv:
                    if (modelTv.getText().equals(getResources().getString(R.string.make))) {
                        Toast.makeText(context, "Please select vechile.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent modelDiplogIntent = new Intent(this, ModelActivity.class);
                        // Sent as a Serializable extra. It is whichever model list the make/model
                        // request or the last MakeActivity pick set.
                        modelDiplogIntent.putExtra("vechilelistData", (Serializable) vechilelistData);
                        startActivityForResult(modelDiplogIntent, 113);

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only CAMERA is checked, but all three permissions are requested together under request code
     * 1, which onRequestPermissionsResult handles. When CAMERA is already granted the picker opens
     * at once.
     */
    private void checkRequestPermission() {
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            } else {
                openImageIntent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For request code 1 the picker opens when the first entry of grantResults,
     * READ_EXTERNAL_STORAGE in the order requested, is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            switch (requestCode) {
                case 1: {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openImageIntent();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a chooser whose main option is the gallery GET_CONTENT intent. Its extra options are
     * one explicit capture intent per installed camera activity, each told to write to the same
     * file URI. The result arrives in onActivityResult under YOUR_SELECT_PICTURE_REQUEST_CODE.
     */
    private void openImageIntent() {

        try {
            // Determine Uri of camera image to  save.
            final File root = new File(Environment.getExternalStorageDirectory() + File.separator + "Wayndr" + File.separator);
            // mkdirs also creates missing parent folders and returns false when the folder already
            // exists.
            root.mkdirs();
            fname = Util.getUniqueImageName();
            final File sdImageMainDirectory = new File(root, fname);
            outputFileUri = Uri.fromFile(sdImageMainDirectory);
            // onActivityResult reads the camera target back from preferences rather than from the
            // field, so it is still available if this activity was recreated while the camera app
            // was open.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(EditVehicleDetailsActivity.this).edit();
            editor.putString("path", String.valueOf(outputFileUri));
            editor.apply();
            Log.e("SetUpProfile", "Uri is " + outputFileUri);
            // Camera.
            final List<Intent> cameraIntents = new ArrayList<Intent>();
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                // Each copy targets one component explicitly, so the chooser lists every camera
                // app beside the gallery.
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
                cameraIntents.add(intent);
            }


            // Filesystem.
            final Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

            // Chooser of filesystem options.
            final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");

            // Add the camera options.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
            startActivityForResult(chooserIntent, SweaterConstant.YOUR_SELECT_PICTURE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles results in order: a make pick (112/112), a model pick (113/113), then a 102 to pass
     * up or an OK result from the picture chooser. Each pick branch needs both the request code
     * and the result code to match, so cancelling a picker changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            if (requestCode == 112 && resultCode == 112) {
                if (data.getExtras() != null) {
                    MakesBean makes = (MakesBean) data.getSerializableExtra("makesBean");
                    // A new make replaces the model list and resets the model label to its
                    // placeholder in the hint colour, so Next refuses to save until a model is
                    // picked again.
                    make_id = makes.getMake().getId();
                    vechilelistData = makes.getVehicleModel();
                    makeTv.setText(makes.getMake().getName());
                    makeTv.setTextColor(getResources().getColor(R.color.blackcolor));
                    modelTv.setText(getResources().getString(R.string.model));
                    modelTv.setTextColor(getResources().getColor(R.color.texthintcolor));
                }
            } else if (requestCode == 113 && resultCode == 113) {
                if (data.getExtras() != null) {
                    VehicleModelBean vehicleModelBean = (VehicleModelBean) data.getSerializableExtra("vehicleModelBean");
                    model_id = vehicleModelBean.getId();
                    modelTv.setText(vehicleModelBean.getName());
                    // The tag carries the model's type into vehicleData.
                    modelTv.setTag(vehicleModelBean.getType());
                    modelTv.setTextColor(getResources().getColor(R.color.blackcolor));
                }
            }

            // A child returning 102 closes this screen with 102 as well, so the code travels back
            // up the stack.
            if (resultCode == 102) {
                setResult(102);
                finish();
            } else if (resultCode == RESULT_OK) {
                if (requestCode == SweaterConstant.YOUR_SELECT_PICTURE_REQUEST_CODE) {
                    Uri selectedImageUri;
                    final boolean isCamera;
                    // A null Intent counts as camera, since a capture with EXTRA_OUTPUT may return
                    // no data. An Intent without an action counts as gallery; otherwise its action
                    // decides.
                    isCamera = data == null ? true : data.getAction() == null ? false : data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE);

                    if (isCamera) {
                        selectedImageUri = Uri.parse(PreferenceManager.getDefaultSharedPreferences(this).getString("path", "promo_clear"));
                    } else {
                        selectedImageUri = (data == null ? null : data.getData());
                    }

                    // If the gallery gave no URI, the saved camera path is tried instead.
                    if (selectedImageUri == null) {
                        selectedImageUri = Uri.parse(PreferenceManager.getDefaultSharedPreferences(this).getString("path", "promo_clear"));
                    }
                    Log.d("SetUpProfile", "Uri cropped is " + outputFileUri);
                    Bitmap bitmap = null;
                    try {
                        // On IOException the bitmap stays null, so neither the preview nor
                        // photoFileedit changes.
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            // Before KitKat the file path is resolved by a separate Util helper.
                            photoFileedit = new File(Util.getPathForBelowKitkat(context, selectedImageUri));
                        } else {
                            // photoFileedit belongs to this screen, so the chosen file is
                            // uploaded for this vehicle only. call_edit_vechile_Api uploads it
                            // whenever it is non-null.
                            photoFileedit = new File(Util.getPath(context, selectedImageUri));
                        }
                        // The preview is rotated through Util from the file path, while the upload
                        // sends the file itself.
                        img_vechile.setImageBitmap(Util.rotateImageBitmap(photoFileedit.getAbsolutePath(), bitmap));
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON sent as the data part. Year and colour come from the labels, not the
     * spinners, so they keep the intent values until the user picks. The body is the JSON text
     * with media type multipart/form-data. A missing emirate selection or a null city list throws
     * before the JSON is built.
     */
    public RequestBody vehicleData() throws JSONException {

        String year_txt = yearTv.getText().toString().trim();
        String color_txt = colorTv.getText().toString().trim();
        int selectedPosition = spnr_emirate.getSelectedItemPosition();
        String emirateName = spnr_emirate.getSelectedItem().toString();
        String cityId = "";
        // The loop does not stop early, so cityId becomes the id of the last city whose name
        // equals the selected name ignoring case, or stays empty if none matches.
        for (int i = 0; i < countrylistData.size(); i++) {
            if (countrylistData.get(i).getCity().getName().equalsIgnoreCase(emirateName)) {
                cityId = countrylistData.get(i).getCity().getId();
            }
        }
        JSONObject ob = new JSONObject();
        ob.put("user_id", MySharedPreferences.getUserId(context));
        ob.put("make", make_id);
        ob.put("model", model_id);
        // Without a tag, the type falls back to the key whose value is SUV in
        // GlobalControl.getVehicleTypeHashMapList. With several such keys the last one iterated
        // wins, and with none the type is left out.
        if (modelTv.getTag() != null) {
            ob.put("type", modelTv.getTag().toString());
        } else {
            for (Map.Entry<String, String> entry : GlobalControl.getVehicleTypeHashMapList.entrySet()) {
                if (entry.getValue().equals("SUV")) {
                    ob.put("type", entry.getKey());
                }
            }
        }
        ob.put("country_id", cityId);
        // The Qatar layout has one field, so its text is sent as both plate_number and plate_code.
        if ("Qatar".equals(countryName)) {
            ob.put("plate_number", et_PlateCodeWithNumQa.getText().toString());
            ob.put("plate_code", et_PlateCodeWithNumQa.getText().toString());

        } else {
            ob.put("plate_number", et_PlateNumber.getText().toString());
            ob.put("plate_code", et_PlateCode.getText().toString());
        }
        ob.put("color", color_txt);
        ob.put("year", year_txt);
        // These values pass through unchanged from the intent. A null value makes JSONObject.put
        // remove the key, so absent extras are omitted from the JSON.
        ob.put("car_registration", care_register);
        ob.put("insurance_expiry", insurance_exp);
        ob.put("tire_manufactured", tyre_manufactured);
        ob.put("battery_lifetime", battery_life);
        ob.put("tyre_pressure_fr", tyre_fr);
        ob.put("tyre_pressure_fl", tyre_fl);
        ob.put("tyre_pressure_rr", tyre_rr);
        ob.put("tyre_pressure_rl", tyre_rl);
        ob.put("vehicle_id", vechile_id);


        return RequestBody.create(MediaType.parse("multipart/form-data"), ob.toString());


    }


    /**
     * Sends the JSON as the data part together with a vehicle_picture part: the chosen file when
     * there is one, or else an empty part with an empty file name. On a true status the server
     * message is toasted and the screen finishes with 102. On a false status only the message is
     * shown.
     */
    private void call_edit_vechile_Api(RequestBody data) {

        Bitmap defalutImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.calender);

        try {

            if (Util.hasInternet(context)) {
                progressDialog.show();
                HashMap<String, RequestBody> myHashMap = new HashMap<>();
                RxService rxService = JinoApplication.getClient().create(RxService.class);

                MultipartBody.Part vehiclePicturePart = null;

                myHashMap.put("data", data);

                // The file is read from the path resolved in onActivityResult, which must still
                // exist when the request runs.
                if (photoFileedit != null) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photoFileedit);
                    vehiclePicturePart = MultipartBody.Part.createFormData("vehicle_picture", photoFileedit.getName(), requestFile);
                } else {
                    vehiclePicturePart = MultipartBody.Part.createFormData("vehicle_picture", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
                }
                Call<ResponseBody> call = rxService.update_vehicle(myHashMap, vehiclePicturePart);
                call.enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        Util.dismissPrograssDialog(progressDialog);
                        // For an HTTP error, body() is null, so reading it throws and the empty
                        // catch drops the exception without a message.
                        try {
                            // The response body can be read only once, so it is kept in responseText
                            // for parsing and logging.
                            responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + responseText);
                            if (responseText != null) {
                                try {
                                    // The reply is expected to hold a response object with a
                                    // boolean status and a message string; a different shape is
                                    // only logged by the JSONException catch.
                                    JSONObject jobResponse = new JSONObject(responseText).getJSONObject("response");
                                    boolean status = jobResponse.getBoolean("status");
                                    String message = jobResponse.getString("message");
                                    if (status) {

                                        Toast.makeText(EditVehicleDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                        setResult(102);
                                        finish();
                                    } else {
                                        Toast.makeText(EditVehicleDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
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


    /**
     * Lazily builds one Picasso instance per activity from the application context and reuses it
     * for every image load on this screen.
     */
    private Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(getApplicationContext()).build();
        }
        return picasso;
    }

    /**
     * Finishes without setResult, so the caller gets RESULT_CANCELED rather than 102, then plays
     * the back slide animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);

    }

    /**
     * Sets the swatch colour from a name compared ignoring case. A name with no branch here leaves
     * the background as it was, and a null name throws.
     */
    private void setColor(String color) {

        if (color.equalsIgnoreCase("Blue")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.blue));
        } else if (color.equalsIgnoreCase("Brown")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.brown));
        } else if (color.equalsIgnoreCase("Clear")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.clear));
        } else if (color.equalsIgnoreCase("Cyan")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.cyan));
        } else if (color.equalsIgnoreCase("Grey")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.gray));
        } else if (color.equalsIgnoreCase("Green")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.greeen_jino));
        } else if (color.equalsIgnoreCase("LightGrey")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.lightgray));
        } else if (color.equalsIgnoreCase("Orange")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.orange));
        } else if (color.equalsIgnoreCase("Purple")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.purple));
        } else if (color.equalsIgnoreCase("Red")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.redcolor));
        } else if (color.equalsIgnoreCase("White")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (color.equalsIgnoreCase("Yellow")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.yellow));
        } else if (color.equalsIgnoreCase("Black")) {
            colorView.setBackgroundColor(getResources().getColor(R.color.blackcolor));
        }

    }

    /**
     * Mirrors the whole plate code into edDigit1, and an empty field clears it.
     */
    private TextWatcher plateCodeAe = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() != 0) {

                edDigit1.setText(s);
            } else {

                edDigit1.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Spreads the first five characters of the plate number over edDigit2 to edDigit6 and clears
     * the unused boxes. For example, "73" shows 7 and 3 in edDigit2 and edDigit3 and blanks the
     * rest. At six or more characters no branch matches, so the boxes keep what length five
     * showed.
     */
    private TextWatcher plateCodeWithNumberAe = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() != 0) {

                if (s.length() == 1) {
                    edDigit2.setText(s);
                    edDigit3.setText("");
                    edDigit4.setText("");
                    edDigit5.setText("");
                    edDigit6.setText("");

                } else if (s.length() == 2) {
                    char[] splitChar = String.valueOf(s).toCharArray();
                    edDigit2.setText(String.valueOf(splitChar[0]));
                    edDigit3.setText(String.valueOf(splitChar[1]));
                    edDigit4.setText("");
                    edDigit5.setText("");
                    edDigit6.setText("");

                } else if (s.length() == 3) {
                    char[] splitChar = String.valueOf(s).toCharArray();
                    edDigit2.setText(String.valueOf(splitChar[0]));
                    edDigit3.setText(String.valueOf(splitChar[1]));
                    edDigit4.setText(String.valueOf(splitChar[2]));
                    edDigit5.setText("");
                    edDigit6.setText("");

                } else if (s.length() == 4) {
                    char[] splitChar = String.valueOf(s).toCharArray();
                    edDigit2.setText(String.valueOf(splitChar[0]));
                    edDigit3.setText(String.valueOf(splitChar[1]));
                    edDigit4.setText(String.valueOf(splitChar[2]));
                    edDigit5.setText(String.valueOf(splitChar[3]));
                    edDigit6.setText("");

                } else if (s.length() == 5) {
                    char[] splitChar = String.valueOf(s).toCharArray();
                    edDigit2.setText(String.valueOf(splitChar[0]));
                    edDigit3.setText(String.valueOf(splitChar[1]));
                    edDigit4.setText(String.valueOf(splitChar[2]));
                    edDigit5.setText(String.valueOf(splitChar[3]));
                    edDigit6.setText(String.valueOf(splitChar[4]));

                }

            } else {
                edDigit2.setText("");
                edDigit3.setText("");
                edDigit4.setText("");
                edDigit5.setText("");
                edDigit6.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Spreads up to six characters of the Qatar plate over edDigit1Qa to edDigit6Qa and blanks the
     * rest. For example, "4052" fills the first four boxes and clears the last two. At seven or
     * more characters no branch matches, so the boxes keep what length six showed.
     */
    private TextWatcher plateCodeWithNumberQa = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() != 0) {

                if (s.length() == 1) {
                    edDigit1Qa.setText(s);
                    edDigit2Qa.setText("");
                    edDigit3Qa.setText("");
                    edDigit4Qa.setText("");
                    edDigit5Qa.setText("");
                    edDigit6Qa.setText("");

                } else if (s.length() == 2) {
                    char[] splitChar = String.valueOf(s).toCharArray();
                    edDigit1Qa.setText(String.valueOf(splitChar[0]));
                    edDigit2Qa.setText(String.valueOf(splitChar[1]));
                    edDigit3Qa.setText("");
                    edDigit4Qa.setText("");
                    edDigit5Qa.setText("");
                    edDigit6Qa.setText("");

                } else if (s.length() == 3) {
                    char[] splitChar = String.valueOf(s).toCharArray();
                    edDigit1Qa.setText(String.valueOf(splitChar[0]));
                    edDigit2Qa.setText(String.valueOf(splitChar[1]));
                    edDigit3Qa.setText(String.valueOf(splitChar[2]));
                    edDigit4Qa.setText("");
                    edDigit5Qa.setText("");
                    edDigit6Qa.setText("");

                } else if (s.length() == 4) {
                    char[] splitChar = String.valueOf(s).toCharArray();
                    edDigit1Qa.setText(String.valueOf(splitChar[0]));
                    edDigit2Qa.setText(String.valueOf(splitChar[1]));
                    edDigit3Qa.setText(String.valueOf(splitChar[2]));
                    edDigit4Qa.setText(String.valueOf(splitChar[3]));
                    edDigit5Qa.setText("");
                    edDigit6Qa.setText("");

                } else if (s.length() == 5) {
                    char[] splitChar = String.valueOf(s).toCharArray();
                    edDigit1Qa.setText(String.valueOf(splitChar[0]));
                    edDigit2Qa.setText(String.valueOf(splitChar[1]));
                    edDigit3Qa.setText(String.valueOf(splitChar[2]));
                    edDigit4Qa.setText(String.valueOf(splitChar[3]));
                    edDigit5Qa.setText(String.valueOf(splitChar[4]));
                    edDigit6Qa.setText("");

                } else if (s.length() == 6) {
                    char[] splitChar = String.valueOf(s).toCharArray();
                    edDigit1Qa.setText(String.valueOf(splitChar[0]));
                    edDigit2Qa.setText(String.valueOf(splitChar[1]));
                    edDigit3Qa.setText(String.valueOf(splitChar[2]));
                    edDigit4Qa.setText(String.valueOf(splitChar[3]));
                    edDigit5Qa.setText(String.valueOf(splitChar[4]));
                    edDigit6Qa.setText(String.valueOf(splitChar[5]));

                }

            } else {
                edDigit1Qa.setText("");
                edDigit2Qa.setText("");
                edDigit3Qa.setText("");
                edDigit4Qa.setText("");
                edDigit5Qa.setText("");
                edDigit6Qa.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
