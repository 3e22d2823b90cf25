/*
 * Shows the user's notifications, tints unread rows, and reacts to taps on a row. Tapping the
 * delete icon asks the server to delete that notification and drops the row when the call returns.
 * Tapping the message may mark it read on the server and then open the driver rating screen or the
 * main screen. Both server calls share one progress dialog, which is shown before the request and
 * dismissed in the callback. The row list passed in by the caller is edited in place, and each
 * server reply also calls Util.getNotificationCountApi.
 */
package com.os.jinocustomer.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Activity.DriverRatingActivity;
import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Bean.Notification_Model;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifictionAdapter extends RecyclerView.Adapter<NotifictionAdapter.MyViewHolder> {
    Context context;
    /**
     * Held by reference, so removals in callDeleteNotification and read flags set in
     * readNotification change the caller's list too.
     */
    List<Notification_Model.ResponseBean.DataBean> listData;
    DisplayImageOptions options;
    private final RecyclerView recyclerView;
    MyProgressDialog myProgressDialog;

    public NotifictionAdapter(Context context, List<Notification_Model.ResponseBean.DataBean> notificationList, RecyclerView recyclerView) {
        this.context = context;
        this.listData = notificationList;
        this.recyclerView = recyclerView;
        // One dialog is reused for every request; it is not cancelable, so a back press or outside
        // touch can't close it while a call is in flight.
        myProgressDialog = new MyProgressDialog(this.context);
        myProgressDialog.setCancelable(false);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_bg);
        // The same default bitmap is wrapped three times, for loading, empty URI and failure, with
        // memory and disk caching and EXIF orientation honored.
        options = new DisplayImageOptions.Builder().showImageOnLoading(new BitmapDrawable(context.getResources(), bitmap)).showImageForEmptyUri(new BitmapDrawable(context.getResources(), bitmap)).showImageOnFail(new BitmapDrawable(context.getResources(), bitmap)).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_child, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvMessage.setText(listData.get(position).getMessage());
        holder.tvMessage.setTag(position);

        // Only "1", in any case, counts as read and gives white; any other value, including "0",
        // gives the hint color and the tag "0". Both branches set color and tag, so a recycled
        // holder never keeps the previous row's look.
        if (listData.get(position).getIs_read().equalsIgnoreCase("1")) {
            holder.rlPaymentRow.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.rlPaymentRow.setTag("1");
        } else {
            holder.rlPaymentRow.setTag("0");
            holder.rlPaymentRow.setBackgroundColor(ContextCompat.getColor(context, R.color.texthintcolor));
        }

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Each holder listens to its own delete icon, delete area and message area, and onClick routes
     * by view id. A tap on deleteLayout matches neither checked id and does nothing.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvMessage;
        public LinearLayout msgLayout;
        public ImageView imvDelete;
        public LinearLayout deleteLayout;
        private final LinearLayout rlPaymentRow;

        public MyViewHolder(View view) {
            super(view);

            tvMessage = view.findViewById(R.id.tv_message);
            msgLayout = view.findViewById(R.id.msgLayout);
            imvDelete = view.findViewById(R.id.imvDelete);
            deleteLayout = view.findViewById(R.id.deleteLayout);
            rlPaymentRow = view.findViewById(R.id.rlPaymentRow);


            deleteLayout.setOnClickListener(this);
            imvDelete.setOnClickListener(this);
            msgLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.imvDelete) {

                // The position is read again for the delete call rather than reusing clickedPosition, so
                // both reads must happen while the holder is still bound.
                int clickedPosition = getAdapterPosition();
                // A holder waiting for the next layout, e.g. just after notifyDataSetChanged, has
                // no position yet, so the tap does nothing.
                if (clickedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                String nId = listData.get(clickedPosition).getId();
                // The index is captured now and used later in onResponse to remove the row, so it
                // refers to the list as it stands at the tap.
                callDeleteNotification(nId, getAdapterPosition());
            } else if (viewId == R.id.msgLayout) {
                try {

                    // Without a bound position the index is -1, listData.get throws, and the catch
                    // below ends the tap with only a stack trace.
                    int clickedPosition = getAdapterPosition();
                    Notification_Model.ResponseBean.DataBean notifyModel = listData.get(clickedPosition);
                    // The type is trimmed, so surrounding spaces don't stop the "PaymentConfirmed"
                    // match; the check for read rows further down compares the untrimmed type.
                    String type = notifyModel.getType().trim();

                    // Already-read payment confirmation without a rating opens the rating screen
                    if (type.equalsIgnoreCase("PaymentConfirmed") && notifyModel.getRating_flg()==0 && !notifyModel.getIs_read().equalsIgnoreCase("0")) {

                        // A read, unrated payment confirmation is marked read again and opens the
                        // rating screen at once, without waiting for the server reply. Only the
                        // booking id is passed.
                        String id = notifyModel.getId();
                        readNotification(id, getAdapterPosition());
                        Intent intent = new Intent(context, DriverRatingActivity.class);
                        intent.putExtra("bookingId", notifyModel.getBooking_id());
                        context.startActivity(intent);
                    } else {

                        String id = notifyModel.getId();

                        // Unread rows are always marked read. An unrated payment confirmation also
                        // opens the rating screen, here with a bookingAmount extra of "0". Other
                        // unread types open nothing.
                        if (notifyModel.getIs_read().equalsIgnoreCase("0")) {
                            // The request runs in the background, so the activity below can start
                            // before the server replies, or after only a no-internet toast.
                            readNotification(id, getAdapterPosition());

                            if (type.equalsIgnoreCase("PaymentConfirmed") && notifyModel.getRating_flg()==0) {

                                Intent intent = new Intent(context, DriverRatingActivity.class);
                                intent.putExtra("bookingId", notifyModel.getBooking_id());
                                intent.putExtra("bookingAmount", "0");
                                context.startActivity(intent);
                            }
                        } else {
                            // A read row of type General, or one whose message equals that exact
                            // text ignoring case, opens nothing. Any other read row opens
                            // MainActivity with message_page set to MYBOOKING.
                            if (notifyModel.getType().equalsIgnoreCase("General") || notifyModel.getMessage().equalsIgnoreCase("CardListFragment confirmed.")) {

                            } else {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("message_page", "MYBOOKING");
                                context.startActivity(intent);

                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the user id and notification id to the delete endpoint. With no connection only a
     * toast is shown and the list stays as it is. Retrofit calls onResponse for any HTTP reply,
     * error statuses included, so the row at pos is removed in every such case.
     */
    public void callDeleteNotification(final String id, final int pos) {
        try {
            if (Util.hasInternet(context)) {
                myProgressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<String, String>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("notification_id", id);
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                JinoApplication.getClient().create(RxService.class).
                        deleteNotification(myHashMap).
                        enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // The dialog is dismissed before the list is touched, so it closes
                                // even if the removal throws.
                                Util.dismissPrograssDialog(myProgressDialog);

                                try {
                                    // An index outside the list throws here; the empty catch
                                    // swallows it, and then neither the count refresh nor the
                                    // rebind runs.
                                    listData.remove(pos);
                                    Util.getNotificationCountApi(context);
                                    // A full rebind is used because removing a row shifts every
                                    // later index and every later message tag.
                                    notifyDataSetChanged();
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // On a transport failure the row is kept and nothing is shown to
                                // the user beyond the log.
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

    /**
     * Posts the language, user id, notification id and is_read "1". When a reply arrives, the
     * local row at pos is flagged "1", and the rebind turns its background white through
     * onBindViewHolder.
     */
    public void readNotification(final String id, final int pos) {
        try {
            if (Util.hasInternet(context)) {
                myProgressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<String, String>();
                myHashMap.put("language", MySharedPreferences.getLanguage(context));
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("notification_id", id);
                myHashMap.put("is_read", "1");
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                JinoApplication.getClient().create(RxService.class).
                        readNotification(myHashMap).
                        enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                Util.dismissPrograssDialog(myProgressDialog);

                                try {
                                    Util.getNotificationCountApi(context);
                                    // This runs after the count refresh, so an out-of-range pos
                                    // skips only the flag and the rebind.
                                    listData.get(pos).setIs_read("1");
                                    notifyDataSetChanged();
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {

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
