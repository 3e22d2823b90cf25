package com.os.jinocustomer.Fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.os.jinocustomer.Activity.Login
import com.os.jinocustomer.Bean.My_vechiles_Model
import com.os.jinocustomer.Constant.GlobalControl
import com.os.jinocustomer.Constant.JinoApplication
import com.os.jinocustomer.R
import com.os.jinocustomer.Utils.MyProgressDialog
import com.os.jinocustomer.Utils.MySharedPreferences
import com.os.jinocustomer.Utils.RxService
import com.os.jinocustomer.Utils.Util
import com.os.jinocustomer.databinding.ActivityVehicleStatusBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class VehicleStatus : Fragment(), View.OnClickListener {

    internal lateinit var mBinding: ActivityVehicleStatusBinding
    internal lateinit var options: DisplayImageOptions


    internal lateinit var progressDialog: MyProgressDialog


    internal var dialog: AlertDialog? = null
    internal var dialogTire: AlertDialog? = null

    private var dataBeanList: List<My_vechiles_Model.ResponseBean.DataBean>? = null

    private var response1: My_vechiles_Model? = null

    private var battoryTv: TextView? = null
    private var pressure: TextView? = null
    private var spnr_battory: Spinner? = null
    private var llFrontLeft: LinearLayout? = null
    private var llFrontRight: LinearLayout? = null
    private var llRareLeft: LinearLayout? = null
    private var llRareRight: LinearLayout? = null
    private var tv_front_left: TextView? = null
    private var tv_front_right: TextView? = null
    private var tv_rare_left: TextView? = null
    private var tv_rare_right: TextView? = null


    var latitude: Double = 0.0
    var longitude: Double = 0.0


    internal var response2 = ""
    private var countryName: String? =""

    internal var pos = 0

    companion object {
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
            val geocoder = Geocoder(activity, Locale.getDefault())
            val addresses = geocoder.getFromLocation(
                latitude, longitude, 1)
            // Throws IndexOutOfBounds when the geocoder finds no address (e.g. coordinates still
            // 0.0, 0.0); the catch below swallows it and the region check is simply skipped.
            val address = addresses[0].getAddressLine(0)
                .replace(", " + addresses[0].countryName, "")
            countryName = addresses[0].countryName
            val city = addresses[0].locality
            val countryCode = addresses[0].countryCode
            val state = addresses[0].adminArea
            if (countryName != null) {
                // Only the exact country name string is compared, so a geocoder running in a
                // non-English default locale returns a localized name and falls to the else branch
                // below.
                if (countryName == "Qatar") {
                    // A stored country id of "1" while the device geocodes to this country means a
                    // mismatch, so the session is wiped and the user is sent back to Login.
                    if (MySharedPreferences.getCountryId(context).equals("1")) {
                        val deviceId = MySharedPreferences.getDeviceId(context)
                        // The device id is read before ClearAll and written back after, so it
                        // survives the wipe while every other preference is reset.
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

                    // Reached for any non-matching country name, so a stored id of "2" outside
                    // this country forces the same logout path.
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
            // Runs before the view is set up; if it starts Login and finishes the activity, the
            // rest of this method still executes on a finishing host.
            selectRegion()
            val rootView = mBinding.root
            // progressDialog is not initialized in the code shown, so any later show() depends on
            // this call having set it; otherwise it throws UninitializedPropertyAccessException.
            initView(rootView)

            val defaultImage = BitmapFactory.decodeResource(context!!.resources, R.drawable.defalut_bg)
            options = DisplayImageOptions.Builder()
                .showImageOnLoading(BitmapDrawable(resources, defaultImage)) // resource or drawable
                .showImageForEmptyUri(BitmapDrawable(resources, defaultImage)) // resource or drawable
                .showImageOnFail(BitmapDrawable(resources, defaultImage))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build()
            dataBeanList = GlobalControl.dataBeanList
            pos = GlobalControl.vechile_pos
            // The arrows for switching vehicles only make sense with two or more entries; with
            // zero or one they stay INVISIBLE, keeping their layout space.
            if (dataBeanList != null && dataBeanList!!.size > 1) {
                mBinding.btnLeftCurrent.visibility = View.VISIBLE
                mBinding.btnRightCurrent.visibility = View.VISIBLE
            } else {
                mBinding.btnLeftCurrent.visibility = View.INVISIBLE
                mBinding.btnRightCurrent.visibility = View.INVISIBLE
            }

            // When entered from the vehicle list, the cached list and saved position are reused;
            // otherwise the list is refetched and the first vehicle (position 0) is shown.
            if (MySharedPreferences.getfromVechile(context!!)) {
                set_data(pos)
            } else {
                pos = 0
                call_vechiles_listing_Api()
            }




        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mBinding.root
    }


    override fun onStart() {
        super.onStart()
        Util.getNotificationCountApi(context)
        // The count is refreshed asynchronously, so the text set here may show the previous value
        // until the next onStart.
        Util.setNotificationText(mBinding.singleCount, context)
    }


    /**
     * Fetches the user's vehicles and shows the selected one
     */
    private fun call_vechiles_listing_Api() {
        try {
            if (Util.hasInternet(context)) {
                progressDialog.show()
                val myHashMap = HashMap<String, String>()
                myHashMap["user_id"] = MySharedPreferences.getUserId(context!!)

                Log.e("myHashMap  : ", "myHashMap : $myHashMap")

                JinoApplication.getClient().create(RxService::class.java)
                    .get_vechiles_api_call( myHashMap)
                    .enqueue(object : Callback<My_vechiles_Model> {

                        override fun onResponse(call: Call<My_vechiles_Model>, response: Response<My_vechiles_Model>) {
                            // The dialog is dismissed before the body is parsed, so it closes even
                            // if parsing fails.
                            Util.dismissPrograssDialog(progressDialog)
                            try {
                                response1 = response.body()
                                // The !! throws on a null body (non-2xx response), and the empty
                                // catch below hides it, so nothing is displayed in that case.
                                Log.e("Response-->", "Response-->${response1!!}")


                                // On success the shared list is replaced, keeping
                                // GlobalControl.dataBeanList in step with what this screen shows.
                                if (response1 != null && response1!!.response.isStatus) {
                                    dataBeanList = response1!!.response.data
                                    GlobalControl.dataBeanList = dataBeanList
                                    if (dataBeanList != null && dataBeanList!!.size > 1) {
                                        mBinding.btnLeftCurrent.visibility = View.VISIBLE
                                        mBinding.btnRightCurrent.visibility = View.VISIBLE
                                    } else {
                                        mBinding.btnLeftCurrent.visibility = View.INVISIBLE
                                        mBinding.btnRightCurrent.visibility = View.INVISIBLE
                                    }
                                    set_data(pos)
                                    // vehicalTypeCount is rebuilt from scratch each time so it
                                    // holds each distinct vehicle type once.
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
                            // This path dismisses through Util.dismissProDialog rather than the
                            // local progressDialog used in onResponse.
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
}
