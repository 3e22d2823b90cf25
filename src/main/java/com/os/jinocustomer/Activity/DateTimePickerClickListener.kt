/*
 * Click handler that dismisses the given alert dialog, but only when it exists and is currently
 * showing.
 */
package com.os.jinocustomer.Activity

import android.app.AlertDialog
import android.view.View

class DateTimePickerClickListener(private val alertDialog: AlertDialog?) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (alertDialog != null && alertDialog.isShowing) {
            alertDialog.dismiss()
        }
    }

}
