package com.os.jinocustomer.Fragment

import android.app.AlertDialog
import android.view.View
import androidx.fragment.app.Fragment
import com.os.jinocustomer.Utils.MyProgressDialog
import com.os.jinocustomer.Utils.Util
import com.os.jinocustomer.databinding.ActivityVehicleStatusBinding

/**
 * Registers itself as the click listener for every control wired in initView, so one onClick
 * handles all of them.
 */
class VehicleStatus : Fragment(), View.OnClickListener {
    lateinit var mBinding: ActivityVehicleStatusBinding
    lateinit var progressDialog: MyProgressDialog
    private var dialog: AlertDialog? = null
    private fun initView(view: View) {
        try {
            progressDialog = MyProgressDialog(activity)
            // Not cancelable, so the user cannot dismiss it while a request is running.
            progressDialog.setCancelable(false)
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

    /**
     * Runs on every return to the screen, so the vehicle list and notification badge are reloaded
     * each time rather than only once.
     */
    override fun onResume() {
        super.onResume()
        call_vechiles_listing_Api()
        // mBinding must already be inflated here, since reading a lateinit binding before
        // assignment throws.
        Util.setNotificationText(mBinding.singleCount, context)
    }
}
