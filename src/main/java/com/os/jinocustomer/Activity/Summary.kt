/*
 * Builds the booking summary for one vehicle. It loads the plans offered in the user's zone, shows
 * the chosen plan's price, discount and included services, and fetches its free time slots. It
 * also applies a promo code and collects a remark. On Confirm it either reschedules an existing
 * booking or checks the service area and opens Payment. onCreate resolves the country first,
 * because countryName picks the currency label and plate format. It then starts the plan list
 * request, whose response builds a PlainAdapter that calls back into planSelected; that method
 * sets the prices and triggers call_slote_api. The slot adapter's callbacks fill date and time,
 * and these, together with stateAvailble, decide whether Confirm goes ahead. The price fields
 * old_plan_price, old_plan_price_discount, discount_active and promo_code are shared by the promo
 * paths so the plan price can be restored after a promo is cleared or rejected.
 */
package com.os.jinocustomer.Activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.os.jinocustomer.Adapter.AvailableAdapter
import com.os.jinocustomer.Adapter.PlainAdapter
import com.os.jinocustomer.Adapter.Vechiles_List_Adapter
import com.os.jinocustomer.Bean.AvailableModel
import com.os.jinocustomer.Bean.AvailableSlotsModel
import com.os.jinocustomer.Bean.My_vechiles_Model
import com.os.jinocustomer.Bean.NearDriver_Model
import com.os.jinocustomer.Bean.PlanListModel
import com.os.jinocustomer.Bean.PromoResponse
import com.os.jinocustomer.Constant.GlobalControl
import com.os.jinocustomer.Constant.JinoApplication
import com.os.jinocustomer.R
import com.os.jinocustomer.Utils.AppUtils
import com.os.jinocustomer.Utils.EmojiCustomEditText
import com.os.jinocustomer.Utils.MyProgressDialog
import com.os.jinocustomer.Utils.MySharedPreferences
import com.os.jinocustomer.Utils.PicassoTrustAll
import com.os.jinocustomer.Utils.RxService
import com.os.jinocustomer.Utils.Util
import com.os.jinocustomer.interfaces.OnDataPass
import com.os.jinocustomer.interfaces.PlanSelectedListener
import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for its own buttons, as PlainAdapter's PlanSelectedListener, and as
 * both AvailableAdapter listeners, so plan, date and slot taps all land in methods of this
 * activity.
 */
