package com.os.jinocustomer.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.os.jinocustomer.Utils.MySharedPreferences;

/**
 * Launcher: opens Login without a stored user, the add-vehicle gate for a user without a vehicle,
 * otherwise MainActivity, handing on the "message" and "bookingId" extras of a notification.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
