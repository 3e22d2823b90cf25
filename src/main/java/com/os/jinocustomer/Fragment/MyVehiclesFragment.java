/*
 * The list is fetched in onResume, so it loads on first show and again whenever a screen opened
 * from here returns. Each accepted reply replaces listData, publishes it to
 * GlobalControl.dataBeanList and builds a new VehicleAdapter with this fragment as its click
 * handler, so adapter positions index the same list that onClick reads. A delete calls
 * delete_vehicle and chains another listing call only when the server reports status true. Both
 * calls check connectivity first and share one progress dialog.
 */
package com.os.jinocustomer.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.os.jinocustomer.Activity.AddVehicle1;
import com.os.jinocustomer.Adapter.VehicleAdapter;
import com.os.jinocustomer.Bean.My_vechiles_Model;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;
import com.os.jinocustomer.interfaces.IAdapterClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My vehicles ("MYVEHICLES"): the user's vehicles in a VehicleAdapter. A row opens that vehicle on
 * the dashboard, the pencil opens EditVehicleDetailsActivity, and the bin deletes it with
 * delete_vehicle, after which the list is fetched again. The add button opens the add flow.
 */
public class MyVehiclesFragment extends Fragment implements IAdapterClick.IItemClick {

    private RecyclerView recyclerView;
    private TextView tvEmpty;
    MyProgressDialog progressDialog;
    /**
     * Each listing reply replaces this list rather than editing it; onClick looks up ids by
     * adapter position here, so it must be the list the current adapter was built on.
     */
    List<My_vechiles_Model.ResponseBean.DataBean> listData = new ArrayList<>();

    public static MyVehiclesFragment newInstance(Context context) {
        return new MyVehiclesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_vehicles, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvEmpty = view.findViewById(R.id.tvEmpty);
        progressDialog = new MyProgressDialog(getActivity());
        // Back cannot dismiss it while a call runs; both the response and the failure callbacks of
        // each call dismiss it.
        progressDialog.setCancelable(false);
        view.findViewById(R.id.btnadd_vechile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list itself needs no result handling here, because onResume fetches it again
                // when the add flow returns.
                startActivityForResult(new Intent(getActivity(), AddVehicle1.class), 102);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every return, so a vehicle saved on the edit screen shows its new values.
        call_vechiles_listing_Api();
    }

    @Override
    public void onClick(int position) {
        // The position is an index into listData as of the last fetch, and the delete sends that
        // row's vehicle id.
        call_delete_vehicle(listData.get(position).getId());
    }

    private void call_vechiles_listing_Api() {
        if (Util.hasInternet(getActivity())) {
            progressDialog.show();
            HashMap<String, String> myHashMap = new HashMap<>();
            myHashMap.put("user_id", MySharedPreferences.getUserId(getActivity()));
            JinoApplication.getClient().create(RxService.class).get_vechiles_api_call(myHashMap).enqueue(new Callback<My_vechiles_Model>() {
                @Override
                public void onResponse(Call<My_vechiles_Model> call, Response<My_vechiles_Model> response) {
                    Util.dismissPrograssDialog(progressDialog);
                    // isAdded drops a reply that arrives after the fragment has left its activity,
                    // when getActivity() would be null and the views could not be used.
                    if (response.body() != null && isAdded()) {
                        // A status false reply becomes an empty list, so the adapter shows zero
                        // rows and tvEmpty turns VISIBLE.
                        listData = response.body().getResponse().isStatus() ? response.body().getResponse().getData() : new ArrayList<My_vechiles_Model.ResponseBean.DataBean>();
                        // A row tap shows GlobalControl.dataBeanList[vechile_pos] on the dashboard.
                        GlobalControl.dataBeanList = listData;
                        recyclerView.setAdapter(new VehicleAdapter(getActivity(), listData, MyVehiclesFragment.this));
                        tvEmpty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<My_vechiles_Model> call, Throwable t) {
                    Log.e("fail", t.toString());
                    Util.dismissPrograssDialog(progressDialog);
                }
            });
        } else {
            // Offline, nothing is requested and the rows from the last fetch stay on screen.
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void call_delete_vehicle(String id) {
        if (Util.hasInternet(getActivity())) {
            progressDialog.show();
            HashMap<String, Object> myHashMap = new HashMap<>();
            myHashMap.put("user_id", MySharedPreferences.getUserId(getActivity()));
            myHashMap.put("vehicle_id", id);
            JinoApplication.getClient().create(RxService.class).delete_vehicle_api(myHashMap).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Util.dismissPrograssDialog(progressDialog);
                    try {
                        // The body is read as raw JSON under "response"; a null body or a missing
                        // key throws, and the catch only prints it, so the list is left unchanged.
                        JSONObject object = new JSONObject(response.body().string()).getJSONObject("response");
                        Toast.makeText(getActivity(), "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                        // The server's message is shown whatever the outcome, but the list is
                        // fetched again only when the delete succeeded.
                        if (object.getBoolean("status")) {
                            call_vechiles_listing_Api();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("fail", t.toString());
                    Util.dismissPrograssDialog(progressDialog);
                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
