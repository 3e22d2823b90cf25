/*
 * Runs the home map screen where a customer picks a wash plan and a pickup point before booking.
 * onCreateView reads the vehicle bean from the arguments and wires the views. It checks location
 * permission, starts the polling timer and sends the driver, plan and saved-location requests. It
 * then geocodes the stored coordinates into preferences, requests the package balance and checks
 * the region. Once the map is ready, each settle of the camera under the visible centre pin is
 * geocoded into latitude, longitude and address; a changed address triggers the driver query,
 * which redraws the markers and enables the wash buttons. Card taps set value and restyle the
 * three plan cards, and the wash and package buttons send value, coordinates, bean and lists to
 * the next activity. The fields latitude, longitude, address, responseText and listData are shared
 * between the asynchronous callbacks, the receiver and the click handlers.
 */
package com.os.jinocustomer.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Activity.AddLocation;
import com.os.jinocustomer.Activity.Login;
import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.Package_Booking_Activity;
import com.os.jinocustomer.Activity.Summary;
import com.os.jinocustomer.Bean.Location_Model;
import com.os.jinocustomer.Bean.My_vechiles_Model;
import com.os.jinocustomer.Bean.NearDriver_Model;
import com.os.jinocustomer.Bean.PlanListModel;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.Constant.SweaterConstant;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.FetchAddressIntentService;
import com.os.jinocustomer.Utils.LocationProvider;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is the click listener for every view registered in initView, the map callback
 * passed by initilizeMap and the location listener handed to LocationProvider, so all three kinds
 * of events land in this class.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback, LocationListener {

    /**
     * Static so the static newInstance can set it before any view exists; onCreateView replaces it
     * with the host activity, and every later helper reads whatever value was stored last.
     */
    static Context context;
    /**
     * Created in onCreateView; onPause and onResume check it for null because they can run before
     * the first assignment.
     */
    public static LocationProvider locationProvider;

    private static final String TAG = HomeFragment.class.getSimpleName();
    private GoogleMap googleMap;
    private ImageView toggle_icon, image_back_silver, img_back_gold, img_car_silver, imagecar_gold, image_seat_gold, img_back_platinum, engine_platinum, chair_platinum, imagecar_platinum, img_current_location, img_satelite_view,imv_home,imv_office;

    private TextView tv_silverAmount, tv_silver, tv_gold, tv_goldAmount, tv_platinum, tv_platinumAmount, name_customer, tv_enter_code, tvAddress;
    private Button btnWashNow, btn_WashLater, btnPackages;
    /**
     * Message text of the latest driver response; the driver loop checks it for fixed substrings
     * to decide what name_customer shows.
     */
    private String message;
    private RelativeLayout rl_silver, rl_gold, rl_platinum;
    /**
     * Created in initilizeMap, so it stays null until the map is being set up; startIntentService
     * hands it to FetchAddressIntentService, and its results overwrite address, latitude and
     * longitude.
     */
    private AddressResultReceiver mResultReceiver;
    /**
     * Last address geocoded under the pin. Empty until the first camera settle, it lets the idle
     * listener skip the driver query when the address has not changed, and it is sent as the
     * "location" extra only when non-empty.
     */
    private String teampAddress = "";
    /**
     * Most recently added driver marker; onLocationChanged toggles its info window.
     */
    private Marker markerShow;
    private JSONArray jsonArray;
    private MyProgressDialog progressDialog;
    private boolean status;

    /**
     * Passed to LocationProvider; its handler does nothing, so having no provider enabled causes
     * no visible reaction here.
     */
    private final LocationProvider.ErrorCallback errorCallback = new LocationProvider.ErrorCallback() {
        @Override
        public void noProvidersEnabled() {

        }
    };

    /**
     * Parsed from the stored preference strings in selectRegion; they keep 0.0 when the stored
     * latitude is empty.
     */
    double latitudes, longitudes;

    /**
     * Starts at 1, so the silver plan counts as selected before any card is tapped; it is sent as
     * "selected_item" to Summary and as "plan_id" to Package_Booking_Activity.
     */
    int value = 1;
    /**
     * The stored preference position the map first flies to; img_current_location returns the
     * camera here.
     */
    LatLng savedLatLng = null;
    Bitmap markerIcon;
    /**
     * Place fields requested from the autocomplete screen; onActivityResult reads the address and
     * the LatLng from them.
     */
    List<Place.Field> fields;

    /**
     * Vehicle passed in under "data"; it is forwarded unchanged to Summary and
     * Package_Booking_Activity, and is null when the argument key is missing.
     */
    My_vechiles_Model.ResponseBean.DataBean bean;
    NearDriver_Model nearDriver_model;
    /**
     * Rebuilt on each successful driver response and holding only drivers whose time is not "0";
     * Wash Now passes it to Summary.
     */
    List<NearDriver_Model> nearDriver_modelList;
    String responseText = "";
    /**
     * Plans for the stored vehicle type, built as an ArrayList in the plan callback; it stays null
     * until that response arrives.
     */
    List<PlanListModel.ResponseBean.DataBean> planList;
    /**
     * Starts as an empty list, so the home and work handlers can check its size before the
     * saved-location response arrives.
     */
    List<Location_Model.ResponseBean.DataBean> listData = new ArrayList<>();
    private Timer timer;
    /**
     * Built in initView with the user drawable shown while loading, for an empty URI and on
     * failure, with memory and disk caching on.
     */
    DisplayImageOptions options;

    /**
     * Stores the caller's context in the static field and casts obj to the vehicle bean before
     * putting it in the arguments. A null obj passes the cast and becomes a null bean, while an
     * object of another type throws ClassCastException here.
     */
    public static HomeFragment newInstance(Context context, Object obj) {
        HomeFragment myFragment = new HomeFragment();
        HomeFragment.context = context;
        Bundle args = new Bundle();
        args.putSerializable("data", (My_vechiles_Model.ResponseBean.DataBean) obj);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Also the value 1, like the permission request code. That causes no clash because activity
     * results and permission results arrive through separate callbacks.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Centre pin over the map; the camera-idle listener geocodes the target only while this view
     * is visible.
     */
    ImageView pinIv;
    /**
     * Pin position and address as strings, filled by the camera-idle listener and by
     * AddressResultReceiver. The driver query returns early while either coordinate is still
     * empty.
     */
    String latitude = "", longitude = "", address = "";

    /**
     * The framework recreates fragments through this public no-argument constructor, so only the
     * Places field list is set here; the context and bean come from newInstance and onCreateView.
     */
    public HomeFragment() {
        fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS,
                Place.Field.LAT_LNG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private boolean isPermissionEnable = false;

    /**
     * Set only by selectRegion and null until it succeeds; currencyCode reads it to pick the
     * currency suffix.
     */
    private String countryName;

    // Logs the user out when the detected country does not match the stored country id
    private void selectRegion() {
        try {

            // Coordinates are stored as strings; an empty value skips the parse and leaves the
            // previous number, 0.0 on a new fragment.
            if (!MySharedPreferences.getLatitude(context).isEmpty())
                latitudes = Double.parseDouble(MySharedPreferences.getLatitude(context));
            if (!MySharedPreferences.getLatitude(context).isEmpty())
                longitudes = Double.parseDouble(MySharedPreferences.getLongitude(context));
            Log.i("", "latitude, longitude : " + latitudes + longitudes);
            // English, so that countryName is "Qatar" whatever the device language.
            Geocoder geocoder = new Geocoder(getActivity(), Locale.ENGLISH);
            // Geocoder.getFromLocation is a blocking call and here runs on the calling thread; at
            // most one result is asked for.
            List<Address> addresses = geocoder.getFromLocation(latitudes, longitudes, 1);

            // Drops ", " plus the country name from the first address line, so "Street 5, Doha,
            // Qatar" becomes "Street 5, Doha"; here the result is only logged.
            String address = addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(), "");
            countryName = addresses.get(0).getCountryName();
            // A null country skips the check entirely, so the session is kept.
            if (countryName != null) {
                if (countryName.equals("Qatar")) {
                    // Qatar expects stored country id "2" and any other country expects "1". For
                    // example, a stored "1" with a geocoded country of Qatar wipes the session and
                    // opens Login.
                    if (!MySharedPreferences.getCountryId(context).equals("2")) {
                        // The device id is read before ClearAll and written back afterwards so it
                        // survives the wipe. The vehicle-added flag is set to true and the email
                        // and first-time values are reset to empty strings.
                        String deviceId = MySharedPreferences.getDeviceId(context);
                        MySharedPreferences.ClearAll(context);
                        MySharedPreferences.setVechileAdd(context, true);
                        MySharedPreferences.setUserEmail(context, "");
                        MySharedPreferences.setIsFirstTime(context, "");
                        MySharedPreferences.setDeviceId(context, deviceId);
                        // Login starts and the host activity finishes, so Back cannot return to
                        // this screen with the cleared session.
                        startActivity(new Intent(context, Login.class));
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);
                    }
                } else if (!MySharedPreferences.getCountryId(context).equals("1")) {
                    String deviceId = MySharedPreferences.getDeviceId(context);
                    MySharedPreferences.ClearAll(context);
                    MySharedPreferences.setVechileAdd(context, true);
                    MySharedPreferences.setUserEmail(context, "");
                    MySharedPreferences.setIsFirstTime(context, "");
                    MySharedPreferences.setDeviceId(context, deviceId);
                    startActivity(new Intent(context, Login.class));
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);
                }
            }
            Log.i("", "address :: " + address);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convert_view = inflater.inflate(R.layout.fragment_home, container, false);
        try {
            // From here on, context is the host activity, replacing whatever newInstance stored.
            context = getActivity();
            // One non-cancelable dialog is shared by the plan-list and saved-location requests,
            // and each of their responses dismisses it.
            progressDialog = new MyProgressDialog(context);
            progressDialog.setCancelable(false);
            // Without arguments, bean keeps its current value, which is null on a fresh instance.
            if (getArguments() != null) {
                if (getArguments().containsKey("data")) {
                    bean = (My_vechiles_Model.ResponseBean.DataBean) getArguments().getSerializable("data");
                } else {
                    bean = null;
                }
            }


            initView(convert_view);
            // The map is initialised now if a location permission is already granted. Otherwise
            // permission is requested, and googleMap stays null until the user grants it.
            checkRequestPermission();
            // The first timer tick comes ten seconds later. The immediate query on the next line
            // returns early because latitude and longitude stay empty until the first camera
            // settle.
            callDriverLocationEveryTime();
            call_nearByDrivers_Api();

            // The fragment is given as the listener, so location updates from the provider arrive
            // in onLocationChanged.
            locationProvider = new LocationProvider(context, this, errorCallback);
            call_planList_Api();
            call_location_list_Api();

            /*address*/
            Geocoder geocoder;
            List<Address> addresses;
            // Uses the device locale, unlike selectRegion, so the stored address and the city
            // follow the device language.
            geocoder = new Geocoder(getActivity(), Locale.getDefault());

            // These locals shadow the latitude and longitude fields, which stay untouched. An
            // empty stored value makes Double.valueOf throw, and the catch then skips every step
            // below, including callPackagesApi and selectRegion.
            String latitude = MySharedPreferences.getLatitude(context);
            String longitude = MySharedPreferences.getLongitude(context);

            addresses = geocoder.getFromLocation(Double.valueOf(latitude), Double.valueOf(longitude), 1);
            // Same country-stripping as in selectRegion; an empty geocoder result throws at get(0)
            // and also skips the remaining steps.
            String address = addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(), "");
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String subLocality = addresses.get(0).getSubLocality();
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();

            // Address, city, state, country and postal code of the stored position are written
            // back into preferences.
            MySharedPreferences.setAddress(context, address);
            MySharedPreferences.setCity(context, city);
            MySharedPreferences.setState(context, state);
            MySharedPreferences.setCountry(context, country);
            MySharedPreferences.setPinCode(context, postalCode);

            if (address != null) {
                tv_enter_code.setText(address);
            }

            // The vehicle at GlobalControl.vechile_pos decides the Packages button: is_package 1
            // disables it and dims it to half opacity. Any other value enables it at full opacity.
            if (GlobalControl.dataBeanList.get(GlobalControl.vechile_pos).getIs_package() == 1) {
                btnPackages.setEnabled(false);
                btnPackages.setAlpha(0.5f);

            } else {
                btnPackages.setEnabled(true);
                btnPackages.setAlpha(1f);
            }

            callPackagesApi();
            // Runs last because it may wipe the session and finish the activity.
            selectRegion();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convert_view;
    }

    private void initView(View view) {
        // The drawable is decoded once and wrapped three times as the placeholder for loading, an
        // empty URI and failure.
        Bitmap userIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.user);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new BitmapDrawable(context.getResources(), userIcon))
                .showImageForEmptyUri(new BitmapDrawable(context.getResources(), userIcon))
                .showImageOnFail(new BitmapDrawable(context.getResources(), userIcon))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        toggle_icon = view.findViewById(R.id.toggle_icon);
        image_back_silver = view.findViewById(R.id.image_back_silver);
        img_car_silver = view.findViewById(R.id.img_car_silver);
        img_back_gold = view.findViewById(R.id.img_back_gold);
        imagecar_gold = view.findViewById(R.id.imagecar_gold);
        image_seat_gold = view.findViewById(R.id.image_seat_gold);
        img_back_platinum = view.findViewById(R.id.img_back_platinum);
        engine_platinum = view.findViewById(R.id.engine_platinum);
        chair_platinum = view.findViewById(R.id.chair_platinum);
        imagecar_platinum = view.findViewById(R.id.imagecar_platinum);
        img_current_location = view.findViewById(R.id.img_current_location);
        img_satelite_view = view.findViewById(R.id.img_satelite_view);
        imv_office = view.findViewById(R.id.imv_office);
        imv_home = view.findViewById(R.id.imv_home);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvAddress.setOnClickListener(this);
        tv_silverAmount = view.findViewById(R.id.tv_silverAmount);
        tv_silver = view.findViewById(R.id.tv_silver);
        tv_gold = view.findViewById(R.id.tv_gold);
        tv_goldAmount = view.findViewById(R.id.tv_goldAmount);
        tv_platinum = view.findViewById(R.id.tv_platinum);
        tv_platinumAmount = view.findViewById(R.id.tv_platinumAmount);
        tv_enter_code = view.findViewById(R.id.tv_enter_code);
        pinIv = view.findViewById(R.id.pinIv);
        name_customer = view.findViewById(R.id.name_customer);
        // Hidden until a driver response carries one of the two messages the driver loop checks
        // for.
        name_customer.setVisibility(View.GONE);
        rl_platinum = view.findViewById(R.id.rl_platinum);
        rl_gold = view.findViewById(R.id.rl_gold);
        rl_silver = view.findViewById(R.id.rl_silver);
        btnWashNow = view.findViewById(R.id.btnWashNow);
        btn_WashLater = view.findViewById(R.id.btn_WashLater);
        btnPackages = view.findViewById(R.id.btnPackages);
        // Both wash buttons stay disabled until a driver response with status true enables them.
        btnWashNow.setEnabled(false);
        btn_WashLater.setEnabled(false);

        // Every clickable view is routed to onClick, which dispatches on the view id.
        toggle_icon.setOnClickListener(this);
        btnWashNow.setOnClickListener(this);
        btnPackages.setOnClickListener(this);
        btn_WashLater.setOnClickListener(this);
        img_current_location.setOnClickListener(this);
        img_satelite_view.setOnClickListener(this);
        imv_office.setOnClickListener(this);
        imv_home.setOnClickListener(this);
        rl_silver.setOnClickListener(this);
        rl_gold.setOnClickListener(this);
        rl_platinum.setOnClickListener(this);
    }

    /**
     * Polls nearby drivers every 10 s (10000 ms), starting 10 s after creation. The TimerTask runs
     * on a background thread, so the request is posted to the UI thread, where the views and map
     * are updated. onDestroyView cancels the timer, and a new view starts a new one.
     */
    private void callDriverLocationEveryTime() {
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                try {
                    // TimerTask runs off the main thread, so the request is posted to the UI
                    // thread. After the fragment detaches, getActivity() returns null, and the
                    // resulting exception is caught, so that tick does nothing.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            call_nearByDrivers_Api();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 10000, 10000);

    }

    /**
     * The service gets the result receiver and the location; its reply arrives in
     * AddressResultReceiver.onReceiveResult, which overwrites address, latitude and longitude.
     */
    protected void startIntentService(Location location) {
        try {
            Intent intent = new Intent(context, FetchAddressIntentService.class);
            intent.putExtra("com.os.diruba.RECEIVER", mResultReceiver);
            intent.putExtra("com.os.diruba.LOCATION_DATA_EXTRA", location);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from onCreateView and again from every onResume, so listData is reloaded each time
     * the fragment comes back to the foreground. When offline it does nothing and shows no
     * message.
     */
    private void call_location_list_Api() {
        try {
            if (isOnline()) {
                // Shows the shared progress dialog; the response handler dismisses it before
                // parsing.
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);

                JinoApplication.getClient().create(RxService.class).get_location_api_call(myHashMap).enqueue(new Callback<Location_Model>() {
                    @Override
                    public void onResponse(Call<Location_Model> call, Response<Location_Model> response) {

                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            Location_Model model = response.body();
                            Log.e("Response-->", "Response-->" + responseText);

                            // A null body or a false status leaves listData as it was, so the home
                            // and office buttons keep using the last loaded list.
                            if (model != null) {
                                if (model.getResponse().isStatus()) {
                                    listData = model.getResponse().getData();
                                }
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<Location_Model> call, Throwable t) {
                        Log.e("fail ::", t.toString());
                        Util.dismissProDialog();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops polling when the view goes away; onDestroy calls stopTimer again, which has no further
     * effect on an already cancelled timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTimer();
    }

    /**
     * Location updates are paused with the fragment and resumed in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (locationProvider != null)
            locationProvider.onPause();
    }

    /**
     * Sends user_id, the pin coordinates and language "eng", then draws one marker per returned
     * driver. It runs from onCreateView, every timer tick and each time the address under the pin
     * changes.
     */
    private void call_nearByDrivers_Api() {
        try {
            if (isOnline()) {
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                // No request is sent until the pin has coordinates. Before the first camera settle
                // both strings are empty, so this call returns without any network traffic.
                if (latitude.equalsIgnoreCase("") || longitude.equalsIgnoreCase(""))
                    return;
                myHashMap.put("latitude", latitude);
                myHashMap.put("longitude", longitude);
                myHashMap.put("language", "eng");
                Log.e("myHashMap  : ", "myHashMap : Driver " + new JSONObject(myHashMap));

                JinoApplication.getClient().create(RxService.class).get_nearest_sp_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            Log.e("Response-->", "Response-->" + responseText);

                            // responseText is shared with the plan-list callback, which also writes
                            // it. When the body is null, the previous text in responseText is parsed
                            // again.
                            if (responseText != null) {
                                try {
                                    if (response.body() != null)
                                        responseText = response.body().string();

                                    // Expects {"response": {"data": [...], "status": bool,
                                    // "message": string}}; a missing key throws JSONException,
                                    // which is logged and leaves the screen as it was.
                                    JSONObject jsonObject = new JSONObject(responseText);
                                    jsonObject = jsonObject.getJSONObject("response");

                                    jsonArray = jsonObject.getJSONArray("data");
                                    status = jsonObject.getBoolean("status");
                                    message = jsonObject.getString("message");

                                    // A false status leaves the buttons, the markers and the old
                                    // driver list unchanged.
                                    if (status) {
                                        btnWashNow.setEnabled(true);
                                        btn_WashLater.setEnabled(true);
                                        nearDriver_modelList = new ArrayList<>(jsonArray.length());

                                        if (googleMap != null) {
                                            // Clearing the map before the loop removes every
                                            // marker from earlier responses, so only the current
                                            // drivers stay on screen.
                                            googleMap.clear();
                                        }
                                        if (jsonArray.length() != 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                nearDriver_model = new NearDriver_Model();
                                                nearDriver_model.id = jsonArray.getJSONObject(i).getString("id");
                                                nearDriver_model.latitude = jsonArray.getJSONObject(i).getString("latitude");
                                                nearDriver_model.longitude = jsonArray.getJSONObject(i).getString("longitude");
                                                nearDriver_model.first_name = jsonArray.getJSONObject(i).getString("first_name");
                                                nearDriver_model.distance = jsonArray.getJSONObject(i).getString("distance");
                                                nearDriver_model.time = jsonArray.getJSONObject(i).getString("time");
                                                String timeValue = jsonArray.getJSONObject(i).getString("time");
                                                Log.e("TimeValue", nearDriver_model.time);
                                                // Drivers with time "0" are neither listed nor
                                                // drawn. For example, times "12" and "0" produce one
                                                // marker and a list of one.
                                                if (!nearDriver_model.time.equalsIgnoreCase("0")) {
                                                    // The label follows the shared message. "Distance
                                                    // matrix disable." shows the driver's time, "Branch
                                                    // is not available." shows the message itself, and
                                                    // anything else hides it. Each drawn driver sets it
                                                    // again, so the last drawn driver decides the text.
                                                    if (message.contains("Distance matrix disable.")) {
                                                        name_customer.setVisibility(View.VISIBLE);
                                                        name_customer.setText("" + nearDriver_model.time);
                                                    } else if (message.contains("Branch is not available.")) {
                                                        name_customer.setVisibility(View.VISIBLE);
                                                        name_customer.setText("" + message);
                                                    } else {
                                                        name_customer.setVisibility(View.GONE);
                                                    }

                                                    nearDriver_modelList.add(nearDriver_model);
                                                    // setMarkerOnGoogleMap adds to googleMap, which is
                                                    // set only in onMapReady. Any exception from it ends
                                                    // the loop and is swallowed by the outer empty
                                                    // catch.
                                                    setMarkerOnGoogleMap(nearDriver_model);
                                                }
                                            }
                                        }

                                    }

                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("fail", t.toString());
                    }
                });
            } else {
                // While offline, each timer tick shows this toast again, once every ten seconds.
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports true if the Wi-Fi network, the mobile network or the active network is connected,
     * checked in that order. It returns false when all three are missing or disconnected.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) (FacebookSdk.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Sends user_id and language "eng"; the response fills planList and the price cards.
     */
    private void call_planList_Api() {
        try {
            if (isOnline()) {
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("language", "eng");
                Log.e("myHashMap  : ", "myHashMap : " + new JSONObject(myHashMap));

                JinoApplication.getClient().create(RxService.class).get_planList_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            // Writes the shared field; a null body throws here, the empty outer
                            // catch swallows it, and the dialog has already been dismissed.
                            responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + responseText);

                            if (responseText != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseText);
                                    jsonObject = jsonObject.getJSONObject("response");
                                    boolean status = jsonObject.getBoolean("status");
                                    String message = jsonObject.getString("message");
                                    if (status) {
                                        // The plan response uses the key "Data" with a capital D,
                                        // unlike the "data" key in the driver response.
                                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                        planList = new ArrayList<>();
                                        if (jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                PlanListModel.ResponseBean.DataBean bean = new Gson().fromJson(jsonArray.get(i).toString(), PlanListModel.ResponseBean.DataBean.class);

                                                // Only plans whose vehicle_type_id matches the
                                                // stored vehicle type, ignoring case, are kept.
                                                if (bean.getVehicle_type_id().equalsIgnoreCase(MySharedPreferences.getVechileType(context))) {
                                                    planList.add(bean);
                                                }
                                                // set_data runs once per element, so the cards
                                                // update as the list grows and the last call sees
                                                // the full list. An empty array never calls it, and
                                                // the cards keep their current text.
                                                set_data();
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
     * Writes each plan's amount into its card, chosen by case-insensitive name match. The suffix
     * is " QAR" when countryName is "Qatar" and " AED" otherwise, also while countryName is null
     * (no country was geocoded).
     */
    private void set_data() {
        try {
            String suffix = " " + currencyCode();
            // Each matching plan overwrites its card, so with duplicate names the last one wins;
            // an amount of "50" with no country known shows "50 AED".
            for (int k = 0; k < planList.size(); k++) {
                if (planList.get(k).getName().equalsIgnoreCase("Silver")) {
                    tv_silverAmount.setText(planList.get(k).getAmount() + suffix);
                }
                if (planList.get(k).getName().equalsIgnoreCase("Gold")) {
                    tv_goldAmount.setText(planList.get(k).getAmount() + suffix);
                }
                if (planList.get(k).getName().equalsIgnoreCase("Platinum")) {
                    tv_platinumAmount.setText(planList.get(k).getAmount() + suffix);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The currency of the plan amounts: QAR in Qatar, AED elsewhere and while no country is known.
     */
    private String currencyCode() {
        return "Qatar".equals(countryName) ? "QAR" : "AED";
    }

    /**
     * Renders custom_marker_view with the driver's time into a bitmap and uses it as the marker
     * icon at the driver's coordinates.
     */
    private void setMarkerOnGoogleMap(NearDriver_Model model) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_marker_view, null);
        ((TextView) view.findViewById(R.id.name)).setText(model.time);
        markerIcon = Util.getBitmapFromView(context, view);

        double markerLat = 0;
        double markerLng = 0;

        // Coordinates arrive as strings; a non-numeric value throws NumberFormatException to the
        // driver loop, which ends it.
        markerLat = Double.parseDouble(model.latitude);
        markerLng = Double.parseDouble(model.longitude);

        LatLng latLng = new LatLng(markerLat, markerLng);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(markerIcon));
        markerShow = googleMap.addMarker(markerOptions);
        markerShow.showInfoWindow();

        // With both location permissions denied, the marker stays but the my-location layer and
        // the click listener are not set.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The map's own my-location button is hidden; img_current_location recenters the camera
        // instead.
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Replaced with the same listener for every marker. Returning true consumes the click, so
        // the map skips its default camera move and only the info window toggles.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                return true;
            }
        });

    }

    /**
     * Permission is treated as missing only when both fine and coarse location are denied. Request
     * code 1 is used here; the fragment asks itself, so its onRequestPermissionsResult gets the
     * answer.
     */
    private void checkRequestPermission() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            initilizeMap();
        }
    }

    /**
     * Sets up the map once the user grants fine or coarse location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the current permission state rather than grantResults, so a grant of either fine
        // or coarse location is enough.
        if (requestCode == 1 && (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            initilizeMap();
        }
    }

    private void initilizeMap() {
        try {
            // new Handler() binds to the calling thread's looper, here the main thread, so
            // receiver results are delivered there.
            mResultReceiver = new AddressResultReceiver(new Handler());
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the saved locations on every return to the screen and resumes location updates.
     */
    @Override
    public void onResume() {
        super.onResume();
        call_location_list_Api();

        if (locationProvider != null)
            locationProvider.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toggle_icon: {
                ((MainActivity) context).displayView(SweaterConstant.VECHILESTATUSFRAGMENT, null, null);
                break;
            }
            case R.id.btnWashNow: {
                if (!btnWashNow.isEnabled()) {
                    Toast.makeText(context, getString(R.string.wait_till_near_driver_not_showing), Toast.LENGTH_SHORT).show();
                    return;
                }
                String pincode = tv_enter_code.getText().toString().trim();
                Intent intent = new Intent(getActivity(), Summary.class);
                intent.putExtra("from", "Washnow");
                // Carries the plan chosen by the cards. Latitude and longitude may still be empty
                // strings if the camera has not settled yet.
                intent.putExtra("selected_item", value);
                if (!teampAddress.equalsIgnoreCase(""))
                    intent.putExtra("location", teampAddress);
                intent.putExtra("currentLat", latitude);
                intent.putExtra("currentLng", longitude);
                intent.putExtra("data", bean);
                // The cast relies on planList having been built as an ArrayList in the plan
                // callback; before that response it is null and the extra holds null.
                intent.putParcelableArrayListExtra("plan_list", (ArrayList<? extends Parcelable>) planList);
                intent.putParcelableArrayListExtra("near_driverList", (ArrayList<? extends Parcelable>) nearDriver_modelList);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                startActivity(intent);
                break;
            }

            case R.id.btnPackages: {
                String amount = "";
                /*value = 1   : silver
                  value = 2   : gold
                  value = 3   : platinum*/

                String currency = currencyCode();
                // Any value other than 1 or 2 takes the platinum amount.
                if (value == 1) {
                    amount = tv_silverAmount.getText().toString().replace(currency, "");
                } else if (value == 2) {
                    amount = tv_goldAmount.getText().toString().replace(currency, "");
                } else {
                    amount = tv_platinumAmount.getText().toString().replace(currency, "");
                }

                Intent packagesIntent = new Intent(getActivity(), Package_Booking_Activity.class);
                packagesIntent.putExtra("data", bean);
                // Sends the card value as the plan id and the card text without its currency code
                // as the charge.
                packagesIntent.putExtra("plan_id", value);
                packagesIntent.putExtra("charge", amount);
                if (!teampAddress.equalsIgnoreCase(""))
                    packagesIntent.putExtra("location", teampAddress);
                packagesIntent.putExtra("currentLat", latitude);
                packagesIntent.putExtra("currentLng", longitude);
                startActivity(packagesIntent);

                break;
            }

            // Same as Wash Now except that "from" is "Washlater" and no driver list is attached;
            // the break inside the inner block still leaves the switch.
            case R.id.btn_WashLater: {
                {
                    if (!btn_WashLater.isEnabled()) {
                        Toast.makeText(context, getString(R.string.wait_till_near_driver_not_showing), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String pincode = tv_enter_code.getText().toString().trim();
                    Intent intent = new Intent(getActivity(), Summary.class);
                    intent.putExtra("from", "Washlater");
                    intent.putExtra("selected_item", value);
                    intent.putExtra("data", bean);
                    if (!teampAddress.equalsIgnoreCase(""))
                        intent.putExtra("location", teampAddress);
                    intent.putExtra("currentLat", latitude);
                    intent.putExtra("currentLng", longitude);
                    intent.putParcelableArrayListExtra("plan_list", (ArrayList<? extends Parcelable>) planList);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    startActivity(intent);
                    break;
                }
            }

            // Selecting a card sets value and highlights it. The chosen card gets the dark
            // background with white text and icons, and the other two get card_bg with black text
            // and blue icons.
            case R.id.rl_silver: {
                value = 1;

                image_back_silver.setVisibility(View.VISIBLE);
                img_back_gold.setVisibility(View.GONE);
                img_back_platinum.setVisibility(View.GONE);

                rl_silver.setBackground(getResources().getDrawable(R.drawable.card_bg_darkblue));
                rl_platinum.setBackground(getResources().getDrawable(R.drawable.card_bg));
                rl_gold.setBackground(getResources().getDrawable(R.drawable.card_bg));

                tv_gold.setTextColor(getResources().getColor(R.color.blackcolor));
                tv_goldAmount.setTextColor(getResources().getColor(R.color.blackcolor));

                tv_platinum.setTextColor(getResources().getColor(R.color.blackcolor));
                tv_platinumAmount.setTextColor(getResources().getColor(R.color.blackcolor));

                tv_silver.setTextColor(getResources().getColor(R.color.white));
                tv_silverAmount.setTextColor(getResources().getColor(R.color.white));

                img_car_silver.setColorFilter(getResources().getColor(R.color.white));
                imagecar_gold.setColorFilter(getResources().getColor(R.color.button_blue));
                image_seat_gold.setColorFilter(getResources().getColor(R.color.button_blue));

                imagecar_platinum.setColorFilter(getResources().getColor(R.color.button_blue));
                chair_platinum.setColorFilter(getResources().getColor(R.color.button_blue));
                engine_platinum.setColorFilter(getResources().getColor(R.color.button_blue));
                break;
            }

            case R.id.rl_gold: {
                value = 2;
                image_back_silver.setVisibility(View.GONE);
                img_back_gold.setVisibility(View.VISIBLE);
                img_back_platinum.setVisibility(View.GONE);

                rl_silver.setBackground(getResources().getDrawable(R.drawable.card_bg));
                rl_platinum.setBackground(getResources().getDrawable(R.drawable.card_bg));
                rl_gold.setBackground(getResources().getDrawable(R.drawable.card_bg_darkblue));

                tv_gold.setTextColor(getResources().getColor(R.color.white));
                tv_goldAmount.setTextColor(getResources().getColor(R.color.white));

                tv_platinum.setTextColor(getResources().getColor(R.color.blackcolor));
                tv_platinumAmount.setTextColor(getResources().getColor(R.color.blackcolor));

                tv_silver.setTextColor(getResources().getColor(R.color.blackcolor));
                tv_silverAmount.setTextColor(getResources().getColor(R.color.blackcolor));

                img_car_silver.setColorFilter(getResources().getColor(R.color.button_blue));
                imagecar_gold.setColorFilter(getResources().getColor(R.color.white));
                image_seat_gold.setColorFilter(getResources().getColor(R.color.white));

                imagecar_platinum.setColorFilter(getResources().getColor(R.color.button_blue));
                chair_platinum.setColorFilter(getResources().getColor(R.color.button_blue));
                engine_platinum.setColorFilter(getResources().getColor(R.color.button_blue));
                break;
            }
            case R.id.rl_platinum: {
                value = 3;
                image_back_silver.setVisibility(View.GONE);
                img_back_gold.setVisibility(View.GONE);
                img_back_platinum.setVisibility(View.VISIBLE);

                rl_silver.setBackground(getResources().getDrawable(R.drawable.card_bg));
                rl_platinum.setBackground(getResources().getDrawable(R.drawable.card_bg_darkblue));
                rl_gold.setBackground(getResources().getDrawable(R.drawable.card_bg));

                tv_gold.setTextColor(getResources().getColor(R.color.blackcolor));
                tv_goldAmount.setTextColor(getResources().getColor(R.color.blackcolor));

                tv_platinum.setTextColor(getResources().getColor(R.color.white));
                tv_platinumAmount.setTextColor(getResources().getColor(R.color.white));

                tv_silver.setTextColor(getResources().getColor(R.color.blackcolor));
                tv_silverAmount.setTextColor(getResources().getColor(R.color.blackcolor));

                img_car_silver.setColorFilter(getResources().getColor(R.color.button_blue));
                imagecar_gold.setColorFilter(getResources().getColor(R.color.button_blue));
                image_seat_gold.setColorFilter(getResources().getColor(R.color.button_blue));

                imagecar_platinum.setColorFilter(getResources().getColor(R.color.white));
                chair_platinum.setColorFilter(getResources().getColor(R.color.white));
                engine_platinum.setColorFilter(getResources().getColor(R.color.white));
                break;
            }

            // savedLatLng is set only in onMapReady. Before that, the button does nothing.
            case R.id.img_current_location:
                if (savedLatLng != null)
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(savedLatLng, 16), 1000, null);
                break;

            case R.id.img_satelite_view:
                try {
                    // Any map type other than normal, including satellite, switches back to
                    // normal; before onMapReady the null map throws and the catch ignores the tap.
                    if (googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL)
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    else
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.imv_home:
                try {
                    // Finds the first saved location of type "home", ignoring case. The break
                    // leaves only the for loop, and the dialog shows when the last entry is
                    // reached without a match. For types ["work","home"], i=1 matches and the
                    // camera moves; for ["work"] or an empty list, the dialog appears.
                    if (listData.size() > 0) {
                        for (int i = 0; i < listData.size(); i++) {
                            Location_Model.ResponseBean.DataBean data = listData.get(i);
                            if (data.getUserLocation().getType().equalsIgnoreCase("home")) {
                                tvAddress.setText(data.getUserLocation().getAddress());
                                // Moving the camera fires the idle listener, which geocodes the
                                // new target and overwrites tvAddress again while the pin is
                                // visible.
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(data.getUserLocation().getLatitude()), Double.parseDouble(data.getUserLocation().getLongitude())), 16), 1000, null);
                                break;
                            } else if (i == listData.size() - 1) {
                                showLocationErrorDialog();
                            }
                        }
                    } else {
                        showLocationErrorDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.imv_office:
                try {
                    // Same search as the home button, matching type "work".
                    if (listData.size() > 0) {
                        for (int i = 0; i < listData.size(); i++) {
                            Location_Model.ResponseBean.DataBean data = listData.get(i);
                            if (data.getUserLocation().getType().equalsIgnoreCase("work")) {
                                tvAddress.setText(data.getUserLocation().getAddress());
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(data.getUserLocation().getLatitude()), Double.parseDouble(data.getUserLocation().getLongitude())), 16), 1000, null);
                                break;
                            } else if (i == listData.size() - 1) {
                                showLocationErrorDialog();
                            }
                        }
                    } else {
                        showLocationErrorDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tvAddress:
                // Opens the full-screen Places autocomplete limited to addresses, with the
                // constructor's field list; the chosen place returns to onActivityResult under
                // request code 1.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields)
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .build(getActivity());
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                break;
        }
    }

    private void showLocationErrorDialog() {
        try {
            View view = getLayoutInflater().inflate(R.layout.custom_add_location, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("");
            alertDialog.setView(view);
            ImageView ivCancel = view.findViewById(R.id.img_cross);
            Button btnAddLocation = view.findViewById(R.id.btnAddLocation);

            // Not cancelable, so only the cross or the add button closes the dialog.
            alertDialog.setCancelable(false);

            final AlertDialog alert = alertDialog.create();
            // A transparent window background lets the custom layout's own shape show.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert.getWindow().getAttributes().windowAnimations = R.style.DialogThemeAnimation;

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                }
            });

            btnAddLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AddLocation.class);
                    // Opens AddLocation with address_type "home" whichever button led here, with
                    // NEW_TASK and CLEAR_TOP flags.
                    intent.putExtra("from", "no");
                    intent.putExtra("address_type", "home");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    startActivity(intent);
                    alert.dismiss();
                }
            });

            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap gmap) {
        try {
            // The map is stored before the permission check, so other handlers can use it even
            // when the rest of this method is skipped.
            googleMap = gmap;

            // With both permissions denied, the method returns before the first camera move and
            // before the idle listener is set, so the pin coordinates stay empty.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (googleMap != null) {

                // Built from the stored preference strings; an empty value throws
                // NumberFormatException, the catch swallows it, and no idle listener is attached.
                savedLatLng = new LatLng(Double.parseDouble(MySharedPreferences.getLatitude(context)), Double.parseDouble(MySharedPreferences.getLongitude(context)));

                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(savedLatLng, 16), 1000, null);
                // This listener is the main source of the latitude, longitude and address fields
                // that the driver query and the booking buttons use.
                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {

                        if (pinIv.getVisibility() == View.VISIBLE) {
                            LatLng latLng = googleMap.getCameraPosition().target;
                            // A Location is built from the camera target only to hand it to the
                            // address service.
                            Location location = new Location("gps");
                            location.setLatitude(latLng.latitude);
                            location.setLongitude(latLng.longitude);
                            // The doubles become strings through concatenation, for example 25.5
                            // becomes "25.5".
                            latitude = latLng.latitude + "";
                            longitude = latLng.longitude + "";
                            Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
                            try {
                                List<Address> address1 = geoCoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                                // An empty geocoder result throws at get(0); the inner catch
                                // absorbs it, and startIntentService below still runs.
                                address = address1.get(0).getAddressLine(0).replace(", " + address1.get(0).getCountryName(), "");
                                tvAddress.setText("" + address);
                                // The driver query runs on the first address and afterwards only
                                // when the address text changes, ignoring case. Panning within one
                                // address does not query; the timer picks up the new coordinates
                                // on its next tick.
                                if (teampAddress.equalsIgnoreCase("")) {
                                    teampAddress = address;
                                    call_nearByDrivers_Api();
                                } else {
                                    if (!teampAddress.equalsIgnoreCase(address)) {
                                        teampAddress = address;
                                        call_nearByDrivers_Api();
                                    }
                                }
                                Log.e(TAG, "onLocationChanged: " + address);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The service reply later overwrites address, latitude and longitude
                            // through AddressResultReceiver.
                            startIntentService(location);
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        try {
            Log.e(TAG, "onLocationChanged: " + location.toString());
            if (markerShow != null) {
                if (markerShow.isInfoWindowShown()) {
                    markerShow.hideInfoWindow();
                } else {
                    markerShow.showInfoWindow();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data is handled; a cancelled search leaves the address and camera
        // untouched.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    if (place != null) {
                        Log.i(TAG, "Place: " + place.getName());
                        tvAddress.setText("" + place.getAddress().toString());
                        Log.i("onPlaceSelected", "Place: " + place.getName());
                        // The camera move fires the idle listener, which geocodes the new target
                        // into latitude, longitude and address and may query drivers again.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 16), 1000, null);
                    }
                }
            }
        }
    }

    /**
     * ResultReceiver is Parcelable; the annotation silences the lint check for a missing CREATOR
     * on this subclass.
     */
    @SuppressLint("ParcelCreator")
    class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            try {
                address = resultData.getString("com.os.diruba.RESULT_DATA_KEY");
                latitude = resultData.getString("com.os.diruba.LOCATION_DATA_LATITUDE");
                longitude = resultData.getString("com.os.diruba.LOCATION_DATA_LONGITUDE");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void callPackagesApi() {
        try {
            if (isOnline()) {
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);

                // Sends only user_id and shows no progress dialog, unlike the plan and location
                // requests.
                JinoApplication.getClient().create(RxService.class).user_package_balance_api_call(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // This local variable shadows the field of the same name, so this
                            // response does not affect the shared responseText.
                            String responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + responseText);

                            if (responseText != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseText);
                                    jsonObject = jsonObject.getJSONObject("response");
                                    boolean status = jsonObject.getBoolean("status");
                                    String message = jsonObject.getString("message");
                                    if (status) {
                                        JSONObject object = jsonObject.getJSONObject("data");
                                        if (object.length() > 0) {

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
     * A second stop for the case where the view-destroy call did not run first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    /**
     * purge drops cancelled tasks and cancel stops future runs; a tick already running is allowed
     * to finish. A cancelled Timer cannot be rescheduled, so callDriverLocationEveryTime always
     * creates a new one.
     */
    private void stopTimer() {
        try {
            if (timer != null) {
                timer.purge();
                timer.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
