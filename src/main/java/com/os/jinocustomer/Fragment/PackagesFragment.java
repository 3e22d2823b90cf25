/*
 * The view has two parts: a RecyclerView filled from user_package_list and a child fragment placed
 * in expirePackagesContainer. The child is added only when the fragment is created fresh. After a
 * recreation the child fragment manager restores it on its own, and adding it again would stack a
 * second copy. The in-progress list is requested on every onResume, so it shows changes made while
 * another screen was open.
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

import com.os.jinocustomer.Adapter.MyPakagesProgressListAdapter;
import com.os.jinocustomer.Bean.DataPackageCustomer;
import com.os.jinocustomer.Bean.MyPackageCustomerProgress;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "PACKAGES": the user's packages in progress, with the expired ones (ExpirePackagesListFragment) below.
 */
public class PackagesFragment extends Fragment {
    private RecyclerView recyclerView;
    List<DataPackageCustomer> packageBeanList = new ArrayList<>();

    public static PackagesFragment newInstance(Context ctxt) {
        return new PackagesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_packages, container, false);
        recyclerView = view.findViewById(R.id.myPackageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.expirePackagesContainer, ExpirePackagesListFragment.newInstance(getActivity())).commit();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        call_my_packages_Api();
    }

    private void call_my_packages_Api() {
        HashMap<String, Object> myHashMap = new HashMap<>();
        myHashMap.put("user_id", MySharedPreferences.getUserId(getActivity()));
        JinoApplication.getClient().create(RxService.class).user_package_list(myHashMap).enqueue(new Callback<MyPackageCustomerProgress>() {
            @Override
            public void onResponse(Call<MyPackageCustomerProgress> call, Response<MyPackageCustomerProgress> response) {
                // A reply that arrives after the fragment has detached is dropped; each accepted
                // reply builds a new adapter over the returned data list.
                if (response.body() != null && getActivity() != null) {
                    packageBeanList = response.body().getResponse().getData();
                    recyclerView.setAdapter(new MyPakagesProgressListAdapter(getActivity(), packageBeanList));
                }
            }

            @Override
            public void onFailure(Call<MyPackageCustomerProgress> call, Throwable t) {
                // On failure the adapter from the last successful reply stays, or the list stays
                // empty if no reply has succeeded yet.
                Log.e("fail", t.toString());
            }
        });
    }
}
