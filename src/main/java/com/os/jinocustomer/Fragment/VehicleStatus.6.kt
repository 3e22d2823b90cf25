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

// Vehicle status fragment. set_data_change fills the vehicle card views for one list
// position, choosing icons and colours by date and level.
class VehicleStatus : Fragment(), View.OnClickListener {
    lateinit var mBinding: ActivityVehicleStatusBinding
    private var dataBeanList: List<My_vechiles_Model.ResponseBean.DataBean>? = null
    private var countryName = ""

    private fun set_data_change(pos: Int, type: String) {
        try {
            if (type.equals("plus", ignoreCase = true)) {
                if (pos < dataBeanList!!.size) {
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
                        val days: Int = Util.dayDifference(last_wash1, sdf.format(cal.time))
                        mBinding.tvLastWashed.setText("" + days)
                        mBinding.lastTimeWash.setText("" + days + " Day ago")
                    } else {
                        mBinding.tvLastWashed.setText("0")
                        mBinding.lastTimeWash.setText("0 Day ago")
                    }
                }
            } else {
                if (pos >= 0) {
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
}
