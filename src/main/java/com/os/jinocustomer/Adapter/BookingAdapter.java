/*
 * Lists the user's bookings and handles three per-row actions: open, reschedule and cancel. At
 * construction, a background task reverse-geocodes the stored coordinates into a country name and
 * then rebinds, so prices show in QAR for Qatar and in AED otherwise. Each clickable view carries
 * its row position as a tag, which the click handler uses to look up the booking in listData.
 * Cancelling opens a reason dialog and posts the reason to the cancelBooking endpoint. If the
 * reply's status is true, the row is removed, and the parsed status is reported to the
 * onCancelBooking listener either way. The type value 2 enables the cancel/reschedule bar and the
 * details screen.
 */
package com.os.jinocustomer.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Activity.BookingDetailsActivity;
import com.os.jinocustomer.Activity.DriverRatingActivity;
import com.os.jinocustomer.Activity.Summary;
import com.os.jinocustomer.Bean.My_Booking_Model;
import com.os.jinocustomer.Bean.My_vechiles_Model;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;
import com.os.jinocustomer.interfaces.onCancelBooking;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.MyViewHolder> {
    /**
     * Static, so the value is shared by every adapter instance. It holds the last parsed stored
     * coordinates, is 0.0 until set, and a blank preference leaves the previous value in place.
     */
    public static double longitude, latitude;
    /**
     * Only the value 2 changes behaviour here: it lets onBindViewHolder toggle the
     * cancel/reschedule bar and lets a row tap open booking details.
     */
    int type = 0;
    Context context;
    DisplayImageOptions options;
    List<My_Booking_Model.ResponseBean.DataBean> listData;
    /**
     * Null until geocoding succeeds. While it is null, or holds any name other than "Qatar",
     * prices are labelled AED.
     */
    private String countryName;
    /**
     * Non-cancellable, so the user cannot dismiss it while a cancel request is in flight.
     */
    private MyProgressDialog myProgressDialog;
    private onCancelBooking mListener;

    public BookingAdapter(Context context, List<My_Booking_Model.ResponseBean.DataBean> listData, int type, onCancelBooking mListener) {
        this.context = context;
        this.listData = listData;
        this.type = type;
        this.mListener = mListener;
        myProgressDialog = new MyProgressDialog(context);
        myProgressDialog.setCancelable(false);
        // One default bitmap serves as the placeholder for loading, for an empty URI and for a
        // failed load.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_bg);

        options = new DisplayImageOptions.Builder().showImageOnLoading(new BitmapDrawable(context.getResources(), bitmap))
                .showImageForEmptyUri(new BitmapDrawable(context.getResources(), bitmap))
                .showImageOnFail(new BitmapDrawable(context.getResources(), bitmap))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();

        // The geocoder may wait on the network, so it runs off the main thread; the rows are
        // bound again once the country is known.
        Util.runInBackground(this::selectRegion, this::notifyDataSetChanged);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_booking, parent, false);
        return new MyViewHolder(itemView);
    }

    // resolves the country of the stored location, used to pick the price currency
    private void selectRegion() {

        try {
            // An empty preference skips parsing and keeps the static value. A non-numeric value
            // throws NumberFormatException, which is caught below, leaving countryName unchanged.
            if (!MySharedPreferences.getLatitude(context).isEmpty()) {
                latitude = Double.parseDouble(MySharedPreferences.getLatitude(context));
            }
            if (!MySharedPreferences.getLongitude(context).isEmpty()) {
                longitude = Double.parseDouble(MySharedPreferences.getLongitude(context));
            }

            Log.i("", "latitude, longitude : " + latitude + longitude);

            List<Address> addresses;
            Geocoder geocoder;
            // English, so that countryName is "Qatar" whatever the device language.
            geocoder = new Geocoder(context, Locale.ENGLISH);
            // Asks for at most one result. An empty list makes get(0) throw, and a geocoder I/O
            // error also throws. Both are caught below, so countryName keeps its previous value.
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned


            // Removes ", <country>" from the first address line for logging. This runs before
            // countryName is assigned, so a failure here also leaves countryName unset.
            String address = addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(), "");
            countryName = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getSubLocality();
            String state = addresses.get(0).getAdminArea();
            String city = addresses.get(0).getLocality();

            Log.i("", "address :: " + address);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        My_Booking_Model.ResponseBean.DataBean item = listData.get(position);
        holder.tv_planName.setText(item.getPlan_name() + " Wash");
        holder.tv_bookingType.setText(item.getVehicle_make() + " " + item.getVehicle_model());
        holder.tv_date.setText("" + item.getBooking_date());
        holder.tvLocaiton.setText("Location - " + item.getBooking_address());

        if ("Qatar".equals(countryName)) {
            // The amount must parse as a double. The int cast truncates, so an amount of "150.75"
            // shows as "Price - 150 QAR".
            holder.tvPrice.setText("Price - " + (int) Double.parseDouble(item.getBooking_amount()) + " QAR");
        } else {
            holder.tvPrice.setText("Price - " + (int) Double.parseDouble(item.getBooking_amount()) + " AED");
        }
        // Tags hold the position at bind time. onClick reads them back to find the booking, so
        // they must be refreshed whenever rows shift.
        holder.ll_main.setTag(position);
        holder.tv_Cancel.setTag(position);
        holder.tv_Reschedule.setTag(position);

        String status = item.getStatus(); // status of booking

        // Status "0" or "1" shows the bar and any other status hides it. Both are set explicitly
        // because holders are recycled. For types other than 2 the visibility is never touched.
        if (type == 2) {
            if (status.equalsIgnoreCase("0") || status.equalsIgnoreCase("1")) {
                holder.cancelRescheduleLL.setVisibility(View.VISIBLE);
            } else {
                holder.cancelRescheduleLL.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // listData must be non-null; unlike the date adapter, there is no null guard here.
        return listData.size();
    }


    /**
     * One listener serves the row, Reschedule and Cancel, and onClick dispatches on the clicked
     * view's id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tv_planName;
        private final LinearLayout cancelRescheduleLL;
        private TextView tv_bookingType, tvLocaiton, tvPrice, tv_date, tv_Reschedule, tv_Cancel;
        private LinearLayout ll_main;

        public MyViewHolder(View view) {
            super(view);
            tvLocaiton = (TextView) view.findViewById(R.id.tv_location);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_planName = (TextView) view.findViewById(R.id.tv_planName);
            tv_bookingType = (TextView) view.findViewById(R.id.tv_bookingType);
            tv_Reschedule = (TextView) view.findViewById(R.id.tv_Reschedule);
            tv_Cancel = (TextView) view.findViewById(R.id.tv_Cancel);
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            cancelRescheduleLL = (LinearLayout) view.findViewById(R.id.cancelRescheduleLL);

            ll_main.setOnClickListener(this);
            tv_Reschedule.setOnClickListener(this);
            tv_Cancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_main:
                    int pos = (int) v.getTag();
                    // This check runs before the type check. A booking with status "2" and
                    // is_rating 0 opens the rating screen with its id and amount, whatever the
                    // adapter type.
                    if (listData.get(pos).getIs_rating() == 0 && listData.get(pos).getStatus().equals("2")) {
                        Intent intent = new Intent(context, DriverRatingActivity.class);
                        intent.putExtra("bookingId", listData.get(pos).getBooking_id());
                        intent.putExtra("bookingAmount", listData.get(pos).getBooking_amount());
                        context.startActivity(intent);
                    } else if (type == 2) {
                        // Details open only when a non-empty driver id is present; otherwise a
                        // toast reports that no driver is assigned.
                        if (listData.get(pos).getBooking_driver_id() != null && !listData.get(pos).getBooking_driver_id().equalsIgnoreCase("")) {
                            Intent intent = new Intent(context, BookingDetailsActivity.class);
                            intent.putExtra("payment_type", listData.get(pos).getPayment_type() + "");
                            intent.putExtra("data", listData.get(pos));
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, context.getString(R.string.driver_not_assign), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.tv_Reschedule:
                    pos = (int) v.getTag();
                    // Maps the plan name to selected_item, ignoring case: "Silver" gives 1, "Gold"
                    // or "Platinum" gives 2, and any other name stays at 1. For example, "gold"
                    // gives 2.
                    int selected_item = 1;
                    String plan_name = listData.get(pos).getPlan_name();
                    if (plan_name.equalsIgnoreCase("Silver")) {
                        selected_item = 1;
                    } else if (plan_name.equalsIgnoreCase("Gold") || plan_name.equalsIgnoreCase("Platinum")) {
                        selected_item = 2;
                    }
                    // vehicleExists becomes true when the booking's vehicle is still
                    // in GlobalControl.dataBeanList, and only then is rescheduling allowed.
                    boolean vehicleExists = false;
                    // The loop does not stop at the first match; any matching id sets the flag.
                    for (My_vechiles_Model.ResponseBean.DataBean databean : GlobalControl.dataBeanList) {
                        if (databean.getId().equalsIgnoreCase(listData.get(pos).getUser_vehicle_id())) {
                            vehicleExists = true;
                        }
                    }
                    if (!vehicleExists) {
                        Toast.makeText(context, context.getString(R.string.vehicale_deleted), Toast.LENGTH_SHORT).show();
                    } else {
                        // Opens Summary in reschedule mode with the booking's address,
                        // coordinates, ids and vehicle type. The "driverId" extra carries the
                        // booking's user_vehicle_id, and "dataBooking" carries the literal text
                        // "item".
                        Intent intent = new Intent(context, Summary.class);
                        intent.putExtra("from", "Washlater");
                        intent.putExtra("Reschedule", true);
                        intent.putExtra("selected_item", selected_item);
                        intent.putExtra("location", listData.get(pos).getBooking_address());
                        intent.putExtra("currentLat", listData.get(pos).getBooking_lat());
                        intent.putExtra("currentLng", listData.get(pos).getBooking_long());
                        intent.putExtra("dataBooking", "item");
                        intent.putExtra("driverId", listData.get(pos).getUser_vehicle_id());
                        intent.putExtra("bookingid", listData.get(pos).getBooking_id());
                        intent.putExtra("vehicle_type", listData.get(pos).getVehicle_type());
                        intent.putExtra("vehicle_type_name", listData.get(pos).getVehicle_type_name());

                        context.startActivity(intent);

                    }
                    break;

                case R.id.tv_Cancel:
                    pos = (int) v.getTag();
                    // The position is passed along so that a successful cancel can remove exactly
                    // this row.
                    showDialog(context, listData.get(pos).getBooking_id(), pos);
                    break;
            }
        }
    }


    /**
     * The dialog can be dismissed by the user or by its cancel button. The confirm button acts
     * only when the trimmed reason is non-empty; otherwise the tap does nothing and the dialog
     * stays open.
     */
    public void showDialog(final Context context, String booking_id, int pos) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_cancel_reason);

        EditText text_msg = (EditText) dialog.findViewById(R.id.text_msg);
        Button btn_dialog = (Button) dialog.findViewById(R.id.btn_dialog);
        Button btn_dialog_cancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!text_msg.getText().toString().trim().isEmpty()) {
                    cancelBookingApi(dialog, text_msg.getText().toString().trim(), booking_id, pos);
                }
            }
        });

        dialog.show();
    }

    /**
     * Sends user_id, booking_id, the reason and language "eng". Without internet it only shows a
     * toast, and the reason dialog stays open. The dialog is closed from the response callbacks.
     */
    private void cancelBookingApi(final Dialog dialog, String cancelReason, String bookingid, final int position) {
        try {
            if (Util.hasInternet(context)) {
                myProgressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("booking_id", bookingid);
                myHashMap.put("cancel_reason", cancelReason);
                myHashMap.put("language", "eng");

                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);

                JinoApplication.getClient().create(RxService.class)
                        .cancelBooking(myHashMap)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> callResponse) {
                                // The progress dialog and the reason dialog close before parsing,
                                // so both close whatever the reply contains.
                                Util.dismissPrograssDialog(myProgressDialog);
                                dialog.dismiss();

                                try {
                                    // Expects a body shaped like
                                    // {"response":{"status":...,"message":...}}. A null body or a
                                    // missing key throws into the catch below, which skips the
                                    // listener.
                                    String successResponse = callResponse.body().toString();

                                    if (successResponse != null) {
                                        JSONObject jsonObject = new JSONObject(successResponse);
                                        jsonObject = jsonObject.getJSONObject("response");
                                        boolean status = jsonObject.getBoolean("status");
                                        String message = jsonObject.getString("message");
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                                        if (status) {
                                            // Removes by the position captured when the dialog
                                            // opened, then animates the removal.
                                            listData.remove(position);
                                            notifyItemRemoved(position);
                                            // Rebinds the rows below, so their tags hold their new positions.
                                            notifyItemRangeChanged(position, listData.size() - position);
                                        }
                                        // Reached for both true and false statuses whenever the
                                        // reply parses, so the listener learns the outcome either
                                        // way.
                                        mListener.Update(status);

                                    }

                                } catch (Exception e) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // On a network failure the dialog closes and the error is logged.
                                // The listener is not called, and listData is left as it was.
                                dialog.dismiss();
                                Log.e("fail", t.toString());
                                Util.dismissProDialog();
                            }
                        });
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
