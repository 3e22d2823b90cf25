package com.os.jinocustomer.Fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.os.jinocustomer.Bean.My_vechiles_Model
import com.os.jinocustomer.R
import java.util.Calendar

/**
 * Shows vehicle status dialogs for tyre pressures and battery, plus a date picker that writes into
 * a text view.
 */
class VehicleStatus : Fragment(), View.OnClickListener {

    internal var dialog: AlertDialog? = null
    internal var dialogTire: AlertDialog? = null
    private var spnr_battory: Spinner? = null
    private var battoryTv: TextView? = null
    private var tv_front_right: TextView? = null
    private var tv_rare_left: TextView? = null
    private var tv_front_left: TextView? = null
    private var tv_rare_right: TextView? = null
    private var llFrontRight: LinearLayout? = null
    private var llFrontLeft: LinearLayout? = null
    private var llRareLeft: LinearLayout? = null
    private var llRareRight: LinearLayout? = null
    private var pos: Int = 0
    private var dataBeanList :List<My_vechiles_Model.ResponseBean.DataBean>? = null

    companion object {
        /**
         * The context argument is not used; the fragment is created without arguments.
         */
        fun newInstance(contex: Context): VehicleStatus {
            val fragment = VehicleStatus()
            return fragment
        }
    }


    private fun chooseDate(tv_selectDate: TextView, type: String, v: View) {
        try {
            val calender = Calendar.getInstance()
            // The picker opens on today's date taken from the device calendar.
            var years = calender.get(Calendar.YEAR)
            val month = calender.get(Calendar.MONTH)
            val day = calender.get(Calendar.DAY_OF_MONTH)

            // Writes the picked date into the given text view
            val datePickerDialog = DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                tv_selectDate.text = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
            }, years, month, day)
            if (type.equals("", ignoreCase = true)) {
                val startDate = datePickerDialog.datePicker
            }
            datePickerDialog.show()
            // Re-enables the view that triggered the picker, allowing it to be tapped again after
            // being disabled on click.
            v.isEnabled = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    private fun set_dialog_sucess() {
        try {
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
            // Reads the vehicle at index pos, so dataBeanList must be set and pos in range before
            // this runs; otherwise the exception is caught and no dialog appears.
            if (dataBeanList!![pos].tyre_pressure_fr!=null) {
                // The stored pressure is shown with a "psi" suffix; a null reading leaves the
                // layout's default text unchanged.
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
            llFrontRight = bookDetail.findViewById<View>(R.id.llFrontRight) as LinearLayout
            llFrontLeft = bookDetail.findViewById<View>(R.id.llFrontLeft) as LinearLayout
            llRareLeft = bookDetail.findViewById<View>(R.id.llRareLeft) as LinearLayout
            llRareRight = bookDetail.findViewById<View>(R.id.llRareRight) as LinearLayout

            mBuilder.setCancelable(true)
            dialogTire = mBuilder.create()
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows around the content.
            dialogTire!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            dialogTire!!.window!!.attributes.windowAnimations = R.style.DialogThemeAnimation

            // All four tyre rows share this fragment as their click listener, so onClick must tell
            // them apart by view id.
            llFrontRight!!.setOnClickListener(this)
            llFrontLeft!!.setOnClickListener(this)
            llRareLeft!!.setOnClickListener(this)
            llRareRight!!.setOnClickListener(this)
            // Tapping the background dismisses the tyre dialog, in addition to the back button
            // allowed by setCancelable(true).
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
            val bookDetail = layoutInflater.inflate(R.layout.custom_dialog_battory, null)
            val mBuilder = AlertDialog.Builder(context)
            mBuilder.setTitle("")
            mBuilder.setView(bookDetail)

            var img_cross = bookDetail.findViewById<View>(R.id.img_cross) as ImageView
            spnr_battory = bookDetail.findViewById<View>(R.id.spnr_battory) as Spinner
            battoryTv = bookDetail.findViewById<View>(R.id.battoryTv) as TextView

            // Fills the battery spinner before the dialog is created, starting at index 0 with an
            // empty string argument.
            setSpinnerbattory(battoryTv!!, spnr_battory!!, 0, "")

            // Not cancelable, so the battery dialog closes only through the cross image handler
            // below.
            mBuilder.setCancelable(false)
            dialog = mBuilder.create()
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            dialog!!.window!!.attributes.windowAnimations = R.style.DialogThemeAnimation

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
