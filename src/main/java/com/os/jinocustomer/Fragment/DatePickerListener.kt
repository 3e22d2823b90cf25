/*
 * Fills the given TextView with the date picked in a date picker dialog, written as
 * year-month-day.
 */
package com.os.jinocustomer.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.os.jinocustomer.Utils.Util

// 將選擇的日期以「年-月-日」格式填入 TextView
class DatePickerListener (private val tv_selectDate: TextView) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(pickerView: DatePicker?, year: Int, month: Int, day: Int) {
        // The picker's month is zero-based, so add 1; only the month goes through
        // Util.setZeroBeforeNine, while the year and day are written unchanged.
        tv_selectDate.text = "$year-" + Util.setZeroBeforeNine(month + 1) + "-$day"
    }
}
