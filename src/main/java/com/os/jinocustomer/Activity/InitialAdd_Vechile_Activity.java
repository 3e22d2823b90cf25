/*
 * Landing screen that asks for location, camera, storage and phone-call permissions on Android 6.0
 * and later. Its one button opens AddVehicle1, and it works whether or not the permissions were
 * granted.
 */
package com.os.jinocustomer.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MySharedPreferences;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class InitialAdd_Vechile_Activity extends AppCompatActivity implements View.OnClickListener{
    Context context = this;
    Button btnadd_vechile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_add__vechile_);
        // Binds the button before the permission request, so the screen is usable while the system
        // dialog is shown.
        finfByViewId();
        // Runtime permission requests exist only from Android 6.0 on. Older versions skip the
        // check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkPermission() == false) {
                requestPermission();
            }
        }
    }

    private void finfByViewId() {
        btnadd_vechile=findViewById(R.id.btnadd_vechile);
        btnadd_vechile.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnadd_vechile:
                // Stores false for fromVechile in preferences before AddVehicle1 opens.
                MySharedPreferences.setfromVechile(context, false);
                Intent intent = new Intent(InitialAdd_Vechile_Activity.this, AddVehicle1.class);
                // CLEAR_TOP removes activities above an existing AddVehicle1 in the task, and the
                // finish() below takes this screen off the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }

    }

    /**
     * Returns true only when all six permissions are granted. A single missing one makes onCreate
     * request all six again.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int result4 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result5 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);

        if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
                && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED && result4 == PackageManager.PERMISSION_GRANTED && result5 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // Request code 103 identifies this request in the permission result callback, and the
        // system prompts only for permissions not yet granted.
        ActivityCompat.requestPermissions(this, new String[]{

                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
                CAMERA,
                READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
                CALL_PHONE}, 103);
    }
}
