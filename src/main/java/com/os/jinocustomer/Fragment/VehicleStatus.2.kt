package com.os.jinocustomer.Fragment

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.os.jinocustomer.Bean.My_vechiles_Model
import com.os.jinocustomer.R
import com.os.jinocustomer.Utils.PicassoTrustAll
import com.os.jinocustomer.Utils.Util
import com.os.jinocustomer.databinding.ActivityVehicleStatusBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Shows the status of the user's vehicles. [set_data] fills the vehicle views for a
 * single list entry: photo, registration, insurance, tyre, battery, name, country and
 * last wash, colouring each by its date or level.
 */
class VehicleStatus : Fragment(), View.OnClickListener {

    lateinit var mBinding: ActivityVehicleStatusBinding

    private var dataBeanList: List<My_vechiles_Model.ResponseBean.DataBean>? = null

    private var countryName: String? = ""

    private fun set_data(pos: Int) {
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
            if (!TextUtils.isEmpty(car_registration)) {
                mBinding.tvDateCarRegistration.text =
                        dataBeanList!![pos].car_registration
                val inputDateRegistration =
                        dataBeanList!![pos].car_registration
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val calendar = Calendar.getInstance()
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
            if (!TextUtils.isEmpty(battery_lifetime)) {
                mBinding
                        .tvBattery.text = dataBeanList!![pos].battery_lifetime.toString()
                val val0 = Integer.parseInt(dataBeanList!![pos].battery_lifetime
                        .trim { it <= ' ' }.replace("%", ""))
                if (val0 < 50) {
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
            if (!TextUtils.isEmpty(tyre_pressure_fr)) {
                mBinding.tvFrontRight
                        .text = "Front-Left " + dataBeanList!![pos].tyre_pressure_fr + " psi"
            }
            if (!TextUtils.isEmpty(make_name)) {
                mBinding.tvMakeName
                        .text = dataBeanList!![pos].make_name.toString()
            }
            if (!TextUtils.isEmpty(modal_name)) {
                val codeAlert = if (dataBeanList!![pos].plate_code != null)
                    dataBeanList!![pos].plate_code
                else
                    ""
                val numberAlert = if (dataBeanList!![pos].plate_number != null)
                    dataBeanList!![pos].plate_number
                else
                    ""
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
                val days =
                        Util.dayDifference(inputDateRegistration, sdf.format(calendar.time))
                mBinding.tvLastWashed.text = "" + days
                mBinding
                        .lastTimeWash.text = days.toString() + " Day ago"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
