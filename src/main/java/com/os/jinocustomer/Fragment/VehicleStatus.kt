/*
 * Shows one of the signed-in user's vehicles as a status card and lets the user page through the
 * list, open tyre-pressure and battery dialogs, pick dates, send an edit and start a wash. When
 * the view is created, the device's geocoded country is compared with the stored country id, which
 * can wipe preferences and return to Login. The card is then drawn from the list cached in
 * GlobalControl, or the list is fetched first, and onResume fetches it again. The list and the
 * selected index are shared through GlobalControl.dataBeanList and GlobalControl.vechile_pos.
 * set_data and set_data_change draw the entry at pos, and an edit is built from the texts on
 * screen, sent as a multipart request and followed by a fresh fetch. progressDialog is created in
 * initView, which has to run before either network call shows it.
 */
package com.os.jinocustomer.Fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.os.jinocustomer.Activity.Login
import com.os.jinocustomer.Activity.MainActivity
import com.os.jinocustomer.Activity.NotificationActivity
import com.os.jinocustomer.Bean.My_vechiles_Model
import com.os.jinocustomer.Constant.GlobalControl
import com.os.jinocustomer.Constant.JinoApplication
import com.os.jinocustomer.Constant.SweaterConstant
import com.os.jinocustomer.R
import com.os.jinocustomer.Utils.MyProgressDialog
import com.os.jinocustomer.Utils.MySharedPreferences
import com.os.jinocustomer.Utils.PicassoTrustAll
import com.os.jinocustomer.Utils.RxService
import com.os.jinocustomer.Utils.Util
import com.os.jinocustomer.databinding.ActivityVehicleStatusBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response


/**
 * Acts as the click listener for the card's buttons and also for the four tyre rows inside the
 * tyre dialog, so one onClick dispatches on view id for both.
 */
