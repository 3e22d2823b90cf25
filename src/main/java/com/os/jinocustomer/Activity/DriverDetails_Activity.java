/*
 * Shows the assigned driver's name, number, fare, payment mode, rating, pickup address and photo
 * from Intent extras, and lets the user call the driver, chat with them, or open WhatsApp.
 * selectRegion first reverse-geocodes the coordinates saved in preferences to find the country
 * name, which get_intent_data then uses to pick the currency suffix. For that reason selectRegion
 * must run before get_intent_data, and so must init, which binds the views that method fills. The
 * chat button starts ChatFirebaseActivity with from set to "new" and the driver's id as receiver.
 */
package com.os.jinocustomer.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.PicassoTrustAll;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class DriverDetails_Activity extends AppCompatActivity  implements View.OnClickListener {

    Context context=this;
    private String img;
    private String bookingDriverId;
    /**
     * Static, so shared by every instance and kept between launches. Each stays 0.0 when
     * preferences hold nothing.
     */
    public static double latitude=0.0,longitude=0.0;
    /**
     * Null until selectRegion succeeds. Any value other than "Qatar" shows AED.
     */
    private String countryName;

    //TextView
    TextView tv_driver_name,tv_driver_number,tv_payment_mode,tv_amount,tv_location;
    String name="",lat="",lng="",amount="",number="",id="";
    private String rating="0";
    private String paymentType="0";

    //RatingBar
    RatingBar rating_bar;

     //Image View
    ImageView toggle_icon,img_chat,imvWhatsapp;
    private ImageView driverImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_details);
        selectRegion();
        init();
        get_intent_data();



    }


    /**
     * Reverse-geocodes the saved coordinates and keeps only the country name, while the other
     * address parts are computed and discarded or logged. An empty result list, a geocoder failure
     * or unparsable coordinates throw into the catch, which leaves countryName null.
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
            Geocoder geocoder;
            List<Address> addresses = null;
            // English, so that countryName is "Qatar" whatever the device language.
            geocoder = new Geocoder(this, Locale.ENGLISH);
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned
            String address = addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(),"");
            countryName = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String area = addresses.get(0).getSubLocality();
            String state = addresses.get(0).getAdminArea();
            String locality = addresses.get(0).getLocality();
            Log.i("", "address :: "+address);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Copies the extras into fields and fills the views. One outer try covers everything, so a
     * missing extras bundle or a null or unparsable rating stops the method there and leaves the
     * later views unset.
     */
    private void get_intent_data() {
        try{
         name=getIntent().getExtras().getString("driver_name");
         lat=getIntent().getExtras().getString("lat");
         lng=getIntent().getExtras().getString("lng");
         amount=getIntent().getExtras().getString("amount");
         number=getIntent().getExtras().getString("driver_number");
         id=getIntent().getExtras().getString("id");
         rating=getIntent().getExtras().getString("rating");
         bookingDriverId=getIntent().getExtras().getString("booking_driver_id");
         img=getIntent().getExtras().getString("img");
         paymentType=getIntent().getExtras().getString("paymentType");



        tv_driver_name.setText(name);
        tv_driver_number.setText(number);
         // An amount of 25 with country Qatar shows "25 QAR", and with any other country "25 AED".
         if("Qatar".equals(countryName)){
             tv_amount.setText(amount+" QAR");
         }else{
             tv_amount.setText(amount+" AED");
         }

        rating_bar.setRating(Float.parseFloat(rating));
          // "1" is cash, "2" is card, and anything else, including an empty value, is redeem
          // points. A null paymentType throws into the outer catch.
          if(paymentType.trim().equals("1")){
              tv_payment_mode.setText(getString(R.string.cash));
          }
          else if(paymentType.trim().equals("2")){
              tv_payment_mode.setText(getString(R.string.card));
          }else{
              tv_payment_mode.setText(getString(R.string.redeem_point));
          }

            List<Address> addresses = null;
            // Unlike selectRegion, this uses the device locale, so the pickup address appears in
            // the device's language.
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());

            // Only IOException is handled here. A bad lat or lng, or an empty result, goes to the
            // outer catch and skips the photo below.
            try {
                addresses = geocoder.getFromLocation(Double.valueOf(lat),Double.valueOf(lng),1);
                String address = addresses.get(0).getAddressLine(0);
                String addressLine2 = addresses.get(0).getAddressLine(1);
                String addressLine3 = addresses.get(0).getAddressLine(2);
                tv_location.setText(address);

            } catch (IOException e1) {
                e1.printStackTrace();
            }

            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.user);
            @SuppressWarnings("deprecation")
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(new BitmapDrawable(getResources(), bm))
                    .showImageForEmptyUri(new BitmapDrawable(getResources(), bm))
                    .showImageOnFail(new BitmapDrawable(getResources(), bm))
                    .cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true).build();

            // A missing or empty URL shows the placeholder. A load that throws synchronously also
            // falls back to it.
            if (img == null || img.equalsIgnoreCase("")) {
                driverImage.setImageResource(R.drawable.no_image);
            } else {
                try {
                    PicassoTrustAll.getInstance(context).load(img).into(driverImage);
                } catch (Exception e) {
                    driverImage.setImageResource(R.drawable.no_image);
                }
            }


     }
     catch (Exception e){

         e.printStackTrace();
     }
    }

    private void init(){

             //TextView
         tv_driver_name=findViewById(R.id.tv_driver_name);
         tv_driver_number=findViewById(R.id.tv_driver_number);
         tv_driver_number.setOnClickListener(this);
         tv_payment_mode=findViewById(R.id.tv_payment_mode);
         tv_amount=findViewById(R.id.tv_amount);
         tv_location=findViewById(R.id.tv_location);

         //RatingBar
         rating_bar=findViewById(R.id.rating_bar);


       //ImageView
         toggle_icon=findViewById(R.id.toggle_icon);
         driverImage = findViewById(R.id.driverImage);
         img_chat=findViewById(R.id.img_chat);
         imvWhatsapp=findViewById(R.id.imvWhatsapp);
         toggle_icon.setOnClickListener(this);
         img_chat.setOnClickListener(this);
         imvWhatsapp.setOnClickListener(this);

    }

  //All Click Event
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toggle_icon:
                DriverDetails_Activity.this.finish();
                break;
            case R.id.tv_driver_number:
                // ACTION_CALL dials directly and needs CALL_PHONE. Without that permission the tap
                // does nothing, since no permission request is made.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+tv_driver_number.getText().toString().trim()));
                String[] PERMISSIONS = {android.Manifest.permission.CALL_PHONE};

                if(ActivityCompat.checkSelfPermission(this, PERMISSIONS[0])!= PackageManager.PERMISSION_GRANTED){
                    return;
                }

                startActivity(intent);
                break;
            case R.id.img_chat:
                // An empty booking driver id means there is no driver to chat with yet.
                if(bookingDriverId.equalsIgnoreCase("")){
                    Toast.makeText(context, getString(R.string.driver_not_avilable), Toast.LENGTH_SHORT).show();
                }
                else{
                    Intent intentchat=new Intent(context,ChatFirebaseActivity.class);
                    String senderId=MySharedPreferences.getUserId(context);
                    intentchat.putExtra("sender",senderId);
                    intentchat.putExtra("receiver" ,id);
                    intentchat.putExtra("receiverName" ,name);
                    // "new" makes ChatFirebaseActivity take the send path that triggers the
                    // notification after the current user's Recents write.
                    intentchat.putExtra("from","new");
                    intentchat.putExtra("img",img);
                    MySharedPreferences.setSenderId(context,id);
                    startActivity(intentchat);
                }

                break;
            case R.id.imvWhatsapp:
                String url = "https://api.whatsapp.com/send?phone="+number;
                try {
                    PackageManager pm = context.getPackageManager();
                    // Used only as an installed check. NameNotFoundException means the app is
                    // absent, and a toast is shown instead of opening the link.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
        }
    }
}
