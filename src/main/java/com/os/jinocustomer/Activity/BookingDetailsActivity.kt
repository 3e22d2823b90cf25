/*
 * Shows one booking passed in through the launching Intent: the driver's name, rating, status
 * label and photo, plus a map marker at a stored location. onCreate wires the click handlers,
 * checks location permission and then reads the Intent. The map is requested only once location
 * permission is held, either at once or after onRequestPermissionsResult reports request code 1 as
 * granted, and onMapReady then places the marker and zooms in. The booking values are cached in
 * fields so the call button can dial the stored mobile number and the detail link can forward them
 * to DriverDetails_Activity.
 */
package com.os.jinocustomer.Activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.os.jinocustomer.Bean.My_Booking_Model
import com.os.jinocustomer.R
import com.os.jinocustomer.Utils.MySharedPreferences
import com.os.jinocustomer.Utils.PicassoTrustAll

import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * Acts as the click listener for its three tappable views and as the callback that receives the
 * map.
 */
class BookingDetailsActivity : AppCompatActivity(), View.OnClickListener, OnMapReadyCallback {
    private var googleMap: GoogleMap? = null

    internal lateinit var markerIcon: Bitmap
    internal var userLatLng: LatLng? = null

    /**
     * Height in pixels of the scaled marker bitmap; width below is 100, so the pin is drawn at
     * 100x120.
     */
    internal var height: Int = 120

    internal var width: Int = 100
    internal var context: Context = this@BookingDetailsActivity

    /**
     * These fields are filled from the booking in get_intent_data and stay empty strings when the
     * Intent has no "data" extra; onClick reads them to dial and to build the detail Intent.
     */
    internal var name: String? = ""
    internal var lat: String? = ""
    internal var lng: String? = ""
    internal var amount: String? = ""
    internal var number: String? = ""
    internal var id: String? = ""
    /**
     * Read from the "payment_type" extra and only passed on to the driver detail screen.
     */
    var paymentType: String = ""

