/*
 * Robolectric shadow for Geocoder. Every instance answers every lookup from one static list,
 * whatever the coordinates, name or maxResults. isPresent reports a geocoder, so the app takes its
 * geocoding path. Tests fill the list to place the device in a country, or clear it to mean "no
 * country found".
 */
package com.os.jinocustomer;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's geocoder for tests: every Geocoder the app creates answers with the addresses the
 * test seeded (Robolectric's own shadow keeps them per instance).
 */
@Implements(Geocoder.class)
public class SeededGeocoder {

    /**
     * Static, so every Geocoder instance sees the same seed; tests change it directly.
     */
    static final List<Address> addresses = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // A copy is returned so changes made by the caller never alter the seed; maxResults is not
        // applied.
        return new ArrayList<>(addresses);
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        // The listener is called at once, on the calling thread.
        listener.onGeocode(new ArrayList<>(addresses));
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return new ArrayList<>(addresses);
    }

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(new ArrayList<>(addresses));
    }

    @Resetter
    public static void reset() {
        addresses.clear();
    }
}
