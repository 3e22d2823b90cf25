package com.os.jinocustomer.Utils;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of a location off the main thread. Takes the ResultReceiver under
 * RECEIVER and the Location under LOCATION_DATA_EXTRA, and answers with SUCCESS_RESULT and a
 * Bundle holding the first address line under RESULT_DATA_KEY and the latitude and longitude as
 * Strings. When no address is found nothing is sent, so the caller keeps what it has.
 */
public class FetchAddressIntentService extends IntentService {

    static final String TAG = "FetchAddressService";
    private static final int SUCCESS_RESULT = 0;
    private static final String RECEIVER = "com.os.diruba.RECEIVER";
    private static final String LOCATION_DATA_EXTRA = "com.os.diruba.LOCATION_DATA_EXTRA";
    private static final String RESULT_DATA_KEY = "com.os.diruba.RESULT_DATA_KEY";
    private static final String LOCATION_DATA_LATITUDE = "com.os.diruba.LOCATION_DATA_LATITUDE";
    private static final String LOCATION_DATA_LONGITUDE = "com.os.diruba.LOCATION_DATA_LONGITUDE";

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        if (receiver == null || location == null) {
            return;
        }
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty() || addresses.get(0).getAddressLine(0) == null) {
                Log.e(TAG, "No address found for " + location.getLatitude() + "," + location.getLongitude());
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(RESULT_DATA_KEY, addresses.get(0).getAddressLine(0));
            bundle.putString(LOCATION_DATA_LATITUDE, String.valueOf(location.getLatitude()));
            bundle.putString(LOCATION_DATA_LONGITUDE, String.valueOf(location.getLongitude()));
            receiver.send(SUCCESS_RESULT, bundle);
        } catch (Exception e) {
            Log.e(TAG, "Geocoder failed", e);
        }
    }
}