class VehicleStatus : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView before anything else, and every rendering method writes into its views;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var mBinding: ActivityVehicleStatusBinding
    /**
     * Built in onCreateView with a default background bitmap for loading, empty-URI and failure
     * states, and with memory and disk caching.
     */
    internal lateinit var options: DisplayImageOptions


    /**
     * Created non-cancelable in initView and shown by both network calls; it closes only through
     * the dismiss helpers.
     */
    internal lateinit var progressDialog: MyProgressDialog


    /**
     * Battery dialog from set_batory_dialog; the spinner adapter's getView dismisses it once a
     * value other than the first is drawn.
     */
    internal var dialog: AlertDialog? = null
    /**
     * Tyre dialog from set_dialog_sucess; each of the four tyre-row clicks in onClick dismisses it
     * if it is showing.
     */
    internal var dialogTire: AlertDialog? = null

    /**
     * Same list object as GlobalControl.dataBeanList; null until a fetch succeeds or another
     * screen has stored one, and every rendering method indexes it with pos.
     */
    private var dataBeanList: List<My_vechiles_Model.ResponseBean.DataBean>? = null

    /**
     * Last parsed listing response; kept only so the callback can read status and data from it.
     */
    private var vehiclesResponse: My_vechiles_Model? = null

    /**
     * Views of the battery dialog, looked up again each time set_batory_dialog inflates a new
     * layout.
     */
    private var battoryTv: TextView? = null
    private var pressure: TextView? = null
    private var spnr_battory: Spinner? = null
    /**
     * Row layouts of the tyre dialog, assigned in set_dialog_sucess and wired to this fragment's
     * onClick.
     */
    private var llFrontLeft: LinearLayout? = null
    private var llFrontRight: LinearLayout? = null
    private var llRareLeft: LinearLayout? = null
    private var llRareRight: LinearLayout? = null
    /**
     * Stay null until the tyre dialog is first opened; btnEditVehicle tests tv_front_right for
     * null to decide where the front-right pressure comes from.
     */
    private var tv_front_left: TextView? = null
    private var tv_front_right: TextView? = null
    private var tv_rare_left: TextView? = null
    private var tv_rare_right: TextView? = null


    /**
     * Read from saved preferences in selectRegion; they stay 0.0 when nothing numeric is saved,
     * and the geocoder is then asked about that point.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0


    /**
     * Raw body text of the last edit response, kept as a field and parsed in the callback.
     */
    internal var editResponse = ""
    /**
     * Country name from the geocoder; the plate text uses the plate-number-only format when this
     * is exactly "Qatar", and the code-number format otherwise, including while it is still "".
     */
    private var countryName: String? =""

    /**
     * Index into dataBeanList of the vehicle on the card; the arrow buttons copy it into
     * GlobalControl.vechile_pos so a re-created fragment starts on the same entry.
     */
    internal var pos = 0

    companion object {
        @JvmStatic
        fun newInstance(contex: Context): VehicleStatus {
            return VehicleStatus()
        }
    }

    /**
     * location api
     */
    private fun selectRegion() {

        try {
            if (MySharedPreferences.getLatitude(context).isNotEmpty()) {
                latitude = MySharedPreferences.getLatitude(context).toDouble()
            }
            if (MySharedPreferences.getLatitude(context).isNotEmpty()) {
                longitude = MySharedPreferences.getLongitude(context).toDouble()
            }
            Log.i("", "latitude, longitude : $latitude$longitude")
            //region select
            // English, so that countryName is "Qatar" whatever the device language.
            val geocoder = Geocoder(activity, Locale.ENGLISH)
            // At most one result is asked for; an empty result list makes addresses[0] throw
            // IndexOutOfBoundsException, which the outer catch handles.
            val addresses = geocoder.getFromLocation(
                latitude, longitude, 1)
            // Removes ", " followed by the country name from the first address line; the result is
            // used only in the log below.
            val address = addresses[0].getAddressLine(0)
                .replace(", " + addresses[0].countryName, "")
            // Stored in the field so that set_data and set_data_change, which run after this in
            // onCreateView, can pick the plate format.
            countryName = addresses[0].countryName
            val city = addresses[0].locality
            val countryCode = addresses[0].countryCode
            val state = addresses[0].adminArea
            if (countryName != null) {
                // The geocoder answers in English, so the name compares the same in any device
                // language.
                if (countryName == "Qatar") {
                    // Reset path: the device id is read before ClearAll so it can be written back
                    // afterwards, a few flags are set again, Login is started and the hosting
                    // activity is finished with a slide transition. The rest of onCreateView still
                    // runs afterwards.
                    if (MySharedPreferences.getCountryId(context).equals("1")) {
                        val deviceId = MySharedPreferences.getDeviceId(context)
                        MySharedPreferences.ClearAll(context)
                        MySharedPreferences.setVechileAdd(context, true)
                        MySharedPreferences.setUserEmail(context, "")
                        MySharedPreferences.setIsFirstTime(context, "")
                        MySharedPreferences.setDeviceId(context, deviceId)
                        startActivity(Intent(context, Login::class.java))
                        activity!!.finish()
                        activity!!.overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up)


                    }
                } else if (MySharedPreferences.getCountryId(context).equals("2")) {

                    // Reached when the geocoded country is not "Qatar" and the stored country id
                    // is "2"; runs the same reset sequence as the branch above.
                    val deviceId = MySharedPreferences.getDeviceId(context)
                    MySharedPreferences.ClearAll(context)
                    MySharedPreferences.setVechileAdd(context, true)
                    MySharedPreferences.setUserEmail(context, "")
                    MySharedPreferences.setIsFirstTime(context, "")
                    MySharedPreferences.setDeviceId(context, deviceId)
                    startActivity(Intent(context, Login::class.java))
                    activity!!.finish()
                    activity!!.overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up)

                }
            }
            Log.i("", "address :: $address\n$countryCode\n$city\n$state")
        } catch (e: Exception) {
            // Any failure (no geocoder result, no network, bad coordinate text) is only printed,
            // and the fragment carries on with the previous countryName.
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.activity_vehicle_status, container, false)


        try {
            // Runs before any rendering so countryName is known when the card text is built; all
            // of the calls below share this try, so an exception stops the rest of the setup.
            selectRegion()
            val rootView = mBinding.root
            // initView sets progressDialog, so any later show() depends on this call having set
            // it; otherwise it throws UninitializedPropertyAccessException.
            initView(rootView)

            // Decoded once; the three BitmapDrawables for loading, empty URI and failure all wrap
            // this one bitmap.
            val defaultImage = BitmapFactory.decodeResource(context!!.resources, R.drawable.defalut_bg)
            options = DisplayImageOptions.Builder()
                .showImageOnLoading(BitmapDrawable(resources, defaultImage)) // resource or drawable
                .showImageForEmptyUri(BitmapDrawable(resources, defaultImage)) // resource or drawable
                .showImageOnFail(BitmapDrawable(resources, defaultImage))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build()
            // Takes over whatever list and index GlobalControl holds, which a previous fetch or an
            // arrow click in an earlier instance left there.
            dataBeanList = GlobalControl.dataBeanList
            pos = GlobalControl.vechile_pos
            // Arrows are shown only with two or more vehicles; INVISIBLE keeps their space in the
            // layout so the card does not shift.
            if (dataBeanList != null && dataBeanList!!.size > 1) {
                mBinding.btnLeftCurrent.visibility = View.VISIBLE
                mBinding.btnRightCurrent.visibility = View.VISIBLE
            } else {
                mBinding.btnLeftCurrent.visibility = View.INVISIBLE
                mBinding.btnRightCurrent.visibility = View.INVISIBLE
            }

            // With the preference flag set, the cached entry at pos is drawn without a request;
            // otherwise pos is reset to the first vehicle and the list is fetched, and onResume
            // fetches it again afterwards.
            if (MySharedPreferences.getfromVechile(context!!)) {
                set_data(pos)
            } else {
                pos = 0
                call_vechiles_listing_Api()
            }




        } catch (e: Exception) {
            // Errors are printed only, and the inflated root is still returned so the fragment has
            // a view.
            e.printStackTrace()
        }

        return mBinding.root
    }


    override fun onStart() {
        super.onStart()
        // Starts the notification-count request and then sets the badge text with whatever count
        // Util holds at that moment; onResume sets the badge text again.
        Util.getNotificationCountApi(context)
        Util.setNotificationText(mBinding.singleCount, context)
    }


    /**
     * Fetches the user's vehicles and shows the selected one
     */
    private fun call_vechiles_listing_Api() {
        try {
            // Without a connection only a toast is shown and the list and card keep their current
            // contents.
            if (Util.hasInternet(context)) {
                // Needs progressDialog from initView; if it is not initialized the throw is caught
                // below and no request is sent.
                progressDialog.show()
                val myHashMap = HashMap<String, String>()
                // The user id from preferences is the only parameter sent.
                myHashMap["user_id"] = MySharedPreferences.getUserId(context!!)

                Log.e("myHashMap  : ", "myHashMap : $myHashMap")

                // Enqueued asynchronously; Retrofit on Android delivers the callbacks on the main
                // thread, so they can touch the views directly.
                JinoApplication.getClient().create(RxService::class.java)
                    .get_vechiles_api_call( myHashMap)
                    .enqueue(object : Callback<My_vechiles_Model> {

                        override fun onResponse(call: Call<My_vechiles_Model>, response: Response<My_vechiles_Model>) {
                            // Dismissed before parsing so the dialog closes even when parsing
                            // throws.
                            Util.dismissPrograssDialog(progressDialog)
                            try {
                                vehiclesResponse = response.body()
                                // A null body makes the non-null assertion throw; the empty catch
                                // below then ends the callback and the card keeps its old
                                // contents.
                                Log.e("Response-->", "Response-->${vehiclesResponse!!}")


                                // A false status leaves dataBeanList and the card as they were.
                                if (vehiclesResponse != null && vehiclesResponse!!.response.isStatus) {
                                    dataBeanList = vehiclesResponse!!.response.data
                                    // Published to GlobalControl so other screens and the next
                                    // onCreateView read the same list.
                                    GlobalControl.dataBeanList = dataBeanList
                                    if (dataBeanList != null && dataBeanList!!.size > 1) {
                                        mBinding.btnLeftCurrent.visibility = View.VISIBLE
                                        mBinding.btnRightCurrent.visibility = View.VISIBLE
                                    } else {
                                        mBinding.btnLeftCurrent.visibility = View.INVISIBLE
                                        mBinding.btnRightCurrent.visibility = View.INVISIBLE
                                    }
                                    // Draws the current pos, not the first entry; if the new list
                                    // is shorter and pos is out of range, set_data catches the
                                    // exception and returns without changing the views.
                                    set_data(pos)
                                    // Rebuilds the list of distinct vehicle types from scratch,
                                    // storing each one trimmed; for types "car", "car", "bike" it
                                    // ends as ["car", "bike"].
                                    GlobalControl.vehicalTypeCount.clear()
                                    for (dataBean in dataBeanList!!) {
                                        if (GlobalControl.vehicalTypeCount.size == 0) {
                                            GlobalControl.vehicalTypeCount.add(dataBean.type.trim { it <= ' ' })
                                        } else if (!GlobalControl.vehicalTypeCount.contains(dataBean.type)) {
                                            GlobalControl.vehicalTypeCount.add(dataBean.type.trim { it <= ' ' })
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                            }

                        }

                        override fun onFailure(call: Call<My_vechiles_Model>, t: Throwable) {
                            Log.e("fail", t.toString())
                            // On network failure the error is logged and Util.dismissProDialog is
                            // called; the list and card are left unchanged.
                            Util.dismissProDialog()
                        }
                    })

            } else {
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the status of the user's vehicles. [set_data] fills the vehicle views for a
     * single list entry: photo, registration, insurance, tyre, battery, name, country and
     * last wash, colouring each by its date or level.
     */
    private fun set_data(pos: Int) {
        // All fields of the entry are copied into locals in the first try, so the later blocks can
        // test each for emptiness while reading the values again from the list.
        val car_registration: String?
        val insurance_expiry: String?
        val tire_manufactured: String?
        val battery_lifetime: String?
        val tyre_pressure_fr: String?
        val make_name: String?
        val modal_name: String?
        val country_name: String?
        var make_picture: String?
        val last_wash: String?
        try {
            // A null list or a pos outside the list throws here, and the catch returns before any
            // view is touched.
            car_registration = dataBeanList!![pos].car_registration
            insurance_expiry = dataBeanList!![pos].insurance_expiry
            tire_manufactured = dataBeanList!![pos].tire_manufactured
            battery_lifetime = dataBeanList!![pos].battery_lifetime
            tyre_pressure_fr = dataBeanList!![pos].tyre_pressure_fr
            make_name = dataBeanList!![pos].make_name
            modal_name = dataBeanList!![pos].modal_name
            country_name = dataBeanList!![pos].country_name
            make_picture = dataBeanList!![pos].make_picture
            last_wash = dataBeanList!![pos].last_wash
            // An entry whose picture is an empty string shows the placeholder, and the block below
            // skips loading.
            if (make_picture == "") {
                mBinding.imgVechile.setImageResource(R.drawable.no_image)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Only load a picture when the entry has one
        if (make_picture != "") {
            try {
                // Loading goes through PicassoTrustAll; only an exception thrown while starting
                // the load falls back to no_image, because into() finishes asynchronously and
                // later load errors do not reach this catch.
                PicassoTrustAll.getInstance(context).load(make_picture).into(mBinding.imgVechile)
            } catch (e1: Exception) {
                try {
                    mBinding.imgVechile.setImageResource(R.drawable.no_image)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    return
                }
            }
        }
        try {
            // An empty field leaves the view with whatever text it already had, unlike
            // set_data_change, which writes "Not Available".
            if (!TextUtils.isEmpty(car_registration)) {
                mBinding.tvDateCarRegistration.text =
                        dataBeanList!![pos].car_registration
                val inputDateRegistration =
                        dataBeanList!![pos].car_registration
                // Today's date is formatted as yyyy-MM-dd and passed to Util.CompareDates together
                // with the stored date string.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val calendar = Calendar.getInstance()
                // When Util.CompareDates returns true, the red registration icon and red text are
                // used for the date and its label; otherwise the normal icon and gray text are
                // used.
                if (Util.CompareDates(
                                inputDateRegistration,
                                sdf.format(calendar.time)
                        )
                ) {
                    mBinding.imvRegistration.setImageDrawable(
                            context!!.resources.getDrawable(
                                    R.drawable.registration
                            )
                    )
                    mBinding.tvDateCarRegistration
                            .setTextColor(context!!.resources.getColor(R.color.redcolor))
                    mBinding.TextView
                            .setTextColor(context!!.resources.getColor(R.color.redcolor))
                } else {
                    mBinding.imvRegistration.setImageDrawable(
                            context!!.resources.getDrawable(
                                    R.drawable.registration_normal
                            )
                    )
                    mBinding.tvDateCarRegistration
                            .setTextColor(context!!.resources.getColor(R.color.graycolor))
                    mBinding.TextView
                            .setTextColor(context!!.resources.getColor(R.color.graycolor))
                }
            }

            // Insurance expiry follows the same rule as registration, switching between the red
            // and normal insurance drawables and colouring both texts.
            if (!TextUtils.isEmpty(insurance_expiry)) {
                mBinding.tvDaterlrelInsuranceExpiry.text =
                        dataBeanList!![pos].insurance_expiry
                val inputDateRegistration =
                        dataBeanList!![pos].insurance_expiry
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val calendar = Calendar.getInstance()
                if (Util.CompareDates(
                                inputDateRegistration,
                                sdf.format(calendar.time)
                        )
                ) {
                    mBinding.car.setImageDrawable(
                            context!!.resources.getDrawable(
                                    R.drawable.carinsurancered
                            )
                    )
                    mBinding.tvDaterlrelInsuranceExpiry
                            .setTextColor(context!!.resources.getColor(R.color.redcolor))
                    mBinding
                            .TextView2
                            .setTextColor(context!!.resources.getColor(R.color.redcolor))
                } else {
                    mBinding.car.setImageDrawable(
                            context!!.resources.getDrawable(
                                    R.drawable.carinsurance
                            )
                    )
                    mBinding.tvDaterlrelInsuranceExpiry
                            .setTextColor(context!!.resources.getColor(R.color.graycolor))
                    mBinding
                            .TextView2
                            .setTextColor(context!!.resources.getColor(R.color.graycolor))
                }
            }
            // Tyre date is checked with Util.CompareDatesTire, and only the two texts are
            // recoloured here; the tyre icon is changed only in set_data_change.
            if (!TextUtils.isEmpty(tire_manufactured)) {
                val calendar1 = Calendar.getInstance()
                mBinding.tvDaterlrelTireManuFactured.text =
                        dataBeanList!![pos].tire_manufactured
                val inputDateRegistration =
                        dataBeanList!![pos].tire_manufactured
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                if (Util.CompareDatesTire(
                                inputDateRegistration,
                                sdf.format(calendar1.time)
                        )
                ) {
                    mBinding.tvDaterlrelTireManuFactured
                            .setTextColor(context!!.resources.getColor(R.color.redcolor))
                    mBinding.txtTireManuFactured
                            .setTextColor(context!!.resources.getColor(R.color.redcolor))
                } else {
                    mBinding.tvDaterlrelTireManuFactured
                            .setTextColor(context!!.resources.getColor(R.color.graycolor))
                    mBinding.txtTireManuFactured
                            .setTextColor(context!!.resources.getColor(R.color.graycolor))
                }
            }
            // The raw value is shown as it is and then parsed for the colour rule.
            if (!TextUtils.isEmpty(battery_lifetime)) {
                mBinding
                        .tvBattery.text = dataBeanList!![pos].battery_lifetime.toString()
                // The value is trimmed first and then has "%" removed: "73%" gives 73 and gray,
                // "45%" gives 45 and red, but "45 %" becomes "45 " and throws
                // NumberFormatException, so the catch skips every field after this one.
                val batteryLevel = Integer.parseInt(dataBeanList!![pos].battery_lifetime
                        .trim { it <= ' ' }.replace("%", ""))
                if (batteryLevel < 50) {
                    mBinding.imvBattory
                            .setImageDrawable(
                                context!!.resources.getDrawable(R.drawable.batteryred)
                            )
                    mBinding.tvBattery.setTextColor(context!!.resources.getColor(R.color.redcolor))
                    mBinding.txtBattory.setTextColor(context!!.resources.getColor(R.color.redcolor))
                } else {
                    mBinding
                            .imvBattory.setImageDrawable(
                                context!!
                                        .resources.getDrawable(R.drawable.battery)
                            )
                    mBinding.tvBattery.setTextColor(context!!.resources.getColor(R.color.graycolor))
                    mBinding.txtBattory
                            .setTextColor(context!!.resources.getColor(R.color.graycolor))
                }
            }
            // Written only when present; otherwise the label keeps its previous text.
            if (!TextUtils.isEmpty(tyre_pressure_fr)) {
                mBinding.tvFrontRight
                        .text = "Front-Left " + dataBeanList!![pos].tyre_pressure_fr + " psi"
            }
            if (!TextUtils.isEmpty(make_name)) {
                mBinding.tvMakeName
                        .text = dataBeanList!![pos].make_name.toString()
            }
            if (!TextUtils.isEmpty(modal_name)) {
                // A null plate code or number becomes "", so the joined text never contains
                // "null".
                val codeAlert = if (dataBeanList!![pos].plate_code != null)
                    dataBeanList!![pos].plate_code
                else
                    ""
                val numberAlert = if (dataBeanList!![pos].plate_number != null)
                    dataBeanList!![pos].plate_number
                else
                    ""
                // With plate code "A" and number "123", a model "M" shows "M 123" when countryName
                // is "Qatar" and "M A-123" otherwise.
                if (countryName.equals("Qatar")) {
                    mBinding.tvModelName
                            .text = dataBeanList!![pos].modal_name.toString() + " " + numberAlert
                } else {
                    mBinding.tvModelName
                            .text =
                            (dataBeanList!![pos].modal_name.toString() + " " + codeAlert + "-" +
                                    numberAlert)
                }
            }
            if (!TextUtils.isEmpty(country_name)) {
                mBinding.tvCountryName.text = dataBeanList!![pos].country_name.toString()
            }

            if (!TextUtils.isEmpty(last_wash)) {
                val inputDateRegistration = dataBeanList!![pos].last_wash
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val calendar = Calendar.getInstance()
                // Util.dayDifference gets the stored wash date and today's yyyy-MM-dd string, and
                // its number goes into both the counter and the "N Day ago" label.
                val days =
                        Util.dayDifference(inputDateRegistration, sdf.format(calendar.time))
                mBinding.tvLastWashed.text = "" + days
                mBinding
                        .lastTimeWash.text = days.toString() + " Day ago"
            }
        } catch (e: Exception) {
            // Any exception stops at that point, so fields drawn earlier keep their new values and
            // later ones keep their old ones.
            e.printStackTrace()
        }
    }

    private fun initView(view: View) {
        try {
            // Built from the hosting activity; non-cancelable, so a back press does not close it
            // while a request is running.
            progressDialog = MyProgressDialog(activity)
            progressDialog.setCancelable(false)
            // Every card control is routed to this fragment's onClick, which tells them apart by
            // id.
            mBinding.btnLeftCurrent.setOnClickListener(this)
            mBinding.btnRightCurrent.setOnClickListener(this)
            mBinding.relFrontRight.setOnClickListener(this)
            mBinding.toggleIcon.setOnClickListener(this)
            mBinding.btnWashNow.setOnClickListener(this)
            mBinding.btnEditVehicle.setOnClickListener(this)
            mBinding.relCarRegistration.setOnClickListener(this)
            mBinding.relInsuranceExpiry.setOnClickListener(this)
            mBinding.relTireManuFactured.setOnClickListener(this)
            mBinding.relBattery.setOnClickListener(this)
            mBinding.imvNotification.setOnClickListener(this)
            mBinding.imvEdit.setOnClickListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again on every resume without resetting pos, so returning from
        // another screen redraws the same vehicle with fresh data.
        call_vechiles_listing_Api()
        // Redraws the badge with the count Util currently holds.
        Util.setNotificationText(mBinding.singleCount, context)
    }

    override fun onClick(v: View) {
        try {
            when (v.id) {
                // Casting context to MainActivity throws if the fragment is hosted elsewhere; the
                // catch at the end of onClick then swallows it.
                R.id.imvMenu, R.id.action_bar_back -> {
                    (context as MainActivity).OpenDrawer()
                }
                R.id.imvEdit, R.id.imvNotification -> {
                    val i = Intent(context, NotificationActivity::class.java)
                    // NEW_TASK and CLEAR_TOP are set on the intent before it is started.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // The transition is requested on the activity before startActivity is called.
                    activity!!.overridePendingTransition(
                        R.anim.slide_in_up,
                        R.anim.slide_out_up
                    )
                    startActivity(i)
                }
                R.id.relInsuranceExpiry -> {
                    // The row is disabled while the picker is set up; chooseDate enables it again
                    // right after showing the dialog, or the row stays disabled if it throws
                    // first.
                    v.isEnabled = false
                    chooseDate(mBinding.tvDaterlrelInsuranceExpiry, "", v)
                }
                R.id.relTireManuFactured -> {
                    v.isEnabled = false
                    // Passes "tire" as the type; chooseDate writes the picked date into the tyre
                    // view in the same way as for the other rows.
                    chooseDate(mBinding.tvDaterlrelTireManuFactured, "tire", v)
                }
                R.id.btnLeftCurrent -> {
                    // Moves back one entry and clamps at zero; at pos 0 it goes to -1, is reset to
                    // 0 and the first vehicle is drawn again.
                    if (dataBeanList!!.size != 0) {
                        pos--
                        if (pos < 0) {
                            pos = 0
                        }
                        // Stored in GlobalControl so the next onCreateView that uses the cached
                        // list starts on this entry.
                        GlobalControl.vechile_pos = pos
                        set_data_change(pos, "minus")
                    }
                }
                R.id.btnRightCurrent -> {
                    // Moves forward one entry and clamps at the last index; with 3 vehicles and
                    // pos 2 it becomes 3, equals the size, is set back to 2 and the last vehicle
                    // is drawn again.
                    if (dataBeanList!!.size != pos) {
                        pos++
                        if (dataBeanList!!.size == pos) {
                            pos--
                        }
                        GlobalControl.vechile_pos = pos
                        set_data_change(pos, "plus")
                    }
                }
                R.id.relBattery -> {
                    // Opens the battery dialog; the level chosen there is written into tvBattery
                    // by the spinner adapter.
                    set_batory_dialog()
                }
                R.id.relCarRegistration -> {
                    // Same disable-and-pick flow as insurance, writing into the registration date
                    // view.
                    v.isEnabled = false
                    chooseDate(mBinding.tvDateCarRegistration, "", v)
                }
                R.id.llFrontRight -> {
                    // A tyre row in the dialog copies its text, which already ends in "psi", into
                    // the card label, e.g. "32psi" gives "Front - Right 32psi", and then closes
                    // the dialog.
                    mBinding.tvFrontRight.setText("Front - Right " + tv_front_right!!.getText().toString())
                    if (dialogTire != null) {
                        if (dialogTire!!.isShowing()) {
                            dialogTire!!.dismiss()
                        }
                    }
                }
                R.id.llFrontLeft -> {
                    mBinding.tvFrontRight.setText("Front - Left " + tv_front_left!!.getText().toString())
                    if (dialogTire != null) {
                        if (dialogTire!!.isShowing()) {
                            dialogTire!!.dismiss()
                        }
                    }
                }
                R.id.llRareLeft -> {
                    mBinding.tvFrontRight.setText("Rear - Left " + tv_rare_left!!.getText().toString())
                    if (dialogTire != null){
                        if (dialogTire!!.isShowing()) {
                            dialogTire!!.dismiss()
                        }
                    }
                }
                R.id.llRareRight -> {
                    mBinding.tvFrontRight.setText("Rear - Right " + tv_rare_right!!.getText().toString())
                    if (dialogTire != null){
                        if (dialogTire!!.isShowing()) {
                            dialogTire!!.dismiss()
                        }
                    }
                }
                R.id.relFrontRight -> {
                    // Opens the tyre dialog, which fills tv_front_right and the other three tyre
                    // views.
                    set_dialog_sucess()
                }
                R.id.btnEditVehicle -> {
                    // Ids, colour, year and plate come from the list entry, while the dates,
                    // battery and tyre values are read from the texts currently shown, so values
                    // set with the date picker or battery spinner are what gets sent.
                    var jsonObject = JSONObject()
                    jsonObject.put(
                        "user_id",
                        MySharedPreferences.getUserId(context!!)
                    )
                    jsonObject.put("make", dataBeanList!![pos].make_id)
                    jsonObject.put("model", dataBeanList!![pos].modal_id)
                    jsonObject.put("country_id", dataBeanList!![pos].country_id)
                    jsonObject.put("plate_number", dataBeanList!![pos].plate_number)
                    jsonObject.put("plate_code",
                        dataBeanList!![pos].plate_code
                    )
                    jsonObject.put("color", dataBeanList!![pos].color)
                    jsonObject.put("year", dataBeanList!![pos].year)


                    // Each text is trimmed of leading and trailing spaces and control characters
                    // before it is put into the JSON.
                    jsonObject.put(
                        "car_registration",
                        mBinding.tvDateCarRegistration.text.toString().trim { it <= ' ' }
                    )
                    jsonObject.put(
                        "insurance_expiry",
                        mBinding.tvDaterlrelInsuranceExpiry.text.toString().trim { it <= ' ' }
                    )
                    jsonObject.put(
                        "tire_manufactured",
                        mBinding.tvDaterlrelTireManuFactured.text.toString().trim { it <= ' ' }
                    )
                    jsonObject.put(
                        "battery_lifetime",
                        mBinding.tvBattery.text.toString().trim { it <= ' ' }
                    )

                    // tv_front_right is non-null once the tyre dialog has been opened in this
                    // fragment instance; the card label is then sent with "psi" removed, otherwise
                    // the entry's stored value is sent.
                    if(tv_front_right!=null) {
                        jsonObject.put(
                            "tyre_pressure_fr",
                            mBinding.tvFrontRight.text.toString().replace("psi","").trim { it <= ' ' }
                        )
                    }
                    else{
                        jsonObject.put("tyre_pressure_fr", dataBeanList!![pos].tyre_pressure_fr)
                    }

                    // Both branches of this test and of the next two put an empty string for the
                    // front-left, rear-right and rear-left pressures.
                    if (tv_front_left != null) {
                        jsonObject.put("tyre_pressure_fl", "")
                    } else {
                        jsonObject.put("tyre_pressure_fl", "")
                    }
                    if (tv_rare_right != null) {

                        jsonObject.put("tyre_pressure_rr", "")
                    } else {
                        jsonObject.put("tyre_pressure_rr", "")
                    }

                    if (tv_rare_left != null) {

                        jsonObject.put("tyre_pressure_rl", "")
                    } else {
                        jsonObject.put("tyre_pressure_rl", "")
                    }

                    // The vehicle id tells the server which record to update.
                    jsonObject.put("vehicle_id", dataBeanList!![pos].id)
                    // The whole JSON object becomes the text body of a single part typed
                    // multipart/form-data, which call_edit_vechile_Api sends under the "data" key.
                    val requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject.toString())
                    call_edit_vechile_Api(requestBody)
                }
                R.id.btn_WashNow -> {
                    // Disabled while the handoff runs and enabled again at the end; an exception
                    // in between leaves it disabled, since the catch does not enable it.
                    v.isEnabled = false
                    if (dataBeanList != null) {
                        if (dataBeanList!![pos] != null) {
                            val vechileId = dataBeanList!![pos].id
                            // Vehicle id and type are saved in preferences before MainActivity
                            // switches to the home fragment with this entry.
                            MySharedPreferences.setVechileIds(
                                context!!,
                                vechileId
                            )
                            MySharedPreferences.setVechileType(
                                context!!,
                                dataBeanList!![pos].type
                            )
                            (context as MainActivity)!!.displayView(
                                SweaterConstant.HOMEFRAGMENT,
                                dataBeanList!![pos],
                                null
                            )
                        }
                    }
                    v.isEnabled = true
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a null list, a pos out of range or a failed cast, is printed
            // and the click has no further effect.
            e.printStackTrace()
        }
    }

    private fun call_edit_vechile_Api(requestBodyJsondata: RequestBody) {
        try {
            // Without a connection only a toast is shown and nothing is sent.
            if (Util.hasInternet(context)) {
                progressDialog.show()
                val responseBodyCall: Call<ResponseBody>
                val map = HashMap<String, RequestBody>()
                val rxService = JinoApplication.getClient().create(RxService::class.java)
                map["data"] = requestBodyJsondata
                // A picture part is always attached, with an empty file name and an empty body.
                val picturePart: MultipartBody.Part = MultipartBody.Part.createFormData(
                    "vehicle_picture",
                    "",
                    RequestBody.create(MediaType.parse("multipart/form-data"), "")
                )
                // A null Call from update_vehicle throws here, and the outer catch prints it
                // before anything is enqueued.
                responseBodyCall = rxService.update_vehicle(
                    map,
                    picturePart
                )!!
                responseBodyCall.enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // The dialog closes before the body is read, whatever the outcome.
                        Util.dismissPrograssDialog(progressDialog)
                        try {
                            // A null body (for example on an HTTP error) throws and is dropped by
                            // the empty catch below, so no toast appears.
                            editResponse = response.body()!!.string()
                            Log.e("Response-->", "Response-->" + editResponse!!)
                            var jsonObject: JSONObject
                            if (editResponse != null) {
                                try {
                                    jsonObject = JSONObject(editResponse)
                                    // The body has to hold a "response" object with "status" and
                                    // "message"; if either is missing, a JSONException is printed
                                    // and no toast appears.
                                    val response_object = jsonObject.getJSONObject("response")
                                    val status = response_object.getBoolean("status")
                                    val message = response_object.getString("message")

                                    // The server's message is shown whether the update succeeded
                                    // or not; only success starts a new fetch.
                                    if (status == true) {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT)
                                            .show()
                                        // The field is pointed back at the shared list until the
                                        // new fetch replaces both with the server's data and
                                        // redraws the card at pos.
                                        dataBeanList = GlobalControl.dataBeanList
                                        call_vechiles_listing_Api()
                                    } else {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        // Only the error message is logged, and no toast or redraw follows.
                        Log.e("onFailure : ", "onFailure : " + t.message)
                    }
                })
            } else {
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setSpinnerbattory(
        sizeTv: TextView?, spnr_size: Spinner?, selectedPosition: Int,
        type_for: String
    ) {
        try {
            // Labels "1%" to "100%", so the list position is the level minus one: position 0 is
            // "1%", position 49 is "50%".
            val sizeList = ArrayList<String>()
            for (i in 1..100) {
                sizeList.add(i.toString() + "%")
            }

            val adapterState =
                object : ArrayAdapter<String>(context!!, R.layout.inflate_spinner_layout, sizeList) {
                    // Every entry can be selected.
                    override fun isEnabled(position: Int): Boolean {
                        return true
                    }

                    // The spinner calls getView to draw its closed view for the selected entry;
                    // for any position other than the first, the label is copied into the dialog
                    // text and the card's tvBattery and the battery dialog is closed. The spinner
                    // starts on position 0, so the first drawing leaves the dialog open.
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        if (position != 0) {
                            sizeTv!!.text = sizeList[position]
                            sizeTv.setTextColor(Color.BLACK)

                            mBinding.tvBattery.text = sizeList.get(position)
                            if (dialog != null) {
                                if (dialog!!.isShowing) {
                                    dialog!!.dismiss()
                                }
                            }
                        }
                        return super.getView(position, convertView, parent)

                    }
                }

            // Attaching the adapter is the step that makes the spinner draw its first entry.
            spnr_size!!.adapter = adapterState

        } catch (exception: Exception) {
            exception.printStackTrace()

        }

    }

    // Vehicle status fragment. set_data_change fills the vehicle card views for one list
    // position, choosing icons and colours by date and level.
    private fun set_data_change(pos: Int, type: String) {
        try {
            // "plus" draws pos only while it is below the list size; any other type goes to the
            // second branch, which draws whenever pos is not negative.
            if (type.equals("plus", ignoreCase = true)) {
                if (pos < dataBeanList!!.size) {
                    // After a forward move there is always an earlier entry, so the back arrow is
                    // shown.
                    mBinding.btnLeftCurrent.visibility = View.VISIBLE
                    val car_registration: String? = dataBeanList!!.get(pos)!!.car_registration
                    val insurance_expiry: String? = dataBeanList!!.get(pos)!!.insurance_expiry
                    val tire_manufactured: String? = dataBeanList!!.get(pos)!!.tire_manufactured
                    val battery_lifetime: String? = dataBeanList!!.get(pos)!!.battery_lifetime
                    val tyre_pressure_fr: String? = dataBeanList!!.get(pos)!!.tyre_pressure_fr
                    val make_name: String? = dataBeanList!!.get(pos)!!.make_name
                    val modal_name: String? = dataBeanList!!.get(pos)!!.modal_name
                    val country_name: String? = dataBeanList!!.get(pos)!!.country_name
                    val make_picture: String? = dataBeanList!!.get(pos)!!.make_picture
                    val last_wash: String? = dataBeanList!!.get(pos)!!.last_wash
                    // An empty picture string shows no_image; otherwise the load is started and
                    // only a synchronous exception falls back to the placeholder.
                    if (!make_picture.equals("", ignoreCase = true)) {
                        try {
                            PicassoTrustAll.getInstance(context).load(make_picture)
                                .into(mBinding.imgVechile)
                        } catch (e: Exception) {
                            mBinding.imgVechile.setImageResource(R.drawable.no_image)
                        }
                    } else {
                        mBinding.imgVechile.setImageResource(R.drawable.no_image)
                    }
                    // Missing values here show "Not Available" instead of keeping the previous
                    // vehicle's text, so paging never leaves stale data on the card.
                    if (!TextUtils.isEmpty(car_registration)) {
                        mBinding.tvDateCarRegistration.setText(dataBeanList!!.get(pos)!!.car_registration)
                        val car_registration1 = dataBeanList!!.get(pos)!!.car_registration
                        val sdf = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        )
                        val cal = Calendar.getInstance()
                        // Same date rule as in set_data: when Util.CompareDates is true for the
                        // stored date against today's yyyy-MM-dd, the red icon and red texts are
                        // used.
                        if (Util.CompareDates(car_registration1, sdf.format(cal.time))) {
                            mBinding.imvRegistration.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.registration
                                )
                            )
                            mBinding.tvDateCarRegistration.setTextColor(
                                context!!.resources.getColor(
                                    R.color.redcolor
                                )
                            )
                            mBinding.TextView.setTextColor(context!!.resources.getColor(R.color.redcolor))
                        } else {
                            mBinding.imvRegistration.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.registration_normal
                                )
                            )
                            mBinding.tvDateCarRegistration.setTextColor(
                                context!!.resources.getColor(
                                    R.color.graycolor
                                )
                            )
                            mBinding.TextView.setTextColor(context!!.resources.getColor(R.color.graycolor))
                        }
                    } else {
                        mBinding.tvDateCarRegistration.setText("Not Available")
                    }
                    // Insurance follows the registration pattern with the insurance drawables.
                    if (!TextUtils.isEmpty(insurance_expiry)) {
                        mBinding.tvDaterlrelInsuranceExpiry.setText(dataBeanList!!.get(pos)!!.insurance_expiry)
                        val insurance_expiry1 =
                            dataBeanList!!.get(pos)!!.insurance_expiry
                        val sdf = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        )
                        val cal = Calendar.getInstance()
                        if (Util.CompareDates(insurance_expiry1, sdf.format(cal.time))) {
                            mBinding.car.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.carinsurancered
                                )
                            )
                            mBinding.tvDaterlrelInsuranceExpiry.setTextColor(
                                context!!.resources.getColor(
                                    R.color.redcolor
                                )
                            )
                            mBinding.TextView2.setTextColor(context!!.resources.getColor(R.color.redcolor))
                        } else {
                            mBinding.car.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.carinsurance
                                )
                            )
                            mBinding.tvDaterlrelInsuranceExpiry.setTextColor(
                                context!!.resources.getColor(
                                    R.color.graycolor
                                )
                            )
                            mBinding.TextView2.setTextColor(context!!.resources.getColor(R.color.graycolor))
                        }
                    } else {
                        mBinding.tvDaterlrelInsuranceExpiry.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(tire_manufactured)) {
                        mBinding.tvDaterlrelTireManuFactured.setText(dataBeanList!!.get(pos)!!.tire_manufactured)
                        val tire_manufactured1 =
                            dataBeanList!!.get(pos)!!.tire_manufactured
                        val sdf = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        )
                        val cal = Calendar.getInstance()
                        // Unlike set_data, the tyre date is checked with Util.CompareDates and the
                        // tyre icon is switched as well as the texts.
                        if (Util.CompareDates(tire_manufactured1, sdf.format(cal.time))) {
                            mBinding.imvTireMenufecture.setImageDrawable(
                                context!!.resources.getDrawable(R.drawable.tiremanufactuerred)
                            )
                            mBinding.tvDaterlrelTireManuFactured.setTextColor(
                                context!!.resources.getColor(R.color.redcolor)
                            )
                            mBinding.txtTireManuFactured.setTextColor(
                                context!!.resources.getColor(
                                    R.color.redcolor
                                )
                            )
                        } else {
                            mBinding.imvTireMenufecture.setImageDrawable(
                                context!!.resources.getDrawable(R.drawable.tire)
                            )
                            mBinding.tvDaterlrelTireManuFactured.setTextColor(
                                context!!.resources.getColor(R.color.graycolor)
                            )
                            mBinding.txtTireManuFactured.setTextColor(
                                context!!.resources.getColor(
                                    R.color.graycolor
                                )
                            )
                        }
                    } else {
                        // A missing tyre date shows "Not Available" and leaves the icon and
                        // colours from the previous vehicle.
                        mBinding.tvDaterlrelTireManuFactured.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(battery_lifetime)) {
                        mBinding.tvBattery.setText("" + dataBeanList!!.get(pos)!!.battery_lifetime)
                        val battery_lifetime1: String =
                            dataBeanList!!.get(pos)!!.battery_lifetime
                        // Parsed after trimming and removing "%": "60%" is 60 and gray, "20%" is
                        // 20 and red; text that does not parse throws, and every field after the
                        // battery is skipped.
                        if (battery_lifetime1.trim { it <= ' ' }
                                .replace("%", "").toInt() < 50) {
                            mBinding.imvBattory.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.batteryred
                                )
                            )
                            mBinding.tvBattery.setTextColor(context!!.resources.getColor(R.color.redcolor))
                            mBinding.txtBattory.setTextColor(context!!.resources.getColor(R.color.redcolor))
                        } else {
                            mBinding.imvBattory.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.battery
                                )
                            )
                            mBinding.tvBattery.setTextColor(context!!.resources.getColor(R.color.graycolor))
                            mBinding.txtBattory.setTextColor(
                                context!!.resources.getColor(
                                    R.color.graycolor
                                )
                            )
                        }
                    } else {
                        // A missing level is shown as "0%", and the icon and colours are left
                        // unchanged.
                        mBinding.tvBattery.setText("0%")
                    }
                    if (!TextUtils.isEmpty(tyre_pressure_fr)) {
                        // The stored value is followed by " psi", e.g. "32" becomes "32 psi".
                        mBinding.tvFrontRight.setText("" + dataBeanList!!.get(pos)!!.tyre_pressure_fr + " psi")
                    } else {
                        mBinding.tvFrontRight.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(make_name)) {
                        mBinding.tvMakeName.setText("" + dataBeanList!!.get(pos)!!.make_name)
                    } else {
                        mBinding.tvMakeName.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(modal_name)) {
                        var plateCode: String?
                        var plateNumber: String?
                        if (dataBeanList!!.get(pos)!!
                                .plate_code != null
                        ) {
                            plateCode = dataBeanList!!.get(pos)!!.plate_code
                        } else {
                            plateCode = ""
                        }
                        if (dataBeanList!!.get(pos)!!
                                .plate_number != null
                        ) {
                            plateNumber = dataBeanList!!.get(pos)!!.plate_number
                        } else {
                            plateNumber = ""
                        }
                        // Same plate format as set_data: "M 123" when countryName is "Qatar", "M
                        // A-123" otherwise.
                        if (countryName.equals("Qatar")) {
                            mBinding.tvModelName.setText("" + dataBeanList!!.get(pos)!!.modal_name + " " + plateNumber)
                        } else {
                            mBinding.tvModelName.setText("" + dataBeanList!!.get(pos)!!.modal_name + " " + plateCode + "-" + plateNumber)
                        }
                    } else {
                        mBinding.tvModelName.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(country_name)) {
                        mBinding.tvCountryName.setText("" + dataBeanList!!.get(pos)!!.country_name)
                    } else {
                        mBinding.tvCountryName.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(last_wash)) {
                        val last_wash1 = dataBeanList!!.get(pos)!!.last_wash
                        val sdf = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        )
                        val cal = Calendar.getInstance()
                        // The day count from Util.dayDifference is shown as a number and as "N Day
                        // ago"; with no wash date both show 0.
                        val days: Int = Util.dayDifference(last_wash1, sdf.format(cal.time))
                        mBinding.tvLastWashed.setText("" + days)
                        mBinding.lastTimeWash.setText("" + days + " Day ago")
                    } else {
                        mBinding.tvLastWashed.setText("0")
                        mBinding.lastTimeWash.setText("0 Day ago")
                    }
                }
            } else {
                // pos is clamped to zero in onClick before this is called, so this test passes for
                // every back move.
                if (pos >= 0) {
                    // After a backward move there is always a later entry, so the forward arrow is
                    // shown.
                    mBinding.btnRightCurrent.visibility = View.VISIBLE
                    val car_registration: String? = dataBeanList!!.get(pos)!!.car_registration
                    val insurance_expiry: String? = dataBeanList!!.get(pos)!!.insurance_expiry
                    val tire_manufactured: String? = dataBeanList!!.get(pos)!!.tire_manufactured
                    val battery_lifetime: String? = dataBeanList!!.get(pos)!!.battery_lifetime
                    val tyre_pressure_fr: String? = dataBeanList!!.get(pos)!!.tyre_pressure_fr
                    val make_name: String? = dataBeanList!!.get(pos)!!.make_name
                    val modal_name: String? = dataBeanList!!.get(pos)!!.modal_name
                    val country_name: String? = dataBeanList!!.get(pos)!!.country_name
                    val make_picture: String? = dataBeanList!!.get(pos)!!.make_picture
                    val last_wash: String? = dataBeanList!!.get(pos)!!.last_wash
                    // From here on this branch draws the entry the same way as the forward branch,
                    // field by field, including the "Not Available" defaults.
                    if (!make_picture.equals("", ignoreCase = true)) {
                        try {
                            PicassoTrustAll.getInstance(context).load(make_picture)
                                .into(mBinding.imgVechile)
                        } catch (e: Exception) {
                            mBinding.imgVechile.setImageResource(R.drawable.no_image)
                        }
                    } else {
                        mBinding.imgVechile.setImageResource(R.drawable.no_image)
                    }
                    if (!TextUtils.isEmpty(car_registration)) {
                        mBinding.tvDateCarRegistration.setText(dataBeanList!!.get(pos)!!.car_registration)
                        val car_registration1 = dataBeanList!!.get(pos)!!.car_registration
                        val sdf = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        )
                        val cal = Calendar.getInstance()
                        // Registration date rule as above: red icon and text when
                        // Util.CompareDates returns true, normal icon and gray otherwise.
                        if (Util.CompareDates(car_registration1, sdf.format(cal.time))) {
                            mBinding.imvRegistration.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.registration
                                )
                            )
                            mBinding.tvDateCarRegistration.setTextColor(
                                context!!.resources.getColor(
                                    R.color.redcolor
                                )
                            )
                            mBinding.TextView.setTextColor(context!!.resources.getColor(R.color.redcolor))
                        } else {
                            mBinding.imvRegistration.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.registration_normal
                                )
                            )
                            mBinding.tvDateCarRegistration.setTextColor(
                                context!!.resources.getColor(
                                    R.color.graycolor
                                )
                            )
                            mBinding.TextView.setTextColor(context!!.resources.getColor(R.color.graycolor))
                        }
                    } else {
                        mBinding.tvDateCarRegistration.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(insurance_expiry)) {
                        mBinding.tvDaterlrelInsuranceExpiry.setText(dataBeanList!!.get(pos)!!.insurance_expiry)
                        val insurance_expiry1 =
                            dataBeanList!!.get(pos)!!.insurance_expiry
                        val sdf = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        )
                        val cal = Calendar.getInstance()
                        if (Util.CompareDates(insurance_expiry1, sdf.format(cal.time))) {
                            mBinding.car.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.carinsurancered
                                )
                            )
                            mBinding.tvDaterlrelInsuranceExpiry.setTextColor(
                                context!!.resources.getColor(
                                    R.color.redcolor
                                )
                            )
                            mBinding.TextView2.setTextColor(context!!.resources.getColor(R.color.redcolor))
                        } else {
                            mBinding.car.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.carinsurance
                                )
                            )
                            mBinding.tvDaterlrelInsuranceExpiry.setTextColor(
                                context!!.resources.getColor(
                                    R.color.graycolor
                                )
                            )
                            mBinding.TextView2.setTextColor(context!!.resources.getColor(R.color.graycolor))
                        }
                    } else {
                        mBinding.tvDaterlrelInsuranceExpiry.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(tire_manufactured)) {
                        mBinding.tvDaterlrelTireManuFactured.setText(dataBeanList!!.get(pos)!!.tire_manufactured)
                        val tire_manufactured1 =
                            dataBeanList!!.get(pos)!!.tire_manufactured
                        val sdf = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        )
                        val cal = Calendar.getInstance()
                        // The tyre date is checked with Util.CompareDates here too, switching
                        // between the red tyre drawable and the plain tyre drawable.
                        if (Util.CompareDates(tire_manufactured1, sdf.format(cal.time))) {
                            mBinding.imvTireMenufecture.setImageDrawable(
                                context!!.resources.getDrawable(R.drawable.tiremanufactuerred)
                            )
                            mBinding.tvDaterlrelTireManuFactured.setTextColor(
                                context!!.resources.getColor(R.color.redcolor)
                            )
                            mBinding.txtTireManuFactured.setTextColor(
                                context!!.resources.getColor(
                                    R.color.redcolor
                                )
                            )
                        } else {
                            mBinding.imvTireMenufecture.setImageDrawable(
                                context!!.resources.getDrawable(R.drawable.tire)
                            )
                            mBinding.tvDaterlrelTireManuFactured.setTextColor(
                                context!!.resources.getColor(R.color.graycolor)
                            )
                            mBinding.txtTireManuFactured.setTextColor(
                                context!!.resources.getColor(
                                    R.color.graycolor
                                )
                            )
                        }
                    } else {
                        mBinding.tvDaterlrelTireManuFactured.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(battery_lifetime)) {
                        mBinding.tvBattery.setText("" + dataBeanList!!.get(pos)!!.battery_lifetime)
                        val battery_lifetime1: String =
                            dataBeanList!!.get(pos)!!.battery_lifetime
                        // Same parse as the forward branch; a value that is not a whole number
                        // after removing "%" throws and stops the remaining fields.
                        if (battery_lifetime1.trim { it <= ' ' }
                                .replace("%", "").toInt() < 50) {
                            mBinding.imvBattory.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.batteryred
                                )
                            )
                            mBinding.tvBattery.setTextColor(context!!.resources.getColor(R.color.redcolor))
                            mBinding.txtBattory.setTextColor(context!!.resources.getColor(R.color.redcolor))
                        } else {
                            mBinding.imvBattory.setImageDrawable(
                                context!!.resources.getDrawable(
                                    R.drawable.battery
                                )
                            )
                            mBinding.tvBattery.setTextColor(context!!.resources.getColor(R.color.graycolor))
                            mBinding.txtBattory.setTextColor(
                                context!!.resources.getColor(
                                    R.color.graycolor
                                )
                            )
                        }
                    } else {
                        mBinding.tvBattery.setText("0%")
                    }
                    if (!TextUtils.isEmpty(tyre_pressure_fr)) {
                        mBinding.tvFrontRight.setText("" + dataBeanList!!.get(pos)!!.tyre_pressure_fr + " psi")
                    } else {
                        mBinding.tvFrontRight.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(make_name)) {
                        mBinding.tvMakeName.setText("" + dataBeanList!!.get(pos)!!.make_name)
                    } else {
                        mBinding.tvMakeName.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(modal_name)) {
                        var plateCode: String?
                        var plateNumber: String?
                        if (dataBeanList!!.get(pos)!!
                                .plate_code != null
                        ) {
                            plateCode = dataBeanList!!.get(pos)!!.plate_code
                        } else {
                            plateCode = ""
                        }
                        if (dataBeanList!!.get(pos)!!
                                .plate_number != null
                        ) {
                            plateNumber = dataBeanList!!.get(pos)!!.plate_number
                        } else {
                            plateNumber = ""
                        }
                        // Plate formatting depends on countryName from selectRegion, not on the
                        // entry's own country_name.
                        if (countryName.equals("Qatar")) {
                            mBinding.tvModelName.setText("" + dataBeanList!!.get(pos)!!.modal_name + " " + plateNumber)
                        } else {
                            mBinding.tvModelName.setText("" + dataBeanList!!.get(pos)!!.modal_name + " " + plateCode + "-" + plateNumber)
                        }
                    } else {
                        mBinding.tvModelName.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(country_name)) {
                        mBinding.tvCountryName.setText("" + dataBeanList!!.get(pos)!!.country_name)
                    } else {
                        mBinding.tvCountryName.setText("Not Available")
                    }
                    if (!TextUtils.isEmpty(last_wash)) {
                        val last_wash1 = dataBeanList!!.get(pos)!!.last_wash
                        val sdf = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        )
                        val cal = Calendar.getInstance()
                        // Today's date is formatted again for each call, so the count reflects the
                        // moment of paging.
                        val days: Int = Util.dayDifference(last_wash1, sdf.format(cal.time))
                        mBinding.tvLastWashed.setText("" + days)
                        mBinding.lastTimeWash.setText("" + days + " Day ago")
                    } else {
                        mBinding.tvLastWashed.setText("0")
                        mBinding.lastTimeWash.setText("0 Day ago")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun chooseDate(tv_selectDate: TextView, type: String, v: View) {
        try {
            // The picker opens on today's date taken from the device clock.
            val calender = Calendar.getInstance()
            var years = calender.get(Calendar.YEAR)
            val month = calender.get(Calendar.MONTH)
            val day = calender.get(Calendar.DAY_OF_MONTH)

            // Writes the picked date into the given text view
            val datePickerDialog = DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                tv_selectDate.text = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
            }, years, month, day)
            // Only the empty type reads the picker widget into a local; the "tire" call shows the
            // same dialog.
            if (type.equals("", ignoreCase = true)) {
                val startDate = datePickerDialog.datePicker
            }
            // show() does not block, so the row passed in as v is enabled again as soon as the
            // dialog appears, and the picked date is written later by the listener: day, month
            // index plus one and year joined with "-", e.g. day 5 with month index 2 gives "5-3-"
            // followed by the year.
            datePickerDialog.show()
            v.isEnabled = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    private fun set_dialog_sucess() {
        try {
            // A new layout is inflated on each opening, and the tv_* fields are pointed at its
            // views, replacing the ones from an earlier dialog.
            val bookDetail = layoutInflater.inflate(R.layout.custom_dialog_sucess, null)
            val mBuilder = AlertDialog.Builder(context)
            mBuilder.setTitle("")
            mBuilder.setView(bookDetail)
            var img_cross = bookDetail.findViewById<View>(R.id.img_cross) as ImageView
            var img_bg = bookDetail.findViewById<View>(R.id.img_bg) as LinearLayout
            tv_front_right = bookDetail.findViewById<View>(R.id.tv_front_right) as TextView
            tv_rare_left = bookDetail.findViewById<View>(R.id.tv_rare_left) as TextView
            tv_front_left = bookDetail.findViewById<View>(R.id.tv_front_left) as TextView
            tv_rare_right = bookDetail.findViewById<View>(R.id.tv_rare_right) as TextView
            // Each pressure is written with "psi" directly appended, e.g. "32" becomes "32psi"; a
            // null value leaves the layout's own text in that view.
            if (dataBeanList!![pos].tyre_pressure_fr!=null) {
                tv_front_right!!.setText(dataBeanList!![pos].tyre_pressure_fr+"psi")
            }
            if (dataBeanList!![pos].tyre_pressure_rl!=null) {
                tv_rare_left!!.setText(dataBeanList!![pos].tyre_pressure_rl+"psi")
            }
            if (dataBeanList!![pos].tyre_pressure_fl!=null) {
                tv_front_left!!.setText(dataBeanList!![pos].tyre_pressure_fl+"psi")
            }
            if (dataBeanList!![pos].tyre_pressure_rr!=null) {
                tv_rare_right!!.setText(dataBeanList!![pos].tyre_pressure_rr+"psi")
            }
            // The four rows are kept in fields and routed to this fragment's onClick, which copies
            // the tapped row's text to the card.
            llFrontRight = bookDetail.findViewById<View>(R.id.llFrontRight) as LinearLayout
            llFrontLeft = bookDetail.findViewById<View>(R.id.llFrontLeft) as LinearLayout
            llRareLeft = bookDetail.findViewById<View>(R.id.llRareLeft) as LinearLayout
            llRareRight = bookDetail.findViewById<View>(R.id.llRareRight) as LinearLayout

            mBuilder.setCancelable(true)
            // The created dialog is stored in dialogTire so onClick and the background tap can
            // dismiss it.
            dialogTire = mBuilder.create()
            // ColorDrawable(0) is a fully transparent colour, so only the inflated layout is
            // visible around the dialog content.
            dialogTire!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            dialogTire!!.window!!.attributes.windowAnimations = R.style.DialogThemeAnimation

            llFrontRight!!.setOnClickListener(this)
            llFrontLeft!!.setOnClickListener(this)
            llRareLeft!!.setOnClickListener(this)
            llRareRight!!.setOnClickListener(this)
            // A tap on the background layout closes the dialog without changing the card.
            img_bg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialogTire!!.dismiss()
                }
            })
            dialogTire!!.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    private fun set_batory_dialog() {
        try {
            // A new battery layout is inflated on every opening, and the spinner and text fields
            // are repointed to it.
            val bookDetail = layoutInflater.inflate(R.layout.custom_dialog_battory, null)
            val mBuilder = AlertDialog.Builder(context)
            mBuilder.setTitle("")
            mBuilder.setView(bookDetail)

            var img_cross = bookDetail.findViewById<View>(R.id.img_cross) as ImageView
            spnr_battory = bookDetail.findViewById<View>(R.id.spnr_battory) as Spinner
            battoryTv = bookDetail.findViewById<View>(R.id.battoryTv) as TextView

            // Fills the spinner with the 1% to 100% list; the adapter's getView writes the chosen
            // level back to the card.
            setSpinnerbattory(battoryTv!!, spnr_battory!!, 0, "")

            // Not cancelable, so it closes only through the cross icon or when a level other than
            // the first is drawn by the spinner.
            mBuilder.setCancelable(false)
            dialog = mBuilder.create()
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            dialog!!.window!!.attributes.windowAnimations = R.style.DialogThemeAnimation

            // The cross icon closes the dialog without changing the battery value on the card.
            img_cross.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog!!.dismiss()
                }
            })
            dialog!!.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
