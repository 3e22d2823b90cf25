/*
 * Shows the signed-in user's bookings in two tabs: txtmybooking loads type 2 and
 * txtupcomingbooking loads type 1, both through one Retrofit call that sends user_id, type and
 * language. A successful response replaces listData and rebuilds the BookingAdapter. A type 2
 * result is also stored in GlobalControl.myBookingLIst, which the messaging service searches when
 * a "Completed" message arrives. The tab last requested is kept in selectedType, and onResume
 * reloads it. The adapter reports cancellations back through Update, which toggles the empty-state
 * views.
 */
package com.os.jinocustomer.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.NotificationActivity;
import com.os.jinocustomer.Adapter.BookingAdapter;
import com.os.jinocustomer.Bean.My_Booking_Model;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;
import com.os.jinocustomer.interfaces.onCancelBooking;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingListFragment extends Fragment implements View.OnClickListener, onCancelBooking {

    private ImageView imvNotification;
    private RecyclerView recyclerView;
    private MyProgressDialog myProgressDialog;
    private TextView txtmybooking, txtupcomingbooking;
    private BookingAdapter bookingAdapter;
    List<My_Booking_Model.ResponseBean.DataBean> listData;
    /**
     * Static, so shared by every instance; newInstance sets it and onCreateView replaces it with
     * the hosting activity.
     */
    static Context context;
    ImageView tv_not_found_image;
    TextView tv_not_found;
    static Object vehicalObj;

    public FragmentManager mFragmentManager = null;
    FragmentTransaction fragmentTransaction = null;
    Fragment mFragment = null;
    private TextView singleCount;
    Button btn_signin;


    /**
     * Stores the arguments in static fields rather than a Bundle, so all instances share them and
     * a later call overwrites them.
     */
    public static BookingListFragment newInstance(Context context, Object objct) {
        BookingListFragment fragment = new BookingListFragment();
        BookingListFragment.context = context;
        vehicalObj = objct;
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
        View view = inflater.inflate(R.layout.booking_list_fragment, container, false);
        // This must come before the progress dialog and the badge update, which both use this
        // context.
        context = getActivity();
        initView(view);
        myProgressDialog = new MyProgressDialog(context);
        myProgressDialog.setCancelable(false);
        // Both empty-state views and recyclerView must be found before the request below, because
        // its callback toggles their visibility.
        tv_not_found_image = view.findViewById(R.id.tv_not_found_image);

        imvNotification = view.findViewById(R.id.imvNotification);
        imvNotification.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Green marks the selected tab and blue the other one. This start state matches the type 2
        // request below, and onClick keeps the same pairing.
        txtupcomingbooking.setBackgroundColor(getResources().getColor(R.color.button_blue));
        txtmybooking.setBackgroundColor(getResources().getColor(R.color.greeen_jino));


        singleCount = view.findViewById(R.id.singleCount);
        Util.setNotificationText(singleCount, context);

        callMyBookingApi(2);
        return view;
    }

    private void initView(View view) {
        txtmybooking = view.findViewById(R.id.txtmybooking);
        txtupcomingbooking = view.findViewById(R.id.txtupcomingbooking);
        tv_not_found = view.findViewById(R.id.tv_not_found);
        txtmybooking.setOnClickListener(this);
        txtupcomingbooking.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the notification badge each time the screen comes back to the foreground.
        Util.setNotificationText(singleCount, context);
        // Going back to this screen reloads the tab that was selected, whose colours are kept.
        callMyBookingApi(selectedType);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imvNotification:
                Intent notificationintent = new Intent(getContext(), NotificationActivity.class);
                notificationintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                startActivity(notificationintent);
                break;
            // Casts the context to MainActivity, so this branch works only when the fragment is
            // hosted there.
            case R.id.home:
                ((MainActivity) context).OpenDrawer();
                break;

            case R.id.txtmybooking:
                txtupcomingbooking.setBackgroundColor(getResources().getColor(R.color.button_blue));
                txtmybooking.setBackgroundColor(getResources().getColor(R.color.greeen_jino));
                callMyBookingApi(2);
                break;

            case R.id.txtupcomingbooking:
                txtupcomingbooking.setBackgroundColor(getResources().getColor(R.color.greeen_jino));
                txtmybooking.setBackgroundColor(getResources().getColor(R.color.button_blue));
                callMyBookingApi(1);
                break;

        }
    }

    /** The type last loaded, so that onResume reloads the selected tab. */
    private int selectedType = 2;

    /**
     * selectedType is set before the connectivity check, so a tap made while offline still makes
     * onResume retry that tab. Offline, only a toast is shown; online, the progress dialog stays
     * up until a response or a failure arrives.
     */
    private void callMyBookingApi(final int type) {
        selectedType = type;
        try {

            if (Util.hasInternet(context)) {
                myProgressDialog.show();
                HashMap<String, Object> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("type", type);
                myHashMap.put("language", "eng");
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);
                JinoApplication.getClient().create(RxService.class)
                        .my_bookings_api_call(myHashMap).enqueue(new Callback<My_Booking_Model>() {
                    @Override
                    public void onResponse(Call<My_Booking_Model> call, Response<My_Booking_Model> response) {
                        Util.dismissPrograssDialog(myProgressDialog);
                        try {
                            bookingResponse = response.body();
                            Log.e("Response-->", "Response-->" + bookingResponse);
                            // A null body, such as from an HTTP error status, leaves the list and
                            // views unchanged. A body with status false shows the empty-state
                            // views and hides the list.
                            if (bookingResponse != null) {
                                if (bookingResponse.getResponse().isStatus()) {
                                    listData = bookingResponse.getResponse().getData();
                                    tv_not_found.setVisibility(View.GONE);
                                    tv_not_found_image.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Only the type 2 result is cached, so opening the other tab
                                    // does not replace the list the messaging service reads.
                                    if (type == 2) {
                                        GlobalControl.myBookingLIst = listData;
                                    }
                                    set_recyclerview_data(type);
                                } else {
                                    tv_not_found.setVisibility(View.VISIBLE);
                                    tv_not_found_image.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }


                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<My_Booking_Model> call, Throwable t) {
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
     * Last parsed body of the booking request, kept as a field so the anonymous callback can
     * assign it.
     */
    My_Booking_Model bookingResponse;

    /**
     * Builds a fresh adapter on each load, passing the tab type and this fragment as the
     * onCancelBooking listener, and sets a new LinearLayoutManager in place of the old one.
     */
    private void set_recyclerview_data(final int typeBooking) {
        bookingAdapter = new BookingAdapter(context, listData, typeBooking, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(bookingAdapter);
    }

    /**
     * Called through onCancelBooking. On true it shows the empty-state views when listData, the
     * list handed to the adapter, is null or empty, and hides them otherwise. On false it does
     * nothing, and recyclerView visibility is never changed here.
     */
    @Override
    public void Update(Boolean b) {
        if (b) {
            if (listData != null && listData.size() > 0) {
                tv_not_found.setVisibility(View.GONE);
                tv_not_found_image.setVisibility(View.GONE);
            } else {
                tv_not_found.setVisibility(View.VISIBLE);
                tv_not_found_image.setVisibility(View.VISIBLE);
            }

        }
    }
}
