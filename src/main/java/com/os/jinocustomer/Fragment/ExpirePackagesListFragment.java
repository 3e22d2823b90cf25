/*
 * Fetches the signed-in user's expired packages from the server and shows them in a vertical list,
 * or an empty-state text and image when there are none. onCreateView binds the views through
 * initView, attaches an adapter over the still-empty list, then sends the request. onResume and
 * getListData send it again, so the list is reloaded each time the fragment comes back to the
 * foreground. The asynchronous response replaces packageBeanList, switches between the list and
 * the empty state, and rebuilds the adapter.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.NotificationActivity;
import com.os.jinocustomer.Adapter.MyExpirePakagesListAdapter;
import com.os.jinocustomer.Bean.DataPackageCustomer;
import com.os.jinocustomer.Bean.MyPackageCustomerProgress;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.Constant.SweaterConstant;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpirePackagesListFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Static, so every instance shares one context. newInstance stores the caller's value,
     * onCreateView overwrites it with the host activity, and the click handlers cast it to
     * MainActivity.
     */
    static Context context;
    private MyExpirePakagesListAdapter packagedapter;
    private MyProgressDialog progressDialog;
    /**
     * Starts empty so setRecyclerviewData can attach an adapter before the first response arrives.
     * A successful response replaces this reference rather than filling the existing list.
     */
    List<DataPackageCustomer> packageBeanList = new ArrayList<>();
    private TextView tv_not_found;
    private TextView singleCount;
    ImageView tv_not_found_image;
    private ImageView toggle_icon;


    /**
     * Stores the given context in the shared static field and returns a fresh fragment with no
     * arguments bundle.
     */
    public static ExpirePackagesListFragment newInstance(Context ctxt) {
        ExpirePackagesListFragment fragment = new ExpirePackagesListFragment();
        context = ctxt;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Lets other code refresh the list. It must run after onCreateView, because the request uses
     * the progress dialog and views that initView creates.
     */
    public void getListData() {
        call_pakages_Api();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_packages_list, container, false);
        // Replaces any context passed to newInstance, so later calls use this fragment's own
        // activity.
        context = getActivity();
        initView(view);
        // Binds an adapter over the empty list first, so the list already has an adapter while the
        // request is in flight.
        setRecyclerviewData();
        call_pakages_Api();
        return view;
    }

    /*===========Packages Api===============*/
    private void call_pakages_Api() {
        try {
            if (Util.hasInternet(context)) {

                // Shown before the call. setCancelable(false) in initView stops the user from
                // closing it while the request runs.
                progressDialog.show();
                HashMap<String, Object> myHashMap = new HashMap<>();
                // The user id read from shared preferences is the only request field.
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);

                /*========== serviceCall==========*/
                JinoApplication.getClient().create(RxService.class).get_expire_packages(myHashMap).enqueue(new Callback<MyPackageCustomerProgress>() {
                    @Override
                    public void onResponse(Call<MyPackageCustomerProgress> call, Response<MyPackageCustomerProgress> response) {
                        // Dismissed before parsing, so the dialog closes even if the code below
                        // throws.
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            if (response.isSuccessful()) {
                                MyPackageCustomerProgress basicResponse = response.body();
                                // Only a successful response replaces the list; on an error status
                                // the previous list stays and is redrawn below. A null body or
                                // null data throws here or at size(), and the catch below swallows
                                // it, so the views stay as they were.
                                packageBeanList = basicResponse.getResponse().getData();
                            }

                            // Zero items show the empty-state text and image and hide the list;
                            // any other count does the reverse.
                            if (packageBeanList.size() == 0) {
                                tv_not_found.setVisibility(View.VISIBLE);
                                tv_not_found_image.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                tv_not_found.setVisibility(View.GONE);
                                tv_not_found_image.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is needed because packageBeanList now points to a
                            // different list object than the one the old adapter was built with.
                            setRecyclerviewData();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<MyPackageCustomerProgress> call, Throwable t) {
                        Log.e("fail", t.toString());
                        Util.dismissProDialog();
                    }
                });
            } else {
                // Without a connection no request is sent, and the current list stays on screen.
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        progressDialog = new MyProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        Button btn_add_package = view.findViewById(R.id.btn_add_package);
        btn_add_package.setOnClickListener(this);
        tv_not_found = view.findViewById(R.id.tv_not_found);
        tv_not_found_image = view.findViewById(R.id.tv_not_found_image);
        ImageView imvNotification = view.findViewById(R.id.imvNotification);
        toggle_icon = view.findViewById(R.id.toggle_icon);
        recyclerView = view.findViewById(R.id.packageList);
        imvNotification.setOnClickListener(this);
        toggle_icon.setOnClickListener(this);
        singleCount = view.findViewById(R.id.singleCount);
        // Fills the notification badge here; onResume fills it again on each return.
        Util.setNotificationText(singleCount, context);
        tv_not_found.setText(getActivity().getResources().getString(R.string.empty_text_package_expire));
    }


    @Override
    public void onResume() {
        super.onResume();
        Util.setNotificationText(singleCount, context);
        // Runs on every resume, including the first one right after onCreateView, so the data is
        // fetched each time the user comes back.
        call_pakages_Api();

    }

    @Override
    public void onClick(View view) {
        // Each case matches a view that initView registered with this listener.
        switch (view.getId()) {
            case R.id.imvNotification:
                Intent i = new Intent(getContext(), NotificationActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                startActivity(i);
                break;
            case R.id.toggle_icon:
                // Toggle the drawer here
                ((MainActivity) context).OpenDrawer();
                break;
            case R.id.btn_add_package:
                ((MainActivity) context).displayView(SweaterConstant.VECHILESTATUSFRAGMENT, null, null);
                break;
        }
    }

    /**
     * Each call creates a new adapter over the current packageBeanList and a vertical layout
     * manager, replacing whatever the list showed before.
     */
    private void setRecyclerviewData() {
        packagedapter = new MyExpirePakagesListAdapter(context, packageBeanList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(packagedapter);
    }
}
