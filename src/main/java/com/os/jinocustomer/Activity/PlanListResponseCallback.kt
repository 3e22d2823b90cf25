/*
 * Handles the plan-list API response for the Summary screen. The JSON body's response.Data array
 * is parsed into plan beans that refill activity.planList. The first plan alone sets the shown
 * price and discount, the company name and logo, and the selected planId. When plans arrived, a
 * PlanListRunnable is handed to the UI thread to request slots, and then the activity's adapter
 * and data setup are called.
 */
package com.os.jinocustomer.Activity

import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.os.jinocustomer.Bean.PlanListModel
import com.os.jinocustomer.R
import com.os.jinocustomer.Utils.Util
import com.squareup.picasso.Picasso
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlanListResponseCallback(var activity: Summary) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            // A missing body makes the !! throw; the outer catch swallows that and any other
            // non-JSON exception, so nothing after the failing step is updated.
            val responseText = response.body()!!.string()
            Log.e("Response-->", "Response-->$responseText")
            try {
                val responseMain = JSONObject(responseText)
                val baseResponse = responseMain.getJSONObject("response")
                val status = baseResponse.getBoolean("status")
                val message = baseResponse.getString("message")
                // With status false nothing below runs, so planList and the screen keep whatever
                // an earlier response left.
                if (status) {
                    val jsonArray = baseResponse.getJSONArray("Data")
                    // The list is replaced, not appended to, so a repeated response never
                    // duplicates plans; an empty Data array leaves it empty.
                    activity.planList = ArrayList()
                    if (jsonArray.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val gson = Gson()
                            val plan = gson.fromJson(
                                jsonArray[i].toString(),
                                PlanListModel.ResponseBean.DataBean::class.java
                            )
                            // Only the first plan drives the price views, company details and
                            // selection; later plans are just added to the list.
                            if (i == 0) {
                                // A discount string of exactly "0" means no discount: the plain
                                // amount is shown and both strike-through views are hidden.
                                if (plan.discount.equals("0")) {
                                    activity.discount_active = false
                                    activity.findViewById<View>(R.id.tv_plan_price)
                                        .let { (it as TextView).text = plan.amount }
                                    activity.findViewById<View>(R.id.tv_price)
                                        .let { (it as TextView).text = plan.amount }
                                    activity.old_plan_price = plan.amount
                                    activity.findViewById<View>(R.id.tv_plan_price_discount).visibility =
                                        View.GONE
                                    activity.findViewById<View>(R.id.tv_price_discount).visibility =
                                        View.GONE
                                } else {
                                    activity.discount_active = true
                                    // Discount is flagged active but has no discounted price, so
                                    // the plain amount is shown and the two discount views keep
                                    // their current visibility.
                                    if (plan.discountPrice == null || plan.discountPrice.equals(
                                            ""
                                        )
                                    ) {
                                        activity.findViewById<View>(R.id.tv_plan_price)
                                            .let {
                                                (it as TextView).text = plan.amount
                                            }
                                        activity.findViewById<View>(R.id.tv_price)
                                            .let {
                                                (it as TextView).text = plan.amount
                                            }
                                        activity.old_plan_price = plan.amount
                                    } else {
                                        // Example: amount "500" and discountPrice "400" show 400
                                        // as the main price and 500 struck through in the discount
                                        // views, leaving old_plan_price "400" and
                                        // old_plan_price_discount "500".
                                        activity.findViewById<View>(R.id.tv_plan_price_discount).visibility =
                                            View.VISIBLE
                                        activity.findViewById<View>(R.id.tv_price_discount).visibility =
                                            View.VISIBLE
                                        activity.findViewById<View>(R.id.tv_plan_price).let {
                                            (it as TextView).text =
                                                plan.discountPrice
                                        }
                                        activity.findViewById<View>(R.id.tv_price).let {
                                            (it as TextView).text = plan.discountPrice
                                        }
                                        activity.old_plan_price = plan.discountPrice
                                        activity.findViewById<View>(R.id.tv_plan_price_discount)
                                            .let {
                                                (it as TextView).text = plan.amount
                                            }
                                        activity.findViewById<View>(R.id.tv_price_discount)
                                            .let {
                                                (it as TextView).text = plan.amount
                                            }
                                        activity.old_plan_price_discount = plan.amount
                                        // OR-ing STRIKE_THRU_TEXT_FLAG into the existing flags
                                        // keeps the view's other paint flags while crossing out
                                        // the original amount.
                                        activity.findViewById<View>(R.id.tv_plan_price_discount).let {
                                            (it as TextView).paintFlags =
                                                ((it
                                                    .paintFlags) or Paint.STRIKE_THRU_TEXT_FLAG)
                                        }
                                        activity.findViewById<View>(R.id.tv_price_discount).let {
                                            (it as TextView).paintFlags =
                                                ((it.paintFlags) or Paint.STRIKE_THRU_TEXT_FLAG)
                                        }
                                    }
                                }
                                // An empty company_id leaves the activity's earlier company_id in
                                // place rather than clearing it.
                                if (plan.company_id != "") {
                                    activity.company_id = plan.company_id
                                }

                                // Unlike company_id, the company name is overwritten every time,
                                // with blank text when the value is empty.
                                if (plan.company_name != "") {
                                    activity.companyName.text = plan.company_name

                                } else {
                                    activity.companyName.text = ""

                                }
                                // The logo view is shown and filled by Picasso only when an image
                                // URL is present; otherwise it is hidden so an earlier logo does
                                // not stay visible.
                                if (plan.company_image != "") {
                                    activity.LogoAriline.visibility = View.VISIBLE
                                    Picasso.with(activity.context).load(plan.company_image).into(activity.LogoAriline)

                                } else {
                                    activity.LogoAriline.visibility = View.GONE

                                }
                                // The first plan starts out marked as selected, and its id is kept
                                // in planId.
                                plan.setSelected(true)
                                activity.planId = plan.id

                            }
                            activity.planList!!.add(plan)
                        }
                        // Queued only when at least one plan arrived; the runnable reads planList
                        // to request slots for the first plan.
                        activity.runOnUiThread(com.os.jinocustomer.Activity.PlanListRunnable(this))
                    }
                    // Adapter and data setup run after every response with status true, even when
                    // Data was empty.
                    activity.callPlanAdapter()
                    activity.setData()
                }
            } catch (e: JSONException) {
                // Malformed JSON or a missing key such as status, message or Data ends up here and
                // is only printed; views already changed stay changed.
                e.printStackTrace()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * On a network or conversion failure the error is logged, the shared progress dialog is
     * dismissed, and the plan list is left untouched.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.e("fail", t.toString())
        Util.dismissProDialog()
    }

}
