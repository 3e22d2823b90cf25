/*
 * Fetches the current user's saved locations each time the fragment resumes and shows them in a
 * list. onCreateView builds the progress dialog and the list before onResume calls the API, so the
 * request always has both ready. The response callback closes the dialog and then, only for a
 * successful reply while the fragment is still attached, swaps in a new adapter over the returned
 * data.
 */
package com.os.jinocustomer.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.os.jinocustomer.Adapter.LocationAdapter;
import com.os.jinocustomer.Bean.Location_Model;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "LOCATIONS": the user's saved locations from get_location in a LocationAdapter list. The list is
 * loaded again on every resume, so it shows what AddLocation saved.
 */
public class LocationsFragment extends Fragment {
    /**
     * This static field is shared across instances and overwritten with the host activity in
     * onCreateView.
     */
    static Context context;
    private MyProgressDialog progressDialog;
    private RecyclerView locationList;

    public static LocationsFragment newInstance(Context ctxt) {
        LocationsFragment fragment = new LocationsFragment();
        context = ctxt;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locations, container, false);
        context = getActivity();
        progressDialog = new MyProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while the request runs; only the callbacks
        // close it.
        progressDialog.setCancelable(false);
        locationList = view.findViewById(R.id.locationList);
        locationList.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show and again on every return to the screen, so changes made
        // elsewhere appear without a manual refresh.
        call_location_list_Api();
    }

    private void call_location_list_Api() {
        // With no connection nothing is requested and no dialog appears, so the list keeps
        // whatever adapter it had.
        if (Util.hasInternet(context)) {
            progressDialog.show();
            HashMap<String, String> myHashMap = new HashMap<>();
            myHashMap.put("user_id", MySharedPreferences.getUserId(context));
            JinoApplication.getClient().create(RxService.class).get_location_api_call(myHashMap).enqueue(new Callback<Location_Model>() {
                @Override
                public void onResponse(Call<Location_Model> call, Response<Location_Model> response) {
                    // The dialog is closed before the body is checked, so it closes on error
                    // replies and empty bodies as well as on success.
                    Util.dismissPrograssDialog(progressDialog);
                    Location_Model model = response.body();
                    // response.body() is null for non-success HTTP codes, and isAdded() stops the
                    // adapter being set after the fragment has left its activity.
                    if (model != null && model.getResponse().isStatus() && isAdded()) {
                        // A new adapter is built on every load, which replaces the old list
                        // instead of merging into it.
                        locationList.setAdapter(new LocationAdapter(context, model.getResponse().getData(), true));
                    }
                }

                @Override
                public void onFailure(Call<Location_Model> call, Throwable t) {
                    // A network or conversion failure is only logged, and the list keeps its
                    // previous content.
                    Log.e("fail", t.toString());
                    Util.dismissProDialog();
                }
            });
        }
    }
}
