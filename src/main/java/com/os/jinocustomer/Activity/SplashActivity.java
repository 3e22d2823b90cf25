package com.os.jinocustomer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.os.jinocustomer.Bean.DataVehicleType;
import com.os.jinocustomer.Bean.GetVehicleTypeResponse;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: opens Login without a stored user, the add-vehicle gate for a user without a vehicle,
 * otherwise MainActivity, handing on the "message" and "bookingId" extras of a notification.
 * At every start it also loads the vehicle types (id to name) into
 * GlobalControl.getVehicleTypeHashMapList, which the add and edit vehicle screens read.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JinoApplication.getClient().create(RxService.class).get_vehicle_types().enqueue(new Callback<GetVehicleTypeResponse>() {
            @Override
            public void onResponse(Call<GetVehicleTypeResponse> call, Response<GetVehicleTypeResponse> response) {
                if (response.body() != null && response.body().getResponse().getStatus()) {
                    for (DataVehicleType type : response.body().getResponse().getData()) {
                        GlobalControl.getVehicleTypeHashMapList.put(type.getVehicleType().getId(), type.getVehicleType().getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetVehicleTypeResponse> call, Throwable t) {
                Log.e("fail", t.toString());
            }
        });
        Intent intent;
        if (MySharedPreferences.getUserId(this).isEmpty()) {
            intent = new Intent(this, Login.class);
        } else if (!MySharedPreferences.getVechileAdd(this)) {
            intent = new Intent(this, InitialAdd_Vechile_Activity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
        }
        startActivity(intent);
        finish();
    }
}
