/*
 * Loads the notification list on create and shows tvNotFound when there is nothing to show.
 * Clearing all sends a delete request, then refreshes the count through Util and reloads the list.
 * userMap builds the user id and language payload that both requests send. Each request shows the
 * non-cancelable dialog, and its callbacks close it.
 */
package com.os.jinocustomer.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.os.jinocustomer.Adapter.NotifictionAdapter;
import com.os.jinocustomer.Bean.Notification_Model;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's notifications (the bell of many screens): notification_list into NotifictionAdapter,
 * which marks read and deletes rows; "clear all" deletes every one.
 */
public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private RecyclerView recyclerView;
    private TextView tvNotFound;
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        context = this;
        progressDialog = new MyProgressDialog(this);
        progressDialog.setCancelable(false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvNotFound = findViewById(R.id.tvNotFound);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvClearAll).setOnClickListener(this);
        getNotifications();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvClearAll:
                deleteAll();
                break;
        }
    }

    /**
     * A new map is built for every request, so the two calls never share a mutable payload.
     */
    private HashMap<String, Object> userMap() {
        HashMap<String, Object> myHashMap = new HashMap<>();
        myHashMap.put("user_id", MySharedPreferences.getUserId(context));
        myHashMap.put("language", MySharedPreferences.getLanguage(context));
        return myHashMap;
    }

    private void getNotifications() {
        // When offline, only a toast is shown and the dialog never opens.
        if (!Util.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JinoApplication.getClient().create(RxService.class).get_notification_list_call(userMap()).enqueue(new Callback<Notification_Model>() {
            @Override
            public void onResponse(Call<Notification_Model> call, Response<Notification_Model> response) {
                Util.dismissPrograssDialog(progressDialog);
                Notification_Model model = response.body();
                // True only when the body is present, status is true and data is non-empty. For
                // example, status true with [] shows the not-found text.
                boolean any = model != null && model.getResponse().isStatus() && !model.getResponse().getData().isEmpty();
                // The adapter is replaced even when empty, so old rows vanish after a clear-all.
                recyclerView.setAdapter(new NotifictionAdapter(context, any ? model.getResponse().getData()
                        : new ArrayList<Notification_Model.ResponseBean.DataBean>(), recyclerView));
                tvNotFound.setVisibility(any ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<Notification_Model> call, Throwable t) {
                Log.e("fail", t.toString());
                Util.dismissProDialog();
            }
        });
    }

    /**
     * Unlike getNotifications, this does no connectivity check before showing the dialog.
     */
    private void deleteAll() {
        progressDialog.show();
        JinoApplication.getClient().create(RxService.class).deleteAllNotification(userMap()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Util.dismissPrograssDialog(progressDialog);
                // The body is not inspected, so the count refresh and reload run whatever the
                // server answered.
                Util.getNotificationCountApi(context);
                // Opens the dialog again for the reload.
                getNotifications();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("fail", t.toString());
                Util.dismissProDialog();
            }
        });
    }
}
