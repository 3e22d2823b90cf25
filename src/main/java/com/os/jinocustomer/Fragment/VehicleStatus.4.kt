package com.os.jinocustomer.Fragment

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.os.jinocustomer.Activity.MainActivity
import com.os.jinocustomer.Activity.NotificationActivity
import com.os.jinocustomer.Bean.My_vechiles_Model
import com.os.jinocustomer.Constant.GlobalControl
import com.os.jinocustomer.Constant.SweaterConstant
import com.os.jinocustomer.R
import com.os.jinocustomer.Utils.MySharedPreferences
import com.os.jinocustomer.databinding.ActivityVehicleStatusBinding
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class VehicleStatus : Fragment(), View.OnClickListener {

    private var pos: Int = 0
    private var dialogTire: AlertDialog? = null
    lateinit var mBinding: ActivityVehicleStatusBinding


    private var tv_front_left: TextView? = null
    private var tv_front_right: TextView? = null
    private var tv_rare_left: TextView? = null
    private var tv_rare_right: TextView? = null

    private var dataBeanList: List<My_vechiles_Model.ResponseBean.DataBean>? = null


    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.imvMenu -> {
                    (context as MainActivity).OpenDrawer()
                }
                R.id.imvEdit, R.id.imvNotification -> {
                    val i = Intent(context, NotificationActivity::class.java)
                    // NEW_TASK with CLEAR_TOP brings an existing NotificationActivity to the front
                    // instead of stacking a new copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity!!.overridePendingTransition(
                        R.anim.slide_in_up,
                        R.anim.slide_out_up
                    )
                    startActivity(i)
                }
                R.id.relInsuranceExpiry -> {
                    // The row is disabled before chooseDate gets the view, so a second tap cannot
                    // open another picker; chooseDate is handed v, presumably to turn it back on.
                    v.isEnabled = false
                    chooseDate(mBinding.tvDaterlrelInsuranceExpiry, "", v)
                }
                R.id.relTireManuFactured -> {
                    v.isEnabled = false
                    chooseDate(mBinding.tvDaterlrelTireManuFactured, "tire", v)
                }
                R.id.btnLeftCurrent -> {
                    // Moving left clamps at 0, so pos never goes negative; an empty list leaves
                    // pos and the selection untouched.
                    if (dataBeanList!!.size != 0) {
                        pos--
                        if (pos < 0) {
                            pos = 0
                        }
                        // The chosen index is stored in GlobalControl.vechile_pos as well as in
                        // pos, so the selected vehicle is shared beyond this fragment.
                        GlobalControl.vechile_pos = pos
                        set_data_change(pos, "minus")
                    }
                }
                R.id.btnRightCurrent -> {
                    // Moving right is skipped once pos equals the list size; when the step lands
                    // on the size it is undone, so pos stays at most size - 1. Example: with 3
                    // vehicles and pos 2, pos becomes 3 and then drops back to 2.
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
                    set_batory_dialog()
                }
                R.id.relCarRegistration -> {
                    v.isEnabled = false
                    chooseDate(mBinding.tvDateCarRegistration, "", v)
                }
                R.id.llFrontRight -> {
                    // Each tire choice also closes the tire dialog if it is open; dialogTire may
                    // be null before the dialog has been built.
                    mBinding.tvFrontRight.setText("Front - Right " + tv_front_right!!.getText().toString())
                    if (dialogTire != null) {
                        if (dialogTire!!.isShowing()) {
                            dialogTire!!.dismiss()
                        }
                    }
                }
                R.id.llFrontLeft -> {
                    // Every tire row writes its label and reading into tvFrontRight, so that one
                    // field shows the last tire picked and feeds tyre_pressure_fr on save.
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
                    set_dialog_sucess()
                }
                R.id.btnEditVehicle -> {
                    var jsonObject = JSONObject()
                    jsonObject.put(
                        "user_id",
                        MySharedPreferences.getUserId(context!!)
                    )
                    // These fields are copied unchanged from the vehicle at pos; a null list, or a
                    // pos outside the list, throws and is caught by the handler below.
                    jsonObject.put("make", dataBeanList!![pos].make_id)
                    jsonObject.put("model", dataBeanList!![pos].modal_id)
                    jsonObject.put("country_id", dataBeanList!![pos].country_id)
                    jsonObject.put("plate_number", dataBeanList!![pos].plate_number)
                    jsonObject.put("plate_code",
                        dataBeanList!![pos].plate_code
                    )
                    jsonObject.put("color", dataBeanList!![pos].color)
                    jsonObject.put("year", dataBeanList!![pos].year)


                    // Date and battery fields are read from what is on screen, trimmed of
                    // whitespace and control characters, rather than from the stored vehicle data.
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

                    // Only the front-right value is taken from the screen, with "psi" removed and
                    // whitespace trimmed; when tv_front_right is null the stored value for the
                    // current vehicle is sent instead.
                    if(tv_front_right!=null) {
                        jsonObject.put(
                            "tyre_pressure_fr",
                            mBinding.tvFrontRight.text.toString().replace("psi","").trim { it <= ' ' }
                        )
                    }
                    else{
                        jsonObject.put("tyre_pressure_fr", dataBeanList!![pos].tyre_pressure_fr)
                    }

                    // Both branches here, and in the two checks below, send an empty string, so
                    // fl, rr and rl are always sent empty whatever the dialog views hold.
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

                    jsonObject.put("vehicle_id", dataBeanList!![pos].id)
                    // The whole JSON object is sent as a single body labelled multipart/form-data.
                    val requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject.toString())
                    call_edit_vechile_Api(requestBody)
                }
                R.id.btn_WashNow -> {
                    // The button is disabled while the vehicle id and type are saved and the home
                    // fragment opens with this vehicle, then enabled again.
                    v.isEnabled = false
                    if (dataBeanList != null) {
                        if (dataBeanList!![pos] != null) {
                            val vechile_idss = dataBeanList!![pos].id
                            MySharedPreferences.setVechileIds(
                                context!!,
                                vechile_idss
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
            e.printStackTrace()
        }
    }
}
