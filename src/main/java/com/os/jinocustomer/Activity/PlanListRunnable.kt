/*
 * Requests slots for the first plan in the Summary activity's planList. In wash-later mode it
 * passes the activity's stored date and time. Otherwise it uses the current device time formatted
 * as "HH:mm" and a year-month-day date.
 */
package com.os.jinocustomer.Activity

import java.text.SimpleDateFormat
import java.util.Calendar

// Loads the slots of the first plan: for the selected date and time when washing later, otherwise for now.
class PlanListRunnable(private val callback: com.os.jinocustomer.Activity.PlanListResponseCallback) :
    Runnable {
    override fun run() {
        // Only the exact string "Washlater" selects the stored date and time; any other value uses
        // the current time.
        if (callback.activity.waashlater.equals("Washlater")) {
            if (callback.activity.planList!!.size > 0) {
               val date= callback.activity.date
                val time= callback.activity.time

                val firstPlan = callback.activity.planList!![0]
                val id =  firstPlan.id
                callback.activity.call_slote_api(id, date,time)
            }
        }
        else
        {
            val c = Calendar.getInstance()
            val df = SimpleDateFormat("HH:mm")
            val time = df.format(c.time).toString()
            val format = SimpleDateFormat("yyyy-MM-dd")
            val date = format.format(c.time).toString()
            // Both branches skip the call when planList is empty, so planList[0] is never read on
            // an empty list.
            if (callback.activity.planList!!.size > 0) {
                val firstPlan = callback.activity.planList!![0]
                val id =  firstPlan.id
                callback.activity.call_slote_api(id, date,time)

            }
        }
    }

}
