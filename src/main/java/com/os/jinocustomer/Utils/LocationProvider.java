package com.os.jinocustomer.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds device locations to a LocationListener while its screen is resumed: on onResume the
 * newest last known location of the enabled GPS/network providers is delivered at once, then
 * updates are requested from those providers; onPause stops them. Without location permission
 * or with both providers off, the ErrorCallback is told instead.
 */
public class LocationProvider {

    public interface ErrorCallback {
        void noProvidersEnabled();
    }

    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context context;
    private final LocationListener locationListener;
    private final ErrorCallback errorCallback;
    private final LocationManager locationManager;

    public LocationProvider(Context context, LocationListener locationListener, ErrorCallback errorCallback) {
        this.context = context;
        this.locationListener = locationListener;
        this.errorCallback = errorCallback;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void onResume() {
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        List<String> providers = new ArrayList<String>();
        if (permitted && locationManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
        }
        if (providers.isEmpty()) {
            if (errorCallback != null) {
                errorCallback.noProvidersEnabled();
            }
            return;
        }
        try {
            Location lastLocation = null;
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
            }
            if (lastLocation != null) {
                locationListener.onLocationChanged(lastLocation);
            }
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, locationListener);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
