package com.os.jinocustomer.Constant;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the Retrofit client that every screen uses for the backend, and
 * initialises the Facebook SDK (its app id and client token come from the manifest).
 */
public class JinoApplication extends Application {

    private static JinoApplication instance;
    private static Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FacebookSdk.sdkInitialize(this);
    }

    public static JinoApplication getInstance() {
        return instance;
    }

    /**
     * Retrofit on GlobalControl.BASE_URL with the Gson converter; it is built again when BASE_URL
     * changes, so later requests go to the new endpoint. Callbacks run on the main thread.
     */
    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(GlobalControl.BASE_URL)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(GlobalControl.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }

    public Retrofit getRequestQueue() {
        return getClient();
    }
}