    /**
     * Stays null unless the Intent carries a "data" extra; the rating, status and photo steps
     * check it or fall back when it is null.
     */
    private var data: My_Booking_Model.ResponseBean.DataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_details)
        findViewById<AppCompatImageView>(R.id.toggle_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_view_detail).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.img_call).setOnClickListener(this)
        // The permission check runs before the Intent is read and may start the map load right
        // away when location permission is already held.
        checkRequestPermission()
        get_intent_data()
    }

    private fun get_intent_data() {
        try {
            if (intent.hasExtra("data")) {
                data = intent.getParcelableExtra("data")
                paymentType = intent.getStringExtra("payment_type");
                // Kotlin turns a null value into the text "null" with toString, so a missing name
                // part appears as that word.
                name = data?.first_name.toString() + " " + data?.last_name.toString()
                lat = data?.booking_lat
                lng = data?.booking_long
                amount = data?.booking_amount
                number = data?.mobile
                id = data?.booking_driver_id
                findViewById<TextView>(R.id.tv_driver_name).text = name
            }
            if (data != null) {
                // The rating string becomes a float for the bar, while the ratio text is truncated
                // through Double to Int, so "4.6" shows as "4/5".
                findViewById<MaterialRatingBar>(R.id.rating_bar).rating = data?.rating!!.toFloat()
                findViewById<TextView>(R.id.ratingRatio).text =
                    data?.rating!!.toDouble().toInt().toString() + "/" + "5"
                // The status string is parsed to Int and mapped through stausStr, so "2" shows
                // "Completed".
                findViewById<TextView>(R.id.textDetail).text = stausStr(data?.status!!.toInt());
            }

            val b = BitmapFactory.decodeResource(resources, R.drawable.user)
            val roundedDrawable = BitmapDrawable(resources, b)
            val displayImageOptions = DisplayImageOptions.Builder()
                .showImageOnLoading(roundedDrawable)
                .showImageForEmptyUri(roundedDrawable)
                .showImageOnFail(roundedDrawable).cacheInMemory(true)
                .cacheOnDisk(true)

                .considerExifParams(true)
                .build()

            // The photo is loaded only when the booking has a non-empty img value; otherwise the
            // no_image drawable is shown.
            if (data?.img != null && !data?.img.equals("", true)) {
                try {
                    PicassoTrustAll.getInstance(context).load(if (data?.img == null) null else data?.img)
                        .into(
                            findViewById<AppCompatImageView>(R.id.driver_image)
                        )
                } catch (e: Exception) {
                    // If starting the load throws, the same no_image placeholder is used.
                    findViewById<AppCompatImageView>(R.id.driver_image).setImageResource(R.drawable.no_image)
                }
            } else {
                findViewById<AppCompatImageView>(R.id.driver_image).setImageResource(R.drawable.no_image)
            }
        } catch (e: Exception) {
            // Any exception in the whole read, such as a missing rating hitting !! or a
            // non-numeric status, is printed, and the screen keeps whatever was set before it.
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toggle_icon -> {
                finish()
            }
            R.id.img_call -> {
                // ACTION_CALL dials directly and needs CALL_PHONE at runtime. Without it, the
                // permission is requested with code 2 and the tap ends. onRequestPermissionsResult
                // does not act on code 2, so the user taps again after granting.
                val callIntent = Intent(Intent.ACTION_CALL)
                callIntent.data = Uri.parse("tel:" + number!!)
                if (ActivityCompat.checkSelfPermission(
                        this@BookingDetailsActivity,
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 2)
                    return
                }
                startActivity(callIntent)
            }
            R.id.tv_view_detail -> {
                // Forwards the cached fields plus the rating, driver id and image taken straight
                // from the booking.
                val intent = Intent(context, DriverDetails_Activity::class.java)
                intent.putExtra("driver_name", name)
                intent.putExtra("lat", lat)
                intent.putExtra("lng", lng)
                intent.putExtra("amount", amount)
                intent.putExtra("driver_number", number)
                intent.putExtra("id", id)
                intent.putExtra("rating", data!!.rating)
                intent.putExtra("booking_driver_id", data!!.booking_driver_id)
                intent.putExtra("img", data!!.img)
                intent.putExtra("paymentType", paymentType)
                startActivity(intent)
            }
        }
    }


    // check PERMISSION
    private fun checkRequestPermission() {
        // The map loads when either fine or coarse location is granted. Only when both are missing
        // does it request, with code 1, fine, network state and coarse together.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                context as Activity, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 1
            )
        } else {
            initilizeMap()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, which is ACCESS_FINE_LOCATION in the request array, so
        // granting only coarse location does not load the map here.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initilizeMap()
        }
    }

    // This Method will initialize map
    private fun initilizeMap() {
        try {
            // getMapAsync later calls onMapReady on this activity; if the fragment is missing,
            // nothing is requested.
            val fragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
            if (fragment != null)
                fragment.getMapAsync(this)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    override fun onMapReady(gMap: GoogleMap) {
        this.googleMap = gMap
        // The check is repeated because enabling the my-location layer requires location
        // permission. Without it the method returns before any marker is placed.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        } else {
            this.googleMap!!.isMyLocationEnabled = true
        }

        if (googleMap != null) {
            try {
                // The pin drawable is scaled to width x height, 100x120, without filtering.
                val imagepin = resources.getDrawable(R.drawable.locationgreen) as BitmapDrawable
                val icon = imagepin.bitmap
                markerIcon = Bitmap.createScaledBitmap(icon, width, height, false)
                // The marker position comes from the latitude and longitude strings in
                // MySharedPreferences, not from the booking's lat and lng. A non-numeric value
                // throws NumberFormatException, which is caught below.
                userLatLng = LatLng(
                    MySharedPreferences.getLatitude(context).toDouble(),
                    MySharedPreferences.getLongitude(context).toDouble()
                )
                googleMap!!.addMarker(
                    MarkerOptions().position(userLatLng!!)
                        .icon(BitmapDescriptorFactory.fromBitmap(markerIcon))
                        .title("")
                )

                // For zooming automatically to the location of the marker
                googleMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(userLatLng, 18f),
                    1000, null
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    override fun onResume() {
        super.onResume()

    }

    /**
     * Maps status codes 0 to 9 to labels. Any other code, including a negative one, returns
     * "Jino".
     */
    fun stausStr(status: Int): String {
        if (status == 0) {
            return "Initiated"
        } else if (status == 1) {
            return "Scheduled"
        } else if (status == 2) {
            return "Completed"
        } else if (status == 3) {
            return "Cancelled"
        } else if (status == 4) {
            return "Refunded"
        } else if (status == 5) {
            return "Start Wash"
        } else if (status == 6) {
            return "Cancel By SP"
        } else if (status == 7) {
            return "Cancel By Admin"
        } else if (status == 8) {
            return "Cancel By Customer"
        } else if (status == 9) {
            return "Reached"
        } else {
            return "Jino"
        }
    }
}
