/*
 * Shows makes in a ListView built in code, with no layout file. The list comes from the "makeList"
 * extra at once, or else from an asynchronous get_make_modal request sent with the stored user id.
 * makes and the adapter are filled together, so a tapped row's position indexes the matching
 * MakesBean. Tapping returns result code 112 and finishes.
 */
package com.os.jinocustomer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.os.jinocustomer.Bean.MakesBean;
import com.os.jinocustomer.Bean.VehicleResponse;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Make picker (request 112): lists the makes of the "makeList" extra, or of get_make_modal when it
 * is started without one, and answers with the chosen "makesBean".
 */
public class MakeActivity extends AppCompatActivity {

    /**
     * Kept index-aligned with the adapter's names; show appends to both in the same loop.
     */
    private final List<MakesBean> makes = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("makesBean", makes.get(position));
                // Result code 112, not RESULT_OK, so the caller must test for 112.
                setResult(112, data);
                finish();
            }
        });
        VehicleResponse makeList = (VehicleResponse) getIntent().getSerializableExtra("makeList");
        if (makeList != null) {
            show(makeList);
        } else {
            HashMap<String, String> myHashMap = new HashMap<>();
            myHashMap.put("user_id", MySharedPreferences.getUserId(this));
            JinoApplication.getClient().create(RxService.class).get_make_modal_api_calls(myHashMap).enqueue(new Callback<VehicleResponse>() {
                @Override
                public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                    // A null body, such as from an error status, leaves the list empty; onFailure
                    // does nothing.
                    if (response.body() != null) {
                        show(response.body());
                    }
                }

                @Override
                public void onFailure(Call<VehicleResponse> call, Throwable t) {
                }
            });
        }
    }

    private void show(VehicleResponse makeList) {
        // Each bean's getMake().getName() becomes its row label; adapter.add refreshes the list as
        // rows arrive.
        for (MakesBean makesBean : makeList.getResponse().getData().getMakes()) {
            makes.add(makesBean);
            adapter.add(makesBean.getMake().getName());
        }
    }
}
