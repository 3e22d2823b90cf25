/*
 * Lets the user choose a point on a map, label it home, work or other, and post it to the server
 * as a new or edited address. onCreate reads the launch extras and starts the map. onMapReady
 * centres the camera on the passed or saved coordinates. Each time the camera stops, its centre is
 * reverse-geocoded on the spot and also sent to FetchAddressIntentService, whose answer comes back
 * through AddressResultReceiver. The autocomplete result writes the same shared address, latitude
 * and longitude fields, so the last writer wins. The save button sends those fields with the
 * chosen type, and a true status closes the screen.
 */
package com.os.jinocustomer.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.FetchAddressIntentService;
import com.os.jinocustomer.Utils.LocationProvider;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every button, as the map-ready callback, and as the location
 * listener handed to LocationProvider. Its location callbacks are empty, so the position comes
 * only from the map camera and from autocomplete.
 */
public class AddLocation extends AppCompatActivity implements View.OnClickListener,
        OnMapReadyCallback, LocationListener{

    final String TAG = "VerifyOTP.java";
    private Button btnhome,btn_work,btn_other;
    private LinearLayout llLocation;
    private TextView heading_tv;
    /**
     * Static, so each onCreate replaces the instance that every AddLocation shares; onPause and
     * onResume forward to whichever instance was created last.
     */
    public static LocationProvider locationProvider;

    /**
     * No message or fallback is shown when no location provider is enabled.
     */
    private final LocationProvider.ErrorCallback errorCallback = new LocationProvider.ErrorCallback() {
        @Override
        public void noProvidersEnabled() {

        }
    };
    private TextView singleCount;
    private ImageView imvNotification;
    private ImageView imvLogo;
    private Button btnAddLocation;
    private ImageView toggle_icon;
    private Context context;
    MyProgressDialog progressDialog;
    /**
     * Set only in onMapReady once a permission is held; until then the current-location button
     * does nothing.
     */
    private LatLng startLatLng;
    Bitmap markerIcon;
    private GoogleMap googleMap;
    private TextView tvAddress;
    private AddressResultReceiver mResultReceiver;
    ImageView pinIv;

    /**
     * Pixel size used when scaling the pin drawable into markerIcon, 100 wide by 120 high.
     */
    int height = 120;
    int width = 100;

    String fromEDIT="";
    String responseText = "";
    /**
     * Together with longitude and address, these hold what the save request sends. They start as
     * empty strings, so the request carries "" if the camera never settled and no place was
     * picked.
     */
    String latitude = "";
    String longitude = "";
    String address = "";
    String addresType ="";
    String new_address_type ="";
    /**
     * Coordinates passed in by the caller; a non-empty testLatitude makes them the starting camera
     * position instead of the saved preference.
     */
    private String testLatitude = "";
    private String testLongitude = "";
    /**
     * Stays empty unless an addressId extra is given, and is sent as the "id" field either way.
     */
    private String addressId = "";

    /**
     * Distinguishes the autocomplete result in onActivityResult.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * onActivityResult reads the address, name and lat/lng of the place, so a field dropped from
     * this list would come back null there.
     */
    List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
    TextView edt_enter_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        context = this;
        locationProvider = new LocationProvider(context, this, errorCallback);
        initilizeMap();
        initView();
        progressDialog = new MyProgressDialog(context);
        progressDialog.setCancelable(false);

        // The "from" and "address_type" extras must both be present, because get(...).toString()
        // is called on them without a check.
        fromEDIT = getIntent().getExtras().get("from").toString();
        addresType = getIntent().getExtras().get("address_type").toString();

        if (getIntent().hasExtra("address")) {
            address = getIntent().getExtras().get("address").toString();
        }

        if (getIntent().hasExtra("addressId")) {
            addressId = getIntent().getExtras().get("addressId").toString();
        }
        // Only a non-empty passed address replaces the address text shown at start.
        if (!address.equalsIgnoreCase("")){
            tvAddress.setText(address);
        }

        if (getIntent().hasExtra("latitude")) {
            testLatitude = getIntent().getExtras().get("latitude").toString();
        }
        // The longitude extra is read under the key "logitude", so callers must put it under that
        // exact key.
        if (getIntent().hasExtra("logitude")) {
            testLongitude = getIntent().getExtras().get("logitude").toString();
        }

        // Only the exact value "Edit" switches to the edit layout, with the heading shown, logo
        // and location row hidden and the button reading Save; any other value keeps the add
        // layout.
        if (fromEDIT != null ){
            if (fromEDIT.equals("Edit")) {
                imvLogo.setVisibility(View.GONE);
                heading_tv.setVisibility(View.VISIBLE);
                llLocation.setVisibility(View.GONE);
                btnAddLocation.setText("Save");
            }
        }



        // Seeds the selected type from the extra, ignoring case, so "WORK" selects work. Null,
        // empty or unknown values all fall to "other". After this, only the type buttons change
        // new_address_type.
        if (addresType != null && addresType.equalsIgnoreCase("home")) {
            new_address_type = "home";
            btn_work.setBackgroundColor(getResources().getColor(R.color.white));
            btn_work.setTextColor(getResources().getColor(R.color.blackcolor));

            btn_other.setBackgroundColor(getResources().getColor(R.color.white));
            btn_other.setTextColor(getResources().getColor(R.color.blackcolor));

            btnhome.setBackgroundColor(getResources().getColor(R.color.button_blue));
            btnhome.setTextColor(getResources().getColor(R.color.white));

            heading_tv.setText("Home Location");

        } else if (addresType != null && addresType.equalsIgnoreCase("work")) {
            new_address_type = "work";
            btn_work.setBackgroundColor(getResources().getColor(R.color.button_blue));
            btn_work.setTextColor(getResources().getColor(R.color.white));

            btn_other.setBackgroundColor(getResources().getColor(R.color.white));
            btn_other.setTextColor(getResources().getColor(R.color.blackcolor));

            btnhome.setBackgroundColor(getResources().getColor(R.color.white));
            btnhome.setTextColor(getResources().getColor(R.color.blackcolor));

            heading_tv.setText("Work Location");

        } else {
            new_address_type = "other";
            btn_work.setBackgroundColor(getResources().getColor(R.color.white));
            btn_work.setTextColor(getResources().getColor(R.color.blackcolor));

            btn_other.setBackgroundColor(getResources().getColor(R.color.button_blue));
            btn_other.setTextColor(getResources().getColor(R.color.white));

            btnhome.setBackgroundColor(getResources().getColor(R.color.white));
            btnhome.setTextColor(getResources().getColor(R.color.blackcolor));

            heading_tv.setText("Other Location");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the notification count each time the screen becomes visible.
        Util.setNotificationText(singleCount, context);
    }

    private void initView() {
        // Runs before the views are bound; it only asks for permission, and the answer arrives
        // later in onRequestPermissionsResult.
        checkRequestPermission();
        btnhome = findViewById(R.id.btnhome);
        btn_other = findViewById(R.id.btn_other);
        btn_work = findViewById(R.id.btn_work);
        llLocation = findViewById(R.id.llLocation);
        heading_tv = findViewById(R.id.heading_tv);
        singleCount = findViewById(R.id.singleCount);
        btnAddLocation = findViewById(R.id.btnAddLocation);
        imvLogo = findViewById(R.id.imvLogo);
        ImageView current_location = findViewById(R.id.current_location);
        pinIv = findViewById(R.id.pinIv);
        toggle_icon = findViewById(R.id.toggle_icon);
        imvNotification = findViewById(R.id.imvNotification);
        edt_enter_code = findViewById(R.id.edt_enter_code);
        tvAddress = findViewById(R.id.tvAddress);
        tvAddress.setOnClickListener(this);
        toggle_icon.setOnClickListener(this);
        btnAddLocation.setOnClickListener(this);
        imvNotification.setOnClickListener(this);
        btnhome.setOnClickListener(this);
        btn_other.setOnClickListener(this);
        btn_work.setOnClickListener(this);
        current_location.setOnClickListener(this);
    }

    private void checkRequestPermission() {
        // A request is made only when both fine and coarse location are denied; holding either one
        // skips it.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                    , Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, is checked. On a grant the map is requested again,
        // so onMapReady now passes its permission check and sets up the camera and idle listener.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initilizeMap();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the shared provider, which was created in onCreate and so is
        // normally present.
        if (locationProvider != null) {
            locationProvider.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.setNotificationText(singleCount, context);
        if (locationProvider != null) {
            locationProvider.onResume();
        }
    }


    private void initilizeMap() {
        try {
            // The Handler is created on the main thread, so onReceiveResult runs there and may
            // update views directly.
            mResultReceiver = new AddLocation.AddressResultReceiver(new Handler());
            // If the layout has no map fragment, the resulting NullPointerException is caught and
            // the map stays uninitialised.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.googleMap = googleMap;
            // Both permissions missing means no my-location layer and no idle listener, so
            // latitude and longitude stay empty unless a place is picked through autocomplete, until
            // a granted request sets the map up again.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(AddLocation.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without a location permission the map is left as it is.
                return;
            }
            // Non-null on each call, since the parameter was just assigned.
            if (this.googleMap != null) {
                this.googleMap.setMyLocationEnabled(true);
                // Scales the pin drawable to width by height without filtering.
                Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.pinlocation)).getBitmap();
                markerIcon = Bitmap.createScaledBitmap(icon, width,
                        height,
                        false);

                // Starting point is the passed coordinates when testLatitude is non-empty,
                // otherwise the saved ones. A non-numeric value makes parseDouble throw into the
                // outer catch, and then the idle listener is never registered.
                if (!testLatitude.equalsIgnoreCase("")) {
                    startLatLng = new LatLng(Double.parseDouble(testLatitude),
                            Double.parseDouble(testLongitude));
                } else {
                    startLatLng = new LatLng(Double.parseDouble(MySharedPreferences.getLatitude(context)),
                            Double.parseDouble(MySharedPreferences.getLongitude(context)));
                }

                // Zooms to level 18 over 1000 ms. The animation ends after the listener below is
                // registered, so the first idle event geocodes the starting point.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 18), 1000, null);

                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        // Updates happen only while the centre pin is shown.
                        if(pinIv.getVisibility() == View.VISIBLE) {
                            //get latlng at the center of the map
                            LatLng midLatLng = googleMap.getCameraPosition().target;
                            Location location = new Location("gps");
                            location.setLatitude(midLatLng.latitude);
                            location.setLongitude(midLatLng.longitude);
                            // String concatenation of the double, e.g. 12.9716 becomes "12.9716".
                            latitude =  "" + midLatLng.latitude;
                            longitude = "" + midLatLng.longitude;

                            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                            try {
                                // Asks for at most one result. With none, address keeps its
                                // previous value.
                                List<Address> listAddresses = geocoder.getFromLocation(midLatLng.latitude, midLatLng.longitude, 1);
                                if (listAddresses.size() > 0) {
                                    // Drops the trailing ", <country>" from the first address
                                    // line, e.g. "5 Park Rd, Leeds, United Kingdom" becomes "5
                                    // Park Rd, Leeds".
                                    address = listAddresses.get(0).getAddressLine(0).replace(", "+listAddresses.get(0).getCountryName(),"");
                                }
                                tvAddress.setText(address);
                                if(!tvAddress.getText().toString().trim().equalsIgnoreCase(address)){
                                    tvAddress.setText(address);
                                }
                                Log.e(TAG, "onLocationChanged: " + address);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Also sends the centre to the service. If it answers, the receiver
                            // later overwrites address, latitude and longitude.
                            startIntentService(location);
                        }
                    }
                });

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    protected void startIntentService(Location location) {
        try{
            Intent intent = new Intent(context, FetchAddressIntentService.class);
            // The receiver and the location travel under these keys, so the service must read the
            // same strings.
            intent.putExtra("com.os.diruba.RECEIVER", mResultReceiver);
            intent.putExtra("com.os.diruba.LOCATION_DATA_EXTRA", location);
            startService(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnAddLocation:
                // Sends whatever address, coordinates and type are current at the moment of the
                // tap.
                call_add_location_Api();
                break;
            // The hidden Payment button of activity_add_location.
            case R.id.btnPayment:
                // Request code 103. A Payment result of 103 reaches the else branch of
                // onActivityResult, which passes it on and closes.
                startActivityForResult(new Intent(this, Payment.class), 103);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case R.id.btnhome:
                btn_work.setBackgroundColor(getResources().getColor(R.color.white));
                btn_work.setTextColor(getResources().getColor(R.color.blackcolor));

                btn_other.setBackgroundColor(getResources().getColor(R.color.white));
                btn_other.setTextColor(getResources().getColor(R.color.blackcolor));

                btnhome.setBackgroundColor(getResources().getColor(R.color.button_blue));
                btnhome.setTextColor(getResources().getColor(R.color.white));

                new_address_type="home";

                break;

            case R.id.btn_work:
                btn_work.setBackgroundColor(getResources().getColor(R.color.button_blue));
                btn_work.setTextColor(getResources().getColor(R.color.white));

                btn_other.setBackgroundColor(getResources().getColor(R.color.white));
                btn_other.setTextColor(getResources().getColor(R.color.blackcolor));

                btnhome.setBackgroundColor(getResources().getColor(R.color.white));
                btnhome.setTextColor(getResources().getColor(R.color.blackcolor));

              new_address_type="work";

                break;

            case R.id.btn_other:
                btn_work.setBackgroundColor(getResources().getColor(R.color.white));
                btn_work.setTextColor(getResources().getColor(R.color.blackcolor));

                btn_other.setBackgroundColor(getResources().getColor(R.color.button_blue));
                btn_other.setTextColor(getResources().getColor(R.color.white));

                btnhome.setBackgroundColor(getResources().getColor(R.color.white));
                btnhome.setTextColor(getResources().getColor(R.color.blackcolor));
                new_address_type="other";
                break;
            case R.id.current_location:
                // Returns to the starting point chosen in onMapReady, not to a live GPS fix.
                if (startLatLng != null) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 18), 1000, null);
                }
                break;
            case R.id.imvNotification:
                startActivity(new Intent(context, NotificationActivity.class));
                break;
            case R.id.toggle_icon:
                finish();
                break;
            case R.id.tvAddress:
                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                        .build(this);
                // The result comes back in onActivityResult under PLACE_AUTOCOMPLETE_REQUEST_CODE.
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                break;
        }
    }

    private void call_add_location_Api(){
        try{
            // Without internet nothing is sent and no message is shown.
            if (Util.hasInternet(context)){
                progressDialog.show();
                HashMap<String,String> myHashMap = new HashMap<>();
                myHashMap.put("type",new_address_type);
                myHashMap.put("id",addressId);
                // The user id comes from saved preferences. The other fields come from this
                // screen's current state.
                myHashMap.put("user_id",MySharedPreferences.getUserId(context));
                myHashMap.put("latitude", latitude);
                myHashMap.put("longitude", longitude);
                myHashMap.put("address",address);
                Log.e("myHashMap  : ","myHashMap : "+myHashMap);

                JinoApplication.getClient().create(RxService.class)
                        .add_location_sp_call(myHashMap)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                Util.dismissPrograssDialog(progressDialog);
                                try {

                                    // Retrofit leaves body() null for a non-2xx status, so that
                                    // exception falls into the outer catch and no message is
                                    // shown.
                                    responseText = response.body().string();

                                    Log.e("Response-->","Response-->"+responseText);

                                    if (responseText != null) {

                                        try {

                                            JSONObject bodyJson = new JSONObject(responseText);

                                            // Expects a body shaped as
                                            // {"response":{"status":bool,"message":string}}. Any
                                            // other shape throws a JSONException that is only
                                            // logged.
                                            JSONObject jsonObj = bodyJson.getJSONObject("response");

                                            boolean status = jsonObj.getBoolean("status");
                                            String message = jsonObj.getString("message");

                                            // Success closes the screen with the server message.
                                            // Failure shows the message and stays open so the user
                                            // can try again.
                                            if (status){
                                                finish();
                                                Toast.makeText(AddLocation.this, ""+message, Toast.LENGTH_SHORT).show();
                                            }else {
                                                Toast.makeText(AddLocation.this, ""+message, Toast.LENGTH_SHORT).show();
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

                                // Logs the network error. The progress dialog closed here is the
                                // one held by Util, not the progressDialog field.
                                Log.e("fail", t.toString());

                                Util.dismissProDialog();

                            }
                        });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Left empty: location updates from LocationProvider do not move the map or change the saved
     * fields.
     */
    @Override
    public void onLocationChanged(Location location) {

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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes with the reverse slide animation instead of the default back transition.
        finish();
        overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked place sets address and coordinates and moves the camera. When that animation
        // settles, the idle listener reverse-geocodes the centre and may replace the address text
        // with the geocoder's wording.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                if (place != null){
                    address = place.getAddress();
                    Log.i(TAG, "Place: " + place.getName());
                    tvAddress.setText(place.getAddress());
                    Log.i("onPlaceSelected", "Place: " + place.getName());
                    latitude =  "" + place.getLatLng().latitude ;
                    longitude = "" + place.getLatLng().longitude;
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 18), 1000, null);
                }
            }
        }
        else if (resultCode == 103) {
            setResult(103);
            finish();
        }

    }

    /**
     * Receives the answer of FetchAddressIntentService for the last camera centre. It is bound to
     * the main-thread Handler from initilizeMap.
     */
    class AddressResultReceiver extends ResultReceiver{
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            try {
                // A key missing from resultData leaves the matching field null, and address is
                // mirrored into both edt_enter_code and tvAddress.
                address = resultData.getString("com.os.diruba.RESULT_DATA_KEY");
                edt_enter_code.setText(resultData.getString("com.os.diruba.RESULT_DATA_KEY"));
                latitude =  resultData.getString("com.os.diruba.LOCATION_DATA_LATITUDE");
                longitude = resultData.getString("com.os.diruba.LOCATION_DATA_LONGITUDE");
                tvAddress.setText(address);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
