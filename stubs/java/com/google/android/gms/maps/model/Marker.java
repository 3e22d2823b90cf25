// Stand-in for Google Maps' Marker: a marker on a GoogleMap, with its info window shown or hidden.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