class Summary : AppCompatActivity(),
    View.OnClickListener,
    PlanSelectedListener, OnDataPass, AvailableAdapter.OnItemClickListener,
    AvailableAdapter.OnItemClickListenerSlot {
    /**
     * Created only in callPlanAdapter, after the plan list response arrives; planSelected calls
     * notifyDataSetChanged on it after changing each plan's isSelected flag.
     */
    lateinit var bookingAdapter: PlainAdapter
    /**
     * Rebuilt on every slot response that carries a slot map, around the refilled
     * availableModelList.
     */
    lateinit var availaleAdapter: AvailableAdapter
    internal lateinit var bottomSheetDialogFragment: BottomSheetDialogFragment
    /**
     * Set to this at the start of onCreate, before selectRegion and the preference reads that pass
     * it with !!.
     */
    internal var context: Context? = null
    /**
     * Created non-cancelable in initView; each network call shows it and the response callbacks
     * dismiss it.
     */
    internal lateinit var progressDialog: MyProgressDialog
    internal lateinit var options: DisplayImageOptions
    /**
     * Comes from the "location" extra, or from the saved address when the extra is absent. It is
     * displayed in tv_currentlocation, sent as booking_address and forwarded to Payment.
     */
    internal var current_address: String? = ""
    /**
     * The vehicle passed in the "data" extra, or null when the extra is missing. When null,
     * setData fills the vehicle card from GlobalControl.dataBeanList and Confirm does nothing
     * unless the screen is in reschedule mode.
     */
    internal var bean: My_vechiles_Model.ResponseBean.DataBean? = null
    internal var vechiles_list_adapter: Vechiles_List_Adapter? = null
    internal var listData: List<My_vechiles_Model.ResponseBean.DataBean>? = null
    internal val TAG = "VerifyOTP.java"
    /**
     * Holds the raw body of the most recent promo, reschedule or area-check response;
     * call_slote_api uses a local of the same name instead.
     */
    internal var response_book: String? = ""
    /**
     * Screen mode. onCreate sets it to "wash"; onActivityResult can replace it with the "from"
     * extra. "Washlater" shows the date picker rows and books with type "2", while "VehicleStatus"
     * also sets fromstatus.
     */
    internal var waashlater: String? = ""
    /**
     * Booking date as yyyy-MM-dd, set by the date picker or a slot-list tap; Confirm refuses to
     * continue while it is empty.
     */
    internal var date: String = ""
    /**
     * Booking time as HH:mm from the picker, or the converted slot value; a date tap resets it to
     * empty, so a slot must be picked again.
     */
    internal var time: String = ""
    /**
     * Empty unless the mode was "VehicleStatus"; when non-empty, checkAreaForBooking sends the
     * saved vehicle id instead of vechile_id.
     */
    internal var fromstatus: String = ""
    internal lateinit var promo_editText: EditText
    /**
     * Request code matched in onActivityResult for Places autocomplete results.
     */
    internal var PLACE_AUTOCOMPLETE_REQUEST_CODE = 1
    /**
     * Starts from the "plan_list" extra (null if absent) and is replaced by the plan list
     * response; planSelected and setData index into it.
     */
    internal var planList: ArrayList<PlanListModel.ResponseBean.DataBean>? = ArrayList()
    /**
     * Cleared and refilled from each slot response before the slot adapter is rebuilt.
     */
    internal var availableModelList: ArrayList<AvailableModel>? = ArrayList()
    /**
     * Nearby drivers from the "near_driverList" extra; only the first entry's time is shown, as
     * the ETA.
     */
    internal var nearDriver_modelList: ArrayList<NearDriver_Model>? = ArrayList()

    /**
     * Read from the "selected_item" extra; Bundle.getInt yields 0 when that key is missing.
     */
    internal var value = 1
    internal lateinit var companyName: TextView
    internal lateinit var LogoAriline: ImageView
    /**
     * Bound in onCreate; the slot response callback hides or shows it, and that callback runs
     * after onCreate has returned.
     */
    internal lateinit var slots_rl: RelativeLayout
    internal lateinit var availableDays: TextView
    internal lateinit var availableDates: TextView

    internal lateinit var openPromo: TextView
    /**
     * Parsed from the saved preferences in selectRegion and used only for reverse geocoding; they
     * stay 0.0 when the saved value is empty.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * The coordinates sent with the plan list and area-check requests and forwarded to Payment;
     * the intent extras win over the saved values.
     */
    private var currentLat: String = ""
    private var currentLng: String = ""
    internal lateinit var flexBox: ViewGroup
    /**
     * Filled from bean.id when Confirm is pressed, then sent as user_vehicle_id and forwarded to
     * Payment.
     */
    private var vechile_id = ""
    /**
     * Discount returned by the promo call, forwarded to Payment together with promo_code and
     * promo_price.
     */
    private var promo_percentage = ""
    /**
     * Non-empty only after a promo response with status true; while set, clearing the promo field
     * leaves the discounted price on screen until promoMethod runs.
     */
    private var promo_code = ""
    /**
     * Taken from the selected plan when it has one and forwarded to Payment; a plan with an empty
     * company_id keeps the previous value.
     */
    internal var company_id = ""
    /**
     * Price of the selected plan before any promo: discountPrice when the plan has one, otherwise
     * amount. Every restore path writes it back to tv_plan_price and tv_price.
     */
    internal var old_plan_price = ""
    private var start_times = ""
    /**
     * The plan's undiscounted amount, shown struck through when discount_active is true.
     */
    internal var old_plan_price_discount = ""
    private var promo_price = ""
    /**
     * True when the selected plan's discount is anything other than "0"; it decides whether
     * restored prices show a struck-through original.
     */
    internal var discount_active = false
    /**
     * The price from tv_plan_price with the currency label removed, sent as "charges"; for example
     * "QAR 50" becomes "50".
     */
    private var charge: String = ""
    /**
     * Status of the last slot response; Confirm shows a toast and stops while it is false.
     */
    private var stateAvailble: Boolean = false
    internal var pos = 0
    private var confirmBtnCheckStart: Boolean = false
    private var confirmBtnCheck: Boolean = false

    /**
     * Set by selectRegion from the geocoder. "Qatar" selects the QAR label and plate code only;
     * any other value, including the empty default left when geocoding fails, selects AED and
     * code-number plates.
     */
    private var countryName: String? = ""

    /**
     * Restores the plan price display when the promo field becomes empty, but only if no promo has
     * been applied. Typing text does nothing here; applying a code goes through promoMethod.
     */
    internal var watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (s.toString().isEmpty()) {
                promo_editText.hint = "Promo Code"
                // Zero bounds keep the promo icon set but invisible; the applied and invalid
                // states use 40 by 40 bounds.
                val img = applicationContext.resources.getDrawable(R.drawable.icon_promo)
                img.setBounds(0, 0, 0, 0)
                promo_editText.setCompoundDrawables(img, null, null, null)
                if (isNullOrEmpty(promo_code)) {
                    // With a plan discount, the current price goes back to old_plan_price and the
                    // original amount is struck through again; without one, the strike-through
                    // views are hidden.
                    if (discount_active) {
                        findViewById<TextView>(R.id.tv_plan_price_discount).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_price_discount).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_plan_price).text = old_plan_price
                        findViewById<TextView>(R.id.tv_price).text = old_plan_price
                        findViewById<TextView>(R.id.tv_plan_price_discount).text =
                            old_plan_price_discount
                        findViewById<TextView>(R.id.tv_price_discount).text = old_plan_price_discount
                        findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags =
                            findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags or
                                    Paint.STRIKE_THRU_TEXT_FLAG
                        findViewById<TextView>(R.id.tv_price_discount).paintFlags =
                            findViewById<TextView>(R.id.tv_price_discount).paintFlags or
                                    Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        findViewById<TextView>(R.id.tv_plan_price).text = old_plan_price
                        findViewById<TextView>(R.id.tv_price).text = old_plan_price
                        findViewById<TextView>(R.id.tv_plan_price_discount).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_price_discount).visibility = View.GONE
                    }
                }
            }
        }

    }

    var planId: String = ""

    /**
     * Setup order matters. The context must exist before the preference reads, countryName before
     * setData, and bean before callPlanListApi, which reads bean.type outside reschedule mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception ends the remaining setup and is only printed, so views bound later in this
        // block, such as the promo field, stay unbound.
        try {
            setContentView(R.layout.fragment_summary_new)
            context = this

            // Runs before setData because setData picks the currency label and plate format from
            // countryName.
            selectRegion()

            // Each of location, latitude and longitude prefers its intent extra and falls back to
            // the value saved in MySharedPreferences.
            if (intent.hasExtra("location")) {
                current_address = intent.getStringExtra("location")
            } else {
                current_address = MySharedPreferences.getAddress(context!!)
            }
            if (intent.hasExtra("currentLat")) {
                currentLat = intent.getStringExtra("currentLat")!!
            } else {
                currentLat = MySharedPreferences.getLatitude(context!!)
            }
            if (intent.hasExtra("currentLng")) {

                currentLng = intent.getStringExtra("currentLng")!!
            } else {
                currentLng = MySharedPreferences.getLongitude(context!!)
            }

            LogoAriline = findViewById<View>(R.id.companyImage) as ImageView
            initView()
            waashlater = "wash"
            // Requires the intent to carry extras; "data" must hold a
            // My_vechiles_Model.ResponseBean.DataBean, or the cast throws and the catch below ends
            // setup.
            bean =
                if (intent.extras!!.containsKey("data")) intent.extras!!.getSerializable("data") as My_vechiles_Model.ResponseBean.DataBean else null
            planList =
                if (intent.extras!!.containsKey("plan_list")) intent.extras!!.getParcelableArrayList("plan_list") else null
            nearDriver_modelList =
                if (intent.extras!!.containsKey("near_driverList")) intent.extras!!.getParcelableArrayList(
                    "near_driverList"
                ) else null

            // Bundle.getInt returns 0 when "selected_item" is absent.
            value = intent.extras!!.getInt("selected_item")

            // With waashlater just set to "wash", this takes the default branch: the date rows are
            // hidden and ll_main is shown.
            setVisibleOrGone()
            // Asynchronous; its response replaces planList and builds the plan adapter, which in
            // turn drives planSelected.
            callPlanListApi()
            // Runs with planList still holding the intent's list, since the plan list response
            // cannot arrive before onCreate returns.
            setData()

            openPromo = findViewById(R.id.btn_bottom_sheet)
            promo_editText = findViewById(R.id.promo_edit)
            companyName = findViewById(R.id.companyName)
            slots_rl = findViewById(R.id.slots_rl)
            availableDays = findViewById(R.id.day)
            availableDates = findViewById(R.id.dates)

            // Registered only after promo_editText is bound, because the watcher writes to that
            // field.
            promo_editText.addTextChangedListener(watcher)
            // The keyboard's Done action applies the code just like the Promo button; other
            // actions are left to the default handling.
            promo_editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    return if (actionId == EditorInfo.IME_ACTION_DONE) {
                        promoMethod()
                        true
                    } else false
                }
            })


            // A null or empty address shows the placeholder "No Location" instead of a blank
            // label.
            if (current_address == null || current_address.equals("", ignoreCase = true))
                findViewById<TextView>(R.id.tv_currentlocation).text = "No Location"
            else
                findViewById<TextView>(R.id.tv_currentlocation).text = current_address

            var remark_data = findViewById<EmojiCustomEditText>(R.id.et_remark)

            // Restores the remark saved by the last area check that succeeded, so it survives
            // leaving and reopening the screen.
            remark_data.setText(MySharedPreferences.getRemark(context))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reverse geocodes the saved coordinates to find countryName. Any failure, such as no geocoder
     * result, lands in the catch and leaves countryName at its previous value.
     */
    private fun selectRegion() {

        try {
            var address = ""

            if (MySharedPreferences.getLatitude(context).isNotEmpty()) {
                latitude = MySharedPreferences.getLatitude(context).toDouble()
            }
            if (MySharedPreferences.getLatitude(context).isNotEmpty()) {

                longitude = MySharedPreferences.getLongitude(context).toDouble()
            }
            Log.i("", "latitude, longitude : $latitude$longitude")
            // English, so that countryName is "Qatar" whatever the device language.
            val geocoder = Geocoder(this, Locale.ENGLISH)
            // Asks for a single result; an empty list makes addresses[0] throw and the catch
            // leaves countryName unchanged.
            var addresses = geocoder.getFromLocation(latitude, longitude, 1)
            address = addresses[0].getAddressLine(0)
            // Strips the trailing country, so "Street 5, Doha, Qatar" becomes "Street 5, Doha";
            // the result is only logged.
            address = address.replace(", " + addresses[0].countryName, "")
            countryName = addresses[0].countryName
            Log.i("", "address :: $address")

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Applies or clears a promo code from the edit field. An empty field restores the plan price;
     * if a promo was applied, promo_code is cleared first. Any other text gets a visible promo
     * icon and goes to applyPromoCode.
     */
    fun promoMethod() {
        // The keyboard is hidden first so the price views and any toast are not covered.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(promo_editText.windowToken, 0)

        Log.i("", "PromoCode ::" + promo_editText.text.toString())

        var promoCode = promo_editText.text.toString()


        if (isNullOrEmpty(promoCode)) {
            promo_editText.hint = "Promo Code"
            val img = applicationContext.resources.getDrawable(R.drawable.icon_promo)
            img.setBounds(0, 0, 0, 0)
            promo_editText.setCompoundDrawables(img, null, null, null)
            // Both branches restore the same price views; the only difference is that an applied
            // promo_code is cleared first so later restores and Payment see no promo.
            if (promo_code.isNullOrEmpty()) {
                if (discount_active) {
                    findViewById<TextView>(R.id.tv_plan_price_discount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_price_discount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_plan_price).text = old_plan_price
                    findViewById<TextView>(R.id.tv_price).text = old_plan_price
                    findViewById<TextView>(R.id.tv_plan_price_discount).text =
                        old_plan_price_discount
                    findViewById<TextView>(R.id.tv_price_discount).text = old_plan_price_discount
                    findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags =
                        findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags or
                                Paint.STRIKE_THRU_TEXT_FLAG
                    findViewById<TextView>(R.id.tv_price_discount).paintFlags =
                        findViewById<TextView>(R.id.tv_price_discount).paintFlags or
                                Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    findViewById<TextView>(R.id.tv_plan_price).text = old_plan_price
                    findViewById<TextView>(R.id.tv_price).text = old_plan_price
                    findViewById<TextView>(R.id.tv_plan_price_discount).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_price_discount).visibility = View.GONE
                }
            } else {
                promo_code = ""
                if (discount_active) {
                    findViewById<TextView>(R.id.tv_plan_price_discount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_price_discount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_plan_price).text = old_plan_price
                    findViewById<TextView>(R.id.tv_price).text = old_plan_price

                    findViewById<TextView>(R.id.tv_plan_price_discount).text =
                        old_plan_price_discount
                    findViewById<TextView>(R.id.tv_price_discount).text = old_plan_price_discount
                    findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags =
                        findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags or
                                Paint.STRIKE_THRU_TEXT_FLAG
                    findViewById<TextView>(R.id.tv_price_discount).paintFlags =
                        findViewById<TextView>(R.id.tv_price_discount).paintFlags or
                                Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    findViewById<TextView>(R.id.tv_plan_price).text = old_plan_price
                    findViewById<TextView>(R.id.tv_price).text = old_plan_price
                    findViewById<TextView>(R.id.tv_plan_price_discount).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_price_discount).visibility = View.GONE
                }
            }
        } else {
            val img: Drawable = applicationContext.resources.getDrawable(R.drawable.icon_promo)
            // 40 by 40 bounds make the icon visible, which marks the field as holding a code under
            // check.
            img.setBounds(0, 0, 40, 40)
            promo_editText.setCompoundDrawables(img, null, null, null)
            // Writes back the same text; the watcher fires but does nothing because the text is
            // not empty.
            promo_editText.setText(promoCode)

            // Sends the text read back from the field, which is the same as promoCode.
            applyPromoCode(promo_editText.text.toString())
        }

    }

    /**
     * Null-safe emptiness test used by the watcher and promoMethod.
     */
    fun isNullOrEmpty(str: String?): Boolean {
        return str == null || str.isEmpty()
    }


    /**
     * Switches the layout between the three modes. "Washlater" shows the date and single-booking
     * rows and hides ll_main; every other mode hides those rows and shows ll_main, and
     * "VehicleStatus" additionally sets fromstatus.
     */
    private fun setVisibleOrGone() {

        if (waashlater == "Washlater") {
            findViewById<RelativeLayout>(R.id.rlDate).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_single).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_main).visibility = View.GONE
        } else if (waashlater == "VehicleStatus") {
            fromstatus = "vechilestatus"
            findViewById<RelativeLayout>(R.id.rlDate).visibility = RelativeLayout.GONE
            findViewById<RelativeLayout>(R.id.rl_single).visibility = RelativeLayout.GONE
            findViewById<LinearLayout>(R.id.ll_main).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rlDate).visibility = RelativeLayout.GONE
            findViewById<RelativeLayout>(R.id.rl_single).visibility = RelativeLayout.GONE
            findViewById<LinearLayout>(R.id.ll_main).visibility = View.VISIBLE
        }
    }

    /**
     * Fills the vehicle card, the currency labels and the ETA, then requests slots for the
     * selected plan. Exceptions anywhere, including in the posted block, are caught and printed.
     */
    fun setData() {
        try {
            if (bean != null) {
                // Currency labels are set only when bean is present; the GlobalControl path leaves
                // the layout's own labels.
                if (countryName == "Qatar") {
                    findViewById<TextView>(R.id.tvaed).text = "QAR"
                    findViewById<TextView>(R.id.tvaed1).text = "QAR"
                } else {
                    findViewById<TextView>(R.id.tvaed).text = "AED"
                    findViewById<TextView>(R.id.tvaed1).text = "AED"

                }
                // A null or empty picture URL falls back to the no_image drawable; the catch only
                // covers errors thrown while the load is being started.
                if (bean!!.make_picture != null && !bean!!.make_picture.equals("", ignoreCase = true)) {
                    try {
                        PicassoTrustAll.getInstance(context)
                            .load(bean!!.make_picture).into(findViewById<ImageView>(R.id.imvVehicleLogo))

                    } catch (e: Exception) {
                        findViewById<ImageView>(R.id.imvVehicleLogo).setImageResource(R.drawable.no_image)
                    }

                } else {
                    findViewById<ImageView>(R.id.imvVehicleLogo).setImageResource(R.drawable.no_image)
                }
                findViewById<TextView>(R.id.txtVehicleName).text = bean!!.modal_name
                if (countryName == "Qatar") {
                    findViewById<TextView>(R.id.txtVehiclePlateNo).text =
                        bean!!.plate_code
                } else {
                    // Outside Qatar the plate is code and number joined by a dash, for example
                    // code A and number 12345 give "A-12345".
                    findViewById<TextView>(R.id.txtVehiclePlateNo).text =
                        bean!!.plate_code + "-" + bean!!.plate_number
                }

            } else {
                // Without a bean, the vehicle is looked up by the "driverId" extra, compared
                // ignoring case; if several entries match, the last one's values remain on screen.
                if (intent.extras!!.containsKey("dataBooking")) {

                    var id = intent.extras!!.getString("driverId")

                    for (i in GlobalControl.dataBeanList) {
                        var id1 = i.id
                        if (id1.equals(id!!, ignoreCase = true)) {
                            if (i.make_picture != null && !i.make_picture.equals("", ignoreCase = true)) {
                                try {
                                    PicassoTrustAll.getInstance(context).load(i.make_picture)
                                        .into(findViewById<ImageView>(R.id.imvVehicleLogo))


                                } catch (e: Exception) {
                                    findViewById<ImageView>(R.id.imvVehicleLogo).setImageResource(R.drawable.no_image)
                                }
                            } else {
                                findViewById<ImageView>(R.id.imvVehicleLogo).setImageResource(R.drawable.no_image)
                            }
                            findViewById<TextView>(R.id.txtVehicleName).text = i.modal_name
                            if (countryName == "Qatar") {
                                findViewById<TextView>(R.id.txtVehiclePlateNo).text =
                                    i.plate_code
                            } else {
                                findViewById<TextView>(R.id.txtVehiclePlateNo).text =
                                    i.plate_code + "-" + i.plate_number

                            }
                        }
                    }
                }
            }

            // Shows the first nearby driver's time as the ETA when the list has at least one
            // entry.
            if (nearDriver_modelList != null && nearDriver_modelList!!.size > 0) {
                findViewById<TextView>(R.id.tvETA_text).text =
                    nearDriver_modelList!![0].time
            } else {
                if (nearDriver_modelList != null && nearDriver_modelList!!.getOrNull(0)?.time != null) {
                    findViewById<TextView>(R.id.tvETA_text).text =
                        nearDriver_modelList!![0].time + "min"

                }
            }
            // Called on the main thread, so the block runs at once inside the surrounding try.
            runOnUiThread(Runnable {
                // In "Washlater" mode the slot query uses the picked date and time; otherwise it
                // uses the current date and time.
                if (waashlater == "Washlater") {
                    if (planList!!.size > 0) {
                        var id = planList!![position].id
                        call_slote_api(id, date, time)
                    }
                } else {
                    val calendar = Calendar.getInstance()
                    // HH:mm is 24-hour, so 2:05 PM is sent as "14:05".
                    val simpleDateFormat = SimpleDateFormat("HH:mm")
                    val currentTime = simpleDateFormat.format(calendar.time)

                    val sdf = SimpleDateFormat("yyyy-MM-dd")

                    val currentDate = sdf.format(calendar.time)

                    if (planList!!.size > 0) {
                        var id = planList!![position].id
                        call_slote_api(id, currentDate, currentTime)
                    }

                }
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onResume() {
        super.onResume()
        // Resets the shared selected-plan index each time the screen comes to the foreground.
        position = -1
    }

    /**
     * Builds the image options and the progress dialog and routes the date row, back icon, Promo,
     * Confirm and location icon taps to onClick.
     */
    private fun initView() {
        try {

            val bmp = BitmapFactory.decodeResource(resources, R.drawable.user)
            // The user drawable is used for the loading, empty-URI and failed states, with memory
            // and disk caching and EXIF orientation honoured.
            options = DisplayImageOptions.Builder()
                .showImageOnLoading(BitmapDrawable(resources, bmp))
                .showImageForEmptyUri(BitmapDrawable(resources, bmp))
                .showImageOnFail(BitmapDrawable(resources, bmp)).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build()
            progressDialog = MyProgressDialog(this)
            progressDialog.setCancelable(false)

            findViewById<RelativeLayout>(R.id.rlDate).setOnClickListener(this)

            findViewById<ImageView>(R.id.toggle_icon).setOnClickListener(this)
            findViewById<Button>(R.id.btn_Promo).setOnClickListener(this)
            findViewById<Button>(R.id.btn_Confirm).setOnClickListener(this)
            findViewById<ImageView>(R.id.img_current_location).setOnClickListener(this)


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dispatches taps by view id; exceptions thrown by any branch are caught and printed.
     */
    override fun onClick(v: View) {
        var orderId: String? = ""
        try {

            when (v.id) {
                R.id.rlDate -> setDateTimePicker()
                R.id.ll_main_row -> {
                    // The row's tag must hold its Int index, otherwise the cast throws and the
                    // catch swallows it.
                    position = v.tag as Int
                    vechiles_list_adapter!!.notifyDataSetChanged()

                }
                // The location icon closes the screen, like the back icon below.
                R.id.img_current_location -> finish()
                R.id.btn_Confirm -> {
                    // Checks run in this order, and the first failure shows its toast and stops:
                    // slot availability, date, time, the date and time labels still showing their
                    // placeholders while the date row is visible, and a non-blank remark.
                    if (!stateAvailble) {
                        Toast.makeText(context, "Slots is not available for booking.", Toast.LENGTH_SHORT).show();

                    } else if (date.equals("")) {
                        Toast.makeText(context, getString(R.string.select_dates), Toast.LENGTH_SHORT)
                            .show()
                    } else if (time.equals("")) {
                        Toast.makeText(context, getString(R.string.select_time), Toast.LENGTH_SHORT)
                            .show()
                    } else if (findViewById<RelativeLayout>(R.id.rlDate).visibility == RelativeLayout.VISIBLE && findViewById<TextView>(
                            R.id.dddate
                        ).text.toString().equals("Date * ", ignoreCase = true)
                    ) {
                        Toast.makeText(context, getString(R.string.select_dates), Toast.LENGTH_SHORT)
                            .show()
                    } else if (findViewById<RelativeLayout>(R.id.rlDate).visibility == RelativeLayout.VISIBLE && findViewById<TextView>(
                            R.id.tv_time
                        ).text.toString().equals("Time * ", ignoreCase = true)
                    ) {
                        Toast.makeText(context, getString(R.string.select_time), Toast.LENGTH_SHORT)
                            .show()
                    } else if (findViewById<EmojiCustomEditText>(R.id.et_remark).text.toString()
                            .trim { it <= ' ' }.length == 0
                    ) {
                        Toast.makeText(
                            this,
                            getString(R.string.Enteryourremark),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val type: String
                        // "Washlater" books as type "2"; both "VehicleStatus" and every other mode
                        // book as "1".
                        type = if (waashlater == "Washlater") {
                            "2"
                        } else if (waashlater!!.equals("VehicleStatus", ignoreCase = true)) {
                            "1"
                        } else {
                            "1"
                        }

                        // Reschedule mode reschedules the existing booking and skips the area
                        // check and payment.
                        if (intent.extras!!.containsKey("Reschedule")) {

                            if (intent.extras!!.containsKey("bookingid")) {
                                orderId = intent.extras!!.getString("bookingid")

                            }
                            // Without a "bookingid" extra, orderId keeps its initial empty string
                            // and is sent as is.
                            rescheduleBooking(orderId!!, date, time)
                        } else if (bean != null) {
                            vechile_id = bean!!.id
                            // The first argument is empty, so checkAreaForBooking sends date and
                            // time; the computed type becomes booking_type.
                            checkAreaForBooking("", planId, type, "")
                        }
                    }
                }

                R.id.toggle_icon -> finish()
                R.id.btn_Promo -> promoMethod()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Reports a connection when Wi-Fi is connected, else mobile data, else whatever network is
     * active.
     */
    fun isOnline(): Boolean {
        val cm = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (netInfo != null && netInfo.isConnected) {
            return true
        }
        val netInfo2 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (netInfo2 != null && netInfo2.isConnected) {
            return true
        }
        val activeNetworkInfo = cm.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }


    /**
     * Shows a dialog with a date and a time picker. Cancel closes it; Done writes zero-padded date
     * and time into the fields and labels.
     */
    private fun setDateTimePicker() {
        try {


            val view =
                View.inflate(context, R.layout.date_time_picker, null)
            val alertDialog = AlertDialog.Builder(context).create()
            val datePicker =
                view.findViewById<DatePicker>(R.id.date_picker)
            val timePicker =
                view.findViewById<TimePicker>(R.id.time_picker)


            val cancel = view.findViewById<TextView>(R.id.btnCancel)
            val done = view.findViewById<TextView>(R.id.btnDone)
            cancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    alertDialog.dismiss()
                }
            })
            done.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    var dayString = ""
                    // Day 7 becomes "07"; days 10 and up are used as they are.
                    dayString =
                        if (datePicker.dayOfMonth <= 9) "0" + datePicker.dayOfMonth else "" + datePicker.dayOfMonth
                    var monthString = ""
                    // DatePicker months start at 0, so month index 2 becomes "03".
                    monthString =
                        if (datePicker.month + 1 <= 9) "0" + (datePicker.month + 1) else "" + (datePicker.month + 1)
                    val yearString = "" + datePicker.year

                    // Result has the form year-month-day, the format the slot and booking calls
                    // expect.
                    date = "$yearString-$monthString-$dayString"

                    // Hour
                    var hourString = ""
                    // Hour 9 and minute 5 produce "09:05", the 24-hour form kept in time.
                    hourString =
                        if (timePicker.currentHour <= 9) "0" + timePicker.currentHour else "" + timePicker.currentHour
                    // Minute

                    val minuteString: String =
                        if (timePicker.currentMinute <= 9) "0" + timePicker.currentMinute else "" + timePicker.currentMinute


                    time = "$hourString:$minuteString"

                    findViewById<TextView>(R.id.dddate).text = date

                    val calendar = Calendar.getInstance()
                    val simpleDateFormat = SimpleDateFormat("HH:mm")
                    val currentTime = simpleDateFormat.format(calendar.time)

                    val sdf = SimpleDateFormat("yyyy-MM-dd")

                    val currentDate = sdf.format(calendar.time)

                    // Only the label shows 12-hour time; the time field keeps the 24-hour value.
                    findViewById<TextView>(R.id.tv_time).text = Util.convert12HoursFormat(time)
                    findViewById<TextView>(R.id.tv_time).text = Util.convert12HoursFormat(time)

                    if (alertDialog != null && alertDialog.isShowing)
                        alertDialog.dismiss()


                }

            })

            // The dialog uses the inflated layout's own Cancel and Done views in place of dialog
            // buttons.
            alertDialog.setView(view)
            alertDialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Closes with the reverse slide animation instead of the default transition.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up)
    }

    /**
     * Handles Places autocomplete results and the result coming back from Payment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    // Only the location label is updated; current_address, which is sent with the
                    // booking, keeps its value.
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    Log.i(TAG, "Place: " + place.name!!)
                    findViewById<TextView>(R.id.tv_currentlocation).text =
                        place.address!!.toString()

                } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    Log.i(TAG, status.statusMessage!!)

                }
            }

            // Payment is started with 103. A "schedule" extra switches the mode to the "from"
            // extra (or empty) and redraws the layout; otherwise this screen passes 103 back and
            // closes.
            if (resultCode == 103) {
                if (data != null && data.hasExtra("schedule")) {
                    waashlater = if (data.extras!!.containsKey("from")) data.extras!!["from"]!!.toString() else ""
                    setVisibleOrGone()
                } else {

                    setResult(103)
                    finish()
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the code with the user id, saved coordinates and current price. On status true it
     * shows the discounted price, strikes through the old one and locks the promo field and
     * button. On status false it restores the plan price, shows the invalid icon and toasts the
     * message.
     */
    private fun applyPromoCode(promoCode: String) {
        try {
            if (Util.hasInternet(this.context)) {
                progressDialog!!.show()
                val myHashMap = HashMap<String, String?>()
                myHashMap["user_id"] = MySharedPreferences.getUserId(context!!)
                myHashMap["latitude"] = MySharedPreferences.getLatitude(context!!)
                myHashMap["longitude"] = MySharedPreferences.getLongitude(context!!)
                myHashMap["promo_code"] = promoCode
                if (countryName != null) {
                    if (countryName == "Qatar") {
                        // The price is the tv_plan_price text with the currency label and
                        // surrounding spaces removed, for example "AED 40" gives "40"; when
                        // countryName is null no price is sent.
                        myHashMap["price"] =
                            findViewById<TextView>(R.id.tv_plan_price).text.toString().replace("QAR", "")
                                .trim { it <= ' ' }
                    } else {
                        myHashMap["price"] =
                            findViewById<TextView>(R.id.tv_plan_price).text.toString().replace("AED", "")
                                .trim { it <= ' ' }
                    }
                }
                myHashMap["language"] = "eng"
                Log.e("myHashMap  : ", "myHashMap : " + JSONObject(myHashMap))
                JinoApplication.getClient().create(RxService::class.java).applyPromoCode(myHashMap)
                    .enqueue(object : Callback<PromoResponse?> {
                        override fun onResponse(
                            call: Call<PromoResponse?>,
                            response: Response<PromoResponse?>
                        ) {
                            // Dismissed before parsing, so a parse failure cannot leave the dialog
                            // up.
                            Util.dismissPrograssDialog(progressDialog)
                            try {
                                // A null body, as on an HTTP error, makes !! throw; the catch
                                // below dismisses the dialog and shows nothing.
                                response_book = response.body()!!.toString()
                                if (response_book != null) {
                                    val status = response.body()!!.response.status
                                    val message = response.body()!!.response.message
                                    if (status) {
                                        val data = response.body()!!.response.Data
                                        if (!data.isEmpty()) {
                                            // Every returned entry overwrites the promo fields and
                                            // views, so with several entries the last one wins.
                                            for (i in data.indices) {

                                                promo_code = data[i].code
                                                promo_percentage = data[i].discount
                                                promo_price =
                                                    data[i].discounted_price.toString()

                                                // The struck-through label shows old_plan_price, the
                                                // price paid before the promo, not the plan's
                                                // original amount.
                                                findViewById<TextView>(R.id.tv_plan_price_discount).text =
                                                    old_plan_price
                                                findViewById<TextView>(R.id.tv_price_discount).text =
                                                    old_plan_price
                                                findViewById<TextView>(R.id.tv_plan_price_discount).visibility =
                                                    View.VISIBLE
                                                findViewById<TextView>(R.id.tv_price_discount).visibility =
                                                    View.VISIBLE
                                                findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags =
                                                    findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags or
                                                            Paint.STRIKE_THRU_TEXT_FLAG
                                                findViewById<TextView>(R.id.tv_price_discount).paintFlags =
                                                    findViewById<TextView>(R.id.tv_price_discount).paintFlags or
                                                            Paint.STRIKE_THRU_TEXT_FLAG


                                                findViewById<TextView>(R.id.tv_price).text =
                                                    data[i].discounted_price.toString()
                                                findViewById<TextView>(R.id.tv_plan_price).text =
                                                    data[i].discounted_price.toString()
                                            }
                                        }
                                        Util.dismissPrograssDialog(progressDialog)

                                        val img: Drawable =
                                            applicationContext.resources.getDrawable(R.drawable.icon_promo)
                                        img.setBounds(0, 0, 40, 40)
                                        promo_editText.setCompoundDrawables(img, null, null, null)
                                        // The field and button stay disabled until planSelected
                                        // re-enables them for a newly picked plan.
                                        findViewById<EditText>(R.id.promo_edit).isEnabled =
                                            false
                                        findViewById<Button>(R.id.btn_Promo).isEnabled =
                                            false
                                        findViewById<Button>(R.id.btn_Promo).alpha = 0.5f


                                    } else {

                                        // A rejected code restores the same display as clearing
                                        // the field: the plan price, plus the struck-through
                                        // original if the plan has a discount.
                                        if (discount_active) {
                                            findViewById<TextView>(R.id.tv_plan_price_discount).visibility =
                                                View.VISIBLE
                                            findViewById<TextView>(R.id.tv_price_discount).visibility =
                                                View.VISIBLE
                                            findViewById<TextView>(R.id.tv_plan_price).text =
                                                old_plan_price
                                            findViewById<TextView>(R.id.tv_price).text =
                                                old_plan_price

                                            findViewById<TextView>(R.id.tv_plan_price_discount).text =
                                                old_plan_price_discount
                                            findViewById<TextView>(R.id.tv_price_discount).text =
                                                old_plan_price_discount
                                            findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags =
                                                findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags or
                                                        Paint.STRIKE_THRU_TEXT_FLAG
                                            findViewById<TextView>(R.id.tv_price_discount).paintFlags =
                                                findViewById<TextView>(R.id.tv_price_discount).paintFlags or
                                                        Paint.STRIKE_THRU_TEXT_FLAG
                                        } else {

                                            findViewById<TextView>(R.id.tv_plan_price).text =
                                                old_plan_price
                                            findViewById<TextView>(R.id.tv_price).text =
                                                old_plan_price
                                            findViewById<TextView>(R.id.tv_plan_price_discount).visibility =
                                                View.GONE
                                            findViewById<TextView>(R.id.tv_price_discount).visibility =
                                                View.GONE
                                        }
                                        Util.dismissPrograssDialog(progressDialog)

                                        val img: Drawable =
                                            applicationContext.resources.getDrawable(R.drawable.icon_promo_invalid)
                                        img.setBounds(0, 0, 40, 40)
                                        promo_editText.setCompoundDrawables(img, null, null, null)

                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } catch (e: Exception) {
                                Util.dismissPrograssDialog(progressDialog)
                            }
                        }

                        override fun onFailure(call: Call<PromoResponse?>, t: Throwable) {
                            Log.e("fail", t.toString())
                            Util.dismissProDialog()
                        }
                    })
            } else {
                Toast.makeText(
                    this.context,
                    this.getString(R.string.no_internet),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the new date and time for an existing booking. On status true it shows the server
     * message and closes the screen; on status false or any error nothing is shown.
     */
    private fun rescheduleBooking(booking_ID: String, date_Pass: String, time_Pass: String) {
        try {
            if (Util.hasInternet(this.context)) {
                progressDialog!!.show()
                val myHashMap = HashMap<String, String?>()
                myHashMap["user_id"] = MySharedPreferences.getUserId(context!!)
                myHashMap["booking_id"] = booking_ID
                myHashMap["booking_date"] = date_Pass
                myHashMap["booking_time"] = time_Pass
                Log.e("myHashMap  : ", "myHashMap : " + JSONObject(myHashMap))
                JinoApplication.getClient().create(RxService::class.java).reschedulDatetime(myHashMap)
                    .enqueue(object : Callback<ResponseBody?> {

                        override fun onResponse(
                            call: Call<ResponseBody?>,
                            response: Response<ResponseBody?>
                        ) {
                            Util.dismissPrograssDialog(progressDialog)
                            try {
                                // The body is read as a string once; ResponseBody.string consumes
                                // the stream.
                                response_book = response.body()!!.string()
                                Log.e("Response-->", "Response-->" + response_book!!)
                                if (response_book != null) {
                                    // The reply must contain a "response" object with "status" and
                                    // "message", or the exception is swallowed by the empty catch.
                                    var jsonObject_response =
                                        JSONObject(response_book).getJSONObject("response")
                                    var status = jsonObject_response!!.getBoolean("status")
                                    var msg = jsonObject_response!!.getString("message")
                                    if (status) {
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                        finish()
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                            Log.e("fail", t.toString())
                            Util.dismissProDialog()
                        }
                    })
            } else {
                Toast.makeText(
                    this.context,
                    this.getString(R.string.no_internet),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Requests the plans for the vehicle type and coordinates, then builds the plan adapter from
     * the reply. No progress dialog is shown, and failures are only logged.
     */
    private fun callPlanListApi() {
        try {

            if (Util.hasInternet(this.context)) {

                var myHashMap = HashMap<String, String?>()
                myHashMap["user_id"] = MySharedPreferences.getUserId(context!!)
                myHashMap["language"] = "eng";
                // In reschedule mode the type comes from the "vehicle_type" extra; otherwise from
                // bean, and a null bean throws before the request is sent.
                if (intent.extras!!.containsKey("Reschedule")) {
                    val vehical_Type: String = intent.getStringExtra("vehicle_type")!!
                    myHashMap["vechicle_type"] = vehical_Type

                } else {
                    myHashMap["vechicle_type"] = bean?.type!!
                }
                myHashMap["latitude"] = currentLat
                myHashMap["longitude"] = currentLng

                Log.e("myHashMap  : ", "myHashMap : " + JSONObject(myHashMap))

                JinoApplication.getClient().create(RxService::class.java)
                    .planListZone(myHashMap).enqueue(object : Callback<PlanListModel?> {
                        override fun onResponse(
                            call: Call<PlanListModel?>,
                            response: Response<PlanListModel?>
                        ) {
                            try {
                                // Copied into a new ArrayList so the adapter and planSelected work
                                // on a list this screen owns.
                                planList = ArrayList(response.body()!!.response.data)
                                callPlanAdapter()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(call: Call<PlanListModel?>, t: Throwable) {
                            Log.e("fail", t.toString())
                        }
                    })


            } else {
                Toast.makeText(this.context, this.getString(R.string.no_internet), Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks that the booking can be served and, on success, saves the remark and opens Payment
     * with every booking detail. type "1" blanks the date and time; any other value sends them.
     * wash becomes booking_type.
     */
    private fun checkAreaForBooking(type: String, planid: String, wash: String, paymentType: String) {

        try {

            if (Util.hasInternet(this.context)) {

                if (countryName != null) {
                    if (countryName == "Qatar") {
                        charge = findViewById<TextView>(R.id.tv_plan_price).text.toString().replace("QAR", "")
                            .trim { it <= ' ' }
                    } else {
                        charge = findViewById<TextView>(R.id.tv_plan_price).text.toString().replace("AED", "")
                            .trim { it <= ' ' }
                    }
                }

                progressDialog!!.show()
                val myHashMap = HashMap<String, String?>()
                myHashMap["user_id"] = MySharedPreferences.getUserId(context!!)
                myHashMap["plan_id"] = planid
                myHashMap["booking_type"] = wash
                // An empty fromstatus uses the vehicle from Confirm; "VehicleStatus" mode uses the
                // id saved in preferences.
                if (fromstatus.equals("", ignoreCase = true))
                    myHashMap["user_vehicle_id"] = vechile_id
                else
                    myHashMap["user_vehicle_id"] = MySharedPreferences.getVechileId(context!!)
                myHashMap["booking_address"] = current_address!!
                myHashMap["latitude"] = currentLat
                myHashMap["longitude"] = currentLng
                // payment_type and transaction_id are sent as fixed values here.
                myHashMap["payment_type"] = "2"
                myHashMap["charges"] = charge
                myHashMap["transaction_id"] = ""
                // for schedule date and time
                if (type.equals("1", ignoreCase = true)) {
                    myHashMap["booking_date"] = ""
                    myHashMap["booking_time"] = ""

                } else {
                    myHashMap["booking_date"] = date
                    myHashMap["booking_time"] = time

                }

                myHashMap["remark"] = findViewById<EmojiCustomEditText>(R.id.et_remark).text.toString()
                    .trim { it <= ' ' }
                myHashMap["language"] = "eng"
                Log.e("myHashMap  : ", "myHashMap : " + JSONObject(myHashMap))
                JinoApplication.getClient().create(RxService::class.java).checkAreaForBooking(myHashMap)
                    .enqueue(object : Callback<ResponseBody?> {

                        override fun onResponse(
                            call: Call<ResponseBody?>,
                            response: Response<ResponseBody?>
                        ) {
                            // Dismissed before parsing so the dialog closes on every response.
                            Util.dismissPrograssDialog(progressDialog)
                            try {
                                response_book = response.body()!!.string()
                                Log.e("Response-->", "Response-->" + response_book!!)
                                // The JSON is parsed inside its own try so a malformed reply is
                                // printed instead of reaching the outer catch.
                                if (response_book != null || response_book != "") {
                                    try {
                                        var jsonObject_response_checkarea =
                                            JSONObject(response_book).getJSONObject("response")
                                        val status = jsonObject_response_checkarea!!.getBoolean("status")
                                        val message = jsonObject_response_checkarea!!.getString("message")

                                        if (status) {
                                            var remark_data =
                                                findViewById<EmojiCustomEditText>(R.id.et_remark)

                                            var remark: String = remark_data.text.toString()

                                            // Saved before leaving so onCreate can restore the
                                            // remark the next time this screen opens.
                                            MySharedPreferences.setRemark(context, remark)
                                            val it =
                                                Intent(context, Payment::class.java)
                                            it.putExtra("companyId", company_id);
                                            it.putExtra("promoCode", promo_code);
                                            it.putExtra("promoPercentage", promo_percentage);
                                            it.putExtra("promoPrice", promo_price);
                                            // The "type" extra forwards the first argument as
                                            // received, and "wash" is set to "2" for every
                                            // booking; the booking type computed on Confirm is not
                                            // forwarded.
                                            it.putExtra("type", type)
                                            it.putExtra("planid", planid)
                                            it.putExtra("wash", "2")
                                            it.putExtra("vechile_id", vechile_id)
                                            it.putExtra("latitude", currentLat)
                                            it.putExtra("longitude", currentLng)

                                            if (countryName != null) {
                                                if (countryName == "Qatar") {
                                                    it.putExtra(
                                                        "charges", findViewById<TextView>(R.id.tv_plan_price).text.toString()
                                                            .replace("QAR", "").trim { it <= ' ' })

                                                } else {
                                                    it.putExtra(
                                                        "charges", findViewById<TextView>(R.id.tv_plan_price).text.toString()
                                                            .replace("AED", "").trim { it <= ' ' })
                                                }
                                            }

                                            it.putExtra("date", date)
                                            it.putExtra("time", time)
                                            it.putExtra("remark", remark)
                                            it.putExtra("current_address", current_address)
                                            it.putExtra("fromstatus", fromstatus)
                                            // Request code 103 matches the branch in
                                            // onActivityResult that either redraws for scheduling
                                            // or closes this screen.
                                            startActivityForResult(it, 103)
                                            overridePendingTransition(
                                                R.anim.slide_in_up,
                                                R.anim.slide_out_up
                                            )


                                        } else
                                            Toast.makeText(this@Summary, "" + message, Toast.LENGTH_SHORT).show()

                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                            Log.e("fail", t.toString())
                            Util.dismissProDialog()
                        }
                    })


            } else {
                Toast.makeText(this.context, this.getString(R.string.no_internet), Toast.LENGTH_SHORT)
                    .show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Builds a horizontal plan list over planList, with this activity as the selection listener.
     */
    fun callPlanAdapter() {
        bookingAdapter = PlainAdapter(context!!, planList!!, this)
        var linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.plainList).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.plainList).adapter = bookingAdapter

    }

    /**
     * Builds a horizontal slot list, with this activity receiving both the date and the slot
     * callbacks.
     */
    private fun callAvailableAdapter() {

        availaleAdapter = AvailableAdapter(
            context!!,
            availableModelList!!,
            this,
            this
        )
        var linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.availableList).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.availableList).adapter = availaleAdapter


    }


    /**
     * Asks for the slots of a plan around date_time and time_time, sent together as
     * "booking_datetime", such as a date followed by " 14:05". The reply's status sets
     * stateAvailble. An array in "data" hides the slot row; an object fills availableModelList
     * from data.slots and shows the row.
     */
    fun call_slote_api(planid: String, date_time: String, time_time: String) {

        try {


            // Uses isOnline rather than Util.hasInternet; with no connection a toast is shown and
            // stateAvailble is left unchanged.
            if (isOnline()) {
                progressDialog!!.show()
                val myHashMap: HashMap<String, String> = HashMap<String, String>()
                myHashMap["language"] = "eng"
                myHashMap["booking_datetime"] = date_time + " " + time_time
                myHashMap["planId"] = planid
                // Local, separate from the field of the same name.
                var response_book = ""

                Log.e("myHashMap  : ", "myHashMap : " + JSONObject(myHashMap))
                com.os.jinocustomer.Constant.JinoApplication.getClient()
                    .create(RxService::class.java)
                    .get_slots_availaibility(myHashMap).enqueue(object :
                        Callback<ResponseBody?> {
                        override fun onResponse(
                            call: Call<ResponseBody?>,
                            response: Response<ResponseBody?>
                        ) {
                            Util.dismissPrograssDialog(progressDialog)
                            try {
                                response_book = response.body()!!.string()
                                Log.e(
                                    "Response-->",
                                    "Response--> get_slots_availaibility$response_book"
                                )

                                try {
                                    val jsonObject_response = JSONObject(response_book).getJSONObject("response")
                                    var status = jsonObject_response!!.getBoolean("status")
                                    var msg = jsonObject_response!!.getString("message")
                                    var data = jsonObject_response!!.get("data")
                                    // Stored before the data is inspected, so a reply with status
                                    // true but a malformed slot map still enables Confirm.
                                    stateAvailble = status
                                    // The slot map is only present when "data" is an object
                                    if (data is JSONArray) {
                                        slots_rl!!.visibility = View.GONE

                                    } else {
                                        val slots =
                                            jsonObject_response!!.getJSONObject("data").getJSONObject("slots")
                                        Log.e("Response-->", "Response--> get_slots_availaibility$slots")
                                        // Each key of the slots object becomes one AvailableModel
                                        // whose date is that key and whose slots are the key's
                                        // array entries.
                                        val keys: Iterator<String> = slots.keys()
                                        availableModelList!!.clear()
                                        while (keys.hasNext()) {
                                            val dynamicKey = keys.next()
                                            Log.e(
                                                "Response-->",
                                                "Response--> get_slots_availaibility$dynamicKey"
                                            )

                                            var jsonArray = slots.getJSONArray(dynamicKey)
                                            Log.e("Response-->", "Response--> get_slots_availaibility$jsonArray")
                                            var availableModel: AvailableModel = AvailableModel()
                                            availableModel.date = (dynamicKey)
                                            var list: ArrayList<AvailableSlotsModel> = ArrayList()
                                            for (i in 0 until jsonArray.length()) {
                                                var obj_slots: JSONObject = jsonArray.getJSONObject(i)
                                                var availableSlotsModels: AvailableSlotsModel =
                                                    AvailableSlotsModel()
                                                // optString gives an empty string when start_time or
                                                // end_time is missing, so a partial entry still
                                                // produces a slot.
                                                availableSlotsModels.setStartTime(obj_slots.optString("start_time"))
                                                availableSlotsModels.setEndTime(obj_slots.optString("end_time"))
                                                list.add(availableSlotsModels)
                                            }
                                            availableModel.setAvailableSlotsModels(list)
                                            availableModelList!!.add(availableModel)

                                        }
                                        callAvailableAdapter()
                                        slots_rl!!.visibility = View.VISIBLE
                                    }


                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }


                            } catch (e: Exception) {
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                            Log.e("fail", t.toString())
                            Util.dismissProDialog()
                        }
                    })

            } else {
                Toast.makeText(
                    MainActivity.context,
                    getString(R.string.no_internet),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the plan adapter with the tapped index. It requests slots for the plan, resets the
     * promo field, shows the plan's company and price, marks it selected, records planId and shows
     * the service rows that match the plan's services.
     */
    override fun planSelected(position: Int, isSelected: Boolean) {

        // Same rule as setData: the picked date and time in "Washlater" mode, the current date and
        // time otherwise.
        if (waashlater == "Washlater") {
            if (planList!!.size > 0) {
                var id = planList!![position].id
                call_slote_api(id, date, time)

            }
        } else {
            val calendar = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            val currentTime = simpleDateFormat.format(calendar.time)

            val sdf = SimpleDateFormat("yyyy-MM-dd")

            val currentDate = sdf.format(calendar.time)

            if (planList!!.size > 0) {
                var id = planList!![position].id

                call_slote_api(id, currentDate, currentTime)
            }
        }

        try {
            // Only the plan whose id matches the tapped one updates the views; every plan's
            // isSelected is recomputed on the way.
            for (plan in planList!!) {
                if (planList!![position].id == plan.id) {
                    findViewById<Button>(R.id.btn_Promo).alpha = 1f
                    // Re-enables the promo controls that a successful promo locked, and empties
                    // the field.
                    findViewById<EditText>(R.id.promo_edit).isEnabled = true
                    findViewById<Button>(R.id.btn_Promo).isEnabled = true
                    promo_editText.hint = "Promo Code"
                    promo_editText.setText("")
                    val img: Drawable = applicationContext.resources.getDrawable(R.drawable.icon_promo)
                    img.setBounds(0, 0, 0, 0)
                    promo_editText.setCompoundDrawables(img, null, null, null)
                    if (plan.company_image != "") {
                        LogoAriline!!.visibility = View.VISIBLE
                        Picasso.with(context).load(plan.company_image).into(LogoAriline)
                    } else {
                        LogoAriline!!.visibility = View.GONE
                    }
                    if (plan.company_name != "") {
                        companyName!!.text = plan.company_name
                    } else {
                        companyName!!.text = ""
                    }
                    if (plan.company_id != "") {
                        company_id = plan.company_id
                    }
                    // A discount of "0" shows amount only. Otherwise discountPrice, when present,
                    // becomes the current price with amount struck through; with no discountPrice
                    // the amount is shown and the strike-through views keep their previous state.
                    if (plan.discount == "0") {
                        discount_active = false
                        findViewById<TextView>(R.id.tv_plan_price).text = plan.amount
                        findViewById<TextView>(R.id.tv_price).text = plan.amount
                        old_plan_price = plan.amount
                        findViewById<TextView>(R.id.tv_plan_price_discount).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_price_discount).visibility = View.GONE
                    } else {
                        discount_active = true

                        if (plan.discountPrice != null && plan.discountPrice != "") {
                            findViewById<TextView>(R.id.tv_plan_price_discount).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_price_discount).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_plan_price).text = plan.discountPrice
                            findViewById<TextView>(R.id.tv_price).text = plan.discountPrice

                            old_plan_price = plan.discountPrice
                            findViewById<TextView>(R.id.tv_plan_price_discount).text =
                                plan.amount
                            findViewById<TextView>(R.id.tv_price_discount).text = plan.amount
                            old_plan_price_discount = plan.amount
                            findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags =
                                findViewById<TextView>(R.id.tv_plan_price_discount).paintFlags or
                                        Paint.STRIKE_THRU_TEXT_FLAG
                            findViewById<TextView>(R.id.tv_price_discount).paintFlags =
                                findViewById<TextView>(R.id.tv_price_discount).paintFlags or
                                        Paint.STRIKE_THRU_TEXT_FLAG

                        } else {
                            findViewById<TextView>(R.id.tv_plan_price).text = plan.amount
                            findViewById<TextView>(R.id.tv_price).text = plan.amount
                            old_plan_price = plan.amount
                        }
                    }
                }
                plan.isSelected = planList!![position].id == plan.id
            }

            // planId is the plan sent by Confirm; if an exception occurs before this line, the
            // previous plan id is kept.
            planId = planList!![position].id
            val services = planList!![position].services
            // The count of comma-separated services picks the rows: "a,b" gives 2 and shows
            // exterior and interior. An empty string still splits into one item, and more than
            // three items leaves the rows unchanged.
            val serList = services.split(",")
            if (serList.isNotEmpty()) {

                if (serList.size == 1) {

                    findViewById<LinearLayout>(R.id.exteriorWashLL).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_interior).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_engine).visibility = View.GONE

                } else if (serList.size == 2) {
                    findViewById<LinearLayout>(R.id.exteriorWashLL).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_interior).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_engine).visibility = View.GONE
                } else if (serList.size == 3) {
                    findViewById<LinearLayout>(R.id.exteriorWashLL).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_interior).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_engine).visibility = View.VISIBLE
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Redraws the plan list so the new isSelected flags show.
        bookingAdapter!!.notifyDataSetChanged()
    }

    /**
     * Required by OnDataPass; received data is ignored.
     */
    override fun onDataPass(data: String?) {

    }

    /**
     * Picking a date also clears time, so Confirm stays blocked until a slot is chosen for that
     * date.
     */
    override  fun onItemClick(item: AvailableModel?) {
        Log.e("", "onItemClickDate:" + item!!.date)
        if (item.date != null) {
            date = item.date!!
            time = ""
        }
    }

    /**
     * A slot tap sets both the date and the time, with the slot value converted by
     * AppUtils.milliToTimesSend; the !! throws if that conversion returns null.
     */
    override fun onItemClickSlot(item: AvailableModel?, slots: String?) {
        Log.e("", "onItemClickDate:" + item!!.date)
        if(item.date!=null)
            date=item.date!!
        if(slots!=null){
            Log.e("", "onItemClickTimeSlot:" + AppUtils.milliToTimesSend(slots))
            time=AppUtils.milliToTimesSend(slots)!!
        }

    }

    /**
     * Kept in the companion, so the index is shared by every Summary instance and is the value
     * setData and the ll_main_row tap work with.
     */
    companion object {
        // Index of the selected plan, reset whenever the screen resumes
        var position = -1
    }

}
