package com.os.jinocustomer.Fragment

import android.app.AlertDialog
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.os.jinocustomer.Bean.My_vechiles_Model
import com.os.jinocustomer.Constant.GlobalControl
import com.os.jinocustomer.Constant.JinoApplication
import com.os.jinocustomer.R
import com.os.jinocustomer.Utils.MyProgressDialog
import com.os.jinocustomer.Utils.RxService
import com.os.jinocustomer.Utils.Util
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VehicleStatus : Fragment(), View.OnClickListener {
    internal lateinit var progressDialog: MyProgressDialog
    internal var dialog: AlertDialog? = null
    private var dataBeanList: List<My_vechiles_Model.ResponseBean.DataBean>? = null

    private fun call_edit_vechile_Api(requestBodyJsondata: RequestBody) {
        try {
            // With no connection nothing is sent and only a toast is shown.
            if (Util.hasInternet(context)) {
                progressDialog.show()
                val responseBodyCall: Call<ResponseBody>
                val map = HashMap<String, RequestBody>()
                val rxService = JinoApplication.getClient().create(RxService::class.java)
                map["data"] = requestBodyJsondata
                // The server expects a vehicle_picture part on every update, so an empty part with
                // no file name is sent when the picture is unchanged.
                val picturePart: MultipartBody.Part = MultipartBody.Part.createFormData(
                    "vehicle_picture",
                    "",
                    RequestBody.create(MediaType.parse("multipart/form-data"), "")
                )
                responseBodyCall = rxService.update_vehicle(
                    map,
                    picturePart
                )!!
                responseBodyCall.enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // The dialog is dismissed before parsing so it closes even when the body
                        // is null or not JSON.
                        Util.dismissPrograssDialog(progressDialog)
                        try {
                            // A null body throws here and the outer catch drops it silently, with
                            // no toast.
                            response2 = response.body()!!.string()
                            Log.e("Response-->", "Response-->" + response2!!)
                            var jsonObject: JSONObject
                            if (response2 != null) {
                                try {
                                    jsonObject = JSONObject(response2)
                                    val response_object = jsonObject.getJSONObject("response")
                                    val status = response_object.getBoolean("status")
                                    val message = response_object.getString("message")

                                    if (status == true) {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT)
                                            .show()
                                        // On success the cached list is refreshed from
                                        // GlobalControl and the vehicle list is fetched again so
                                        // the edited values show.
                                        dataBeanList = GlobalControl.dataBeanList
                                        call_vechiles_listing_Api()
                                    } else {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    // A network failure is only logged; the progress dialog is not dismissed on
                    // this path.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        Log.e("onFailure : ", "onFailure : " + t.message)
                    }
                })
            } else {
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setSpinnerbattory(
        sizeTv: TextView?, spnr_size: Spinner?, selectedPosition: Int,
        type_for: String
    ) {
        try {
            val sizeList = ArrayList<String>()
            // Builds "1%" through "100%", so list index i stands for i + 1 percent.
            for (i in 1..100) {
                sizeList.add(i.toString() + "%")
            }

            val adapterState =
                object : ArrayAdapter<String>(context!!, R.layout.inflate_spinner_layout, sizeList) {
                    override fun isEnabled(position: Int): Boolean {
                        return true
                    }

                    // getView runs whenever the spinner draws its selected row, including the
                    // first layout, so these writes and the dismiss happen on redraw as well as on
                    // a user pick.
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        // Position 0 ("1%") is never copied into sizeTv or tvBattery, so choosing
                        // it leaves the previous value on screen.
                        if (position != 0) {
                            sizeTv!!.text = sizeList[position]
                            sizeTv.setTextColor(Color.BLACK)

                            mBinding.tvBattery.text = sizeList.get(position)
                            if (dialog != null) {
                                if (dialog!!.isShowing) {
                                    dialog!!.dismiss()
                                }
                            }
                        }
                        return super.getView(position, convertView, parent)

                    }
                }

            spnr_size!!.adapter = adapterState

        } catch (exception: Exception) {
            exception.printStackTrace()

        }

    }
}
