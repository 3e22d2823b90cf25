/*
 * Lists the user's saved payment cards in a RecyclerView. Each row shows a masked card number, the
 * stored user name, a radio button and a delete icon. The default card is kept in
 * MySharedPreferences as a Gson-serialized DataBean, and binding checks the row whose id matches
 * it. Checking another row calls paymentCardDefault, which posts user_id and card_id through
 * RxService. On a true status it rewrites the stored card and calls notifyDataSetChanged, so every
 * row re-binds against the new default. Delete taps reach the IItemClick listener with the
 * position taken from the icon's tag.
 */
package com.os.jinocustomer.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;
import com.os.jinocustomer.interfaces.IAdapterClick;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyViewHolder> {

    /**
     * Held by reference, and getItemCount and every bind read it directly, so whoever changes the
     * list must notify the adapter.
     */
    List<CardsListing_Payment_Model.ResponseBean.DataBean> listData;
    Context context;
    private IAdapterClick.IItemClick mListener;
    /**
     * A single dialog serves every default-card request: it is shown before each call and
     * dismissed in onResponse.
     */
    private MyProgressDialog progressDialog;
    DisplayImageOptions options;


    public CardAdapter(Context context, List<CardsListing_Payment_Model.ResponseBean.DataBean> listData,IAdapterClick.IItemClick mListener) {
        this.context = context;
        this.listData = listData;
        this.mListener = mListener;
        progressDialog  = new MyProgressDialog(context);
        // One decoded bitmap backs the loading, empty-URI and failure placeholders of the image
        // options.
        Bitmap defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_bg);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new BitmapDrawable(context.getResources(), defaultImage))
                .showImageForEmptyUri(new BitmapDrawable(context.getResources(), defaultImage))
                .showImageOnFail(new BitmapDrawable(context.getResources(), defaultImage))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_payment, parent, false);
        return new CardAdapter.MyViewHolder(itemview);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if(!listData.get(position).getCard_no().equalsIgnoreCase("")) {
            // Mask every character except the last four
            String maskedNumber = listData.get(position).getCard_no().replaceAll("\\w(?=\\w{4})", "*");
            holder.tv_card_number.setText(maskedNumber);
        }
        // Every row shows the same signed-in user name from preferences rather than anything from
        // the card.
        holder.tv_username.setText(MySharedPreferences.getUserName(context));
        // The position is stored in the delete icon's tag so that MyViewHolder.onClick can report
        // it to mListener.
        holder.imvDelete.setTag(position);
        // The listener is replaced on every bind before the reset below, so a recycled holder
        // never keeps a listener tied to its old position. The setChecked(false) that follows only
        // reaches this listener's unchecked branch, which does nothing.
        holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    if(!MySharedPreferences.getCardDetails(context).equalsIgnoreCase("")){
                        String cardData = MySharedPreferences.getCardDetails(context);
                        final CardsListing_Payment_Model.ResponseBean.DataBean responseBean = new Gson().fromJson(cardData, CardsListing_Payment_Model.ResponseBean.DataBean.class);
                      String cardIdDefault = responseBean.getId();
                        // Skipping the request when the checked card already is the stored default
                        // keeps the programmatic setChecked(true) below, and every rebind, from
                        // sending it again.
                        if(!cardIdDefault.equalsIgnoreCase(listData.get(position).getId())){
                          paymentCardDefault(listData.get(position).getId(),listData.get(position));
                        }
                    }else{
                        paymentCardDefault(listData.get(position).getId(),listData.get(position));
                    }

                }
            }
        });
        // Reset first, because a recycled holder may still show the check it had for another row.
        holder.radioButton.setSelected(false);
        holder.radioButton.setChecked(false);

         // Example: if the stored card has id "7", only the row whose DataBean id equals "7"
         // ignoring case ends up checked.
         if(!MySharedPreferences.getCardDetails(context).equalsIgnoreCase("")){
           String cardData = MySharedPreferences.getCardDetails(context);
            final CardsListing_Payment_Model.ResponseBean.DataBean responseBean = new Gson().fromJson(cardData, CardsListing_Payment_Model.ResponseBean.DataBean.class);
                String cardId = responseBean.getId();
                if(cardId.equalsIgnoreCase(listData.get(position).getId())){
                    holder.radioButton.setSelected(true);
                    holder.radioButton.setChecked(true);
                }
        }



    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private  final RadioButton radioButton;
        private  final RelativeLayout rlPaymentRow;
        private TextView tv_card_number, tv_username;
        private ImageView imvDelete;
        public MyViewHolder(View view) {
            super(view);
            radioButton = (RadioButton)view.findViewById(R.id.radioButton);
            rlPaymentRow = (RelativeLayout) view.findViewById(R.id.rlPaymentRow);
            tv_card_number = (TextView) view.findViewById(R.id.tv_card_number);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            imvDelete   = (ImageView) view.findViewById(R.id.imvDelete);
            rlPaymentRow.setOnClickListener(this);
            imvDelete.setOnClickListener(this);
        }


        /**
         * Only the delete icon is handled here, and its position comes from the tag set in
         * onBindViewHolder.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()){
               case R.id.imvDelete:
                    int position = (int) v.getTag();
                    mListener.onClick(position);
                    break;


            }
        }
    }

    /**
     * Asks the server to make cardId the default. responseBean is the row's card, which is written
     * to preferences only once the server reports success.
     */
    private void paymentCardDefault( String cardId, final CardsListing_Payment_Model.ResponseBean.DataBean responseBean) {

        try {
            if (Util.hasInternet(context)) {
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("card_id", cardId);

                // This JSON object only feeds the log line; the request itself sends the HashMap.
                JSONObject jsonObject = new JSONObject(myHashMap);
                Log.e("myHashMap  : ", "myHashMap : " + jsonObject);

                RxService retrofitInterface = JinoApplication.getClient().create(RxService.class);
                Call<ResponseBody> paymentCardDefaultCall = retrofitInterface.paymentCardDefault(myHashMap);
                paymentCardDefaultCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Dismissing before parsing closes the dialog whatever the body turns out
                        // to hold.
                        Util.dismissPrograssDialog(progressDialog);

                        try {
                            // For a non-2xx reply Retrofit's body() is null, so this line throws
                            // and the outer catch ends handling silently.
                            String responseData = response.body().string();
                            Log.e("Response-->", "Response-->" + responseData);

                            if (responseData != null) {

                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    JSONObject responseObj = null;
                                    // Expected shape is {"response": {"status": ..., "message":
                                    // ...}}. A missing key throws JSONException, which is printed
                                    // and changes nothing.
                                    responseObj = jsonObject.getJSONObject("response");
                                    boolean status = responseObj.getBoolean("status");
                                    String responseMessage = responseObj.getString("message");

                                    if(status) {
                                        // The card must be stored before notifyDataSetChanged,
                                        // because the rebinding rows read preferences to decide
                                        // which radio stays checked.
                                        MySharedPreferences.setCardDetails(context,new Gson().toJson(responseBean));
                                        notifyDataSetChanged();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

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
