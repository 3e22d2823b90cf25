/*
 * Lists the user's saved payment cards and lets the user delete them or add new ones. Each onStart
 * requests the list with the user id and rebuilds the CardAdapter. The adapter reports a tapped
 * row position through the int onClick, which opens a confirmation dialog; its yes button sends a
 * delete request with that card's id. A delete answered with status true reloads the list;
 * otherwise the server's message is shown as a toast. The add button opens AddOREditCard, and the
 * reload in onStart brings the list up to date when the user comes back.
 */
package com.os.jinocustomer.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.os.jinocustomer.Activity.AddOREditCard;
import com.os.jinocustomer.Activity.NotificationActivity;
import com.os.jinocustomer.Adapter.CardAdapter;
import com.os.jinocustomer.Adapter.CardsListing_Payment_Model;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import androidx.recyclerview.widget.DividerItemDecoration;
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

public class CardListFragment extends Fragment implements View.OnClickListener, IAdapterClick.IItemClick {

    private Button btnAddCard;
    private ImageView imvNotification;
    List<CardsListing_Payment_Model.ResponseBean.DataBean> listData;
    private CardAdapter paymentAdpter;
    private RecyclerView recyclerView;
    /**
     * Static, so shared by all instances; newInstance sets it and onCreateView replaces it with
     * the hosting activity.
     */
    static Context context;
    MyProgressDialog progressDialog;
    private TextView singleCount;
    /**
     * Last parsed body of the listing request, assigned from the anonymous callback.
     */
    CardsListing_Payment_Model cardsResponse;

    public static CardListFragment newInstance(Context context) {
        CardListFragment fragment = new CardListFragment();
        CardListFragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.card_list_layout, container, false);
        // This must come before initView, which uses the context for the badge, and before any
        // request.
        context = getActivity();
        initView(view);
        // Created here so it exists when onStart, which runs after onCreateView, shows it.
        progressDialog = new MyProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so returning from the add screen or another
        // activity fetches the cards again.
        call_payment_listing_Api();
    }

    @Override
    public void onClick(final int position) {
        showAlertDialog(position);
    }

    /**
     * Reuses the dialog_logout layout and only swaps its description text for the delete question.
     */
    private void showAlertDialog(final int position) {
        try {
            final Dialog dialog = new Dialog(context);
            // requestFeature must run before setContentView adds content to the window, otherwise
            // the window rejects it.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_logout);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows
            // around the dialog.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
            TextView yesButton = dialog.findViewById(R.id.dialog_yes);
            TextView noButton = dialog.findViewById(R.id.dialog_no);
            TextView dialogDescription = dialog.findViewById(R.id.dialog_twoaction_descss);
            dialogDescription.setText(getResources().getString(R.string.are_you_sure_you_want_to_delete));
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up when yes is tapped. If a reload replaced listData
                    // while the dialog was open, the card is taken from the new list.
                    call_delete_card(listData.get(position).getId());
                    dialog.dismiss();
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends user_id, card_id and language, and reads the raw body as JSON instead of mapping it to
     * a model class.
     */
    private void call_delete_card(final String id) {
        try {

            if (Util.hasInternet(context)) {
                progressDialog.show();
                HashMap<String, Object> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("card_id",id);
                myHashMap.put("language", "eng");

                Log.e("myHashMap  : ", "myHashMap : " + new JSONObject(myHashMap));
                JinoApplication.getClient().create(RxService.class)
                        .payment_card_delete(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            // A null body, as on an HTTP error status, throws here and is
                            // swallowed by the outer catch, so the list is neither reloaded nor is
                            // a toast shown.
                            String responce = response.body().string();
                            Log.e("Response-->", "Response-->" + responce);
                            if (responce != null) {
                                try {
                                    JSONObject userJson = new JSONObject(responce);
                                    // Expects a "response" object holding "status" and "message".
                                    // A missing key throws JSONException, which is printed and
                                    // nothing else happens.
                                    JSONObject object = userJson.getJSONObject("response");
                                    boolean status = object.getBoolean("status");
                                    String message = object.getString("message");
                                    if (status) {
                                        // A successful delete fetches the whole list again rather
                                        // than removing the row locally.
                                        call_payment_listing_Api();
                                    } else {
                                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("fail", t.toString());
                        Util.dismissProDialog();
                    }
                });
            } else {
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void call_payment_listing_Api() {
        try {

            if (Util.hasInternet(context)) {
                progressDialog.show();
                HashMap<String, Object> myHashMap = new HashMap<>();
                // Only user_id is sent; unlike the delete call, there is no language key.
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));

                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                JinoApplication.getClient().create(RxService.class)
                        .get_payment_card_list_call(myHashMap).enqueue(new Callback<CardsListing_Payment_Model>() {
                    @Override
                    public void onResponse(Call<CardsListing_Payment_Model> call, Response<CardsListing_Payment_Model> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            cardsResponse = response.body();
                            Log.e("Response-->", "Response-->" + cardsResponse);
                            if (cardsResponse != null) {
                                if (cardsResponse.getResponse().isStatus()) {
                                    // On status true, the server's list replaces listData and the
                                    // adapter is rebuilt over it.
                                    listData = cardsResponse.getResponse().getData();
                                    setAdapter();
                                } else {
                                    // Clears the previous response's list in place before
                                    // rebuilding. On a first load with status false, listData is
                                    // still null, so this throws, the catch swallows it and no
                                    // adapter is set.
                                    listData.clear();
                                    setAdapter();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<CardsListing_Payment_Model> call, Throwable t) {
                        Log.e("fail", t.toString());
                        Util.dismissProDialog();
                    }
                });
            } else {
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new CardAdapter over listData, with this fragment as its IItemClick, and
     * sets a new LinearLayoutManager.
     */
    private void setAdapter() {
        paymentAdpter = new CardAdapter(context, listData, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(paymentAdpter);
    }

    /**
     * The badge set here uses the context already assigned in onCreateView; onResume refreshes it
     * again each time the screen returns.
     */
    private void initView(View view) {
        btnAddCard = view.findViewById(R.id.btnAddCard);
        recyclerView = view.findViewById(R.id.recyclerView);
        btnAddCard.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        imvNotification = view.findViewById(R.id.imvNotification);
        imvNotification.setOnClickListener(this);
        singleCount = view.findViewById(R.id.singleCount);
        Util.setNotificationText(singleCount, context);
    }

    @Override
    public void onResume() {
        super.onResume();
        Util.setNotificationText(singleCount, context);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddCard:
                Intent intent = new Intent(context, AddOREditCard.class);
                // Passes "from" set to "Add" for AddOREditCard to read.
                intent.putExtra("from", "Add");
                getActivity().overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);
                // After onCreateView, context is the hosting activity, so this start needs no
                // NEW_TASK flag.
                context.startActivity(intent);
                break;
            case R.id.imvNotification:
                // Opens the notifications screen with NEW_TASK and CLEAR_TOP, the same way
                // BookingListFragment does.
                Intent notificationintent = new Intent(getContext(), NotificationActivity.class);
                notificationintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                startActivity(notificationintent);
                break;

        }
    }
}
