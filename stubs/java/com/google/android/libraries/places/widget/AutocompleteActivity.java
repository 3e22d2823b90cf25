// Stand-in for the Places SDK's AutocompleteActivity: a screen where an address is typed; "Search" looks
// it up with android.location.Geocoder and returns RESULT_OK with the Place (the requested fields only),
// or RESULT_ERROR with a Status when nothing is found.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setHint("Address");
        Button search = new Button(this);
        search.setText("Search");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(query.getText().toString().trim());
            }
        });
        layout.addView(query);
        layout.addView(search);
        setContentView(layout);
    }

    /**
     * Nothing happens for blank input; the SDK screen instead suggests places as each character is
     * typed.
     */
    private void search(final String text) {
        if (text.isEmpty()) {
            return;
        }
        Geocoder geocoder = new Geocoder(this);
        if (Build.VERSION.SDK_INT >= 33) {
            // Only the first geocoder match is used, with no list of predictions to choose from.
            geocoder.getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> addresses) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishWith(text, addresses, null);
                        }
                    });
                }

                @Override
                public void onError(final String errorMessage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishWith(text, null, errorMessage);
                        }
                    });
                }
            });
        } else {
            try {
                finishWith(text, geocoder.getFromLocationName(text, 1), null);
            } catch (IOException e) {
                finishWith(text, null, e.getMessage());
            }
        }
    }

    private void finishWith(String text, List<Address> addresses, String errorMessage) {
        Address found = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        if (found == null || !found.hasLatitude() || !found.hasLongitude()) {
            String message = errorMessage != null ? errorMessage : "No place found for \"" + text + "\"";
            setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS,
                    new Status(errorMessage != null ? CommonStatusCodes.NETWORK_ERROR : CommonStatusCodes.ERROR, message)));
        } else {
            List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
            if (fields == null) {
                fields = new ArrayList<>();
            }
            // When the geocoder gives no feature name or address line, the typed text is used
            // instead of place data from the SDK.
            String name = found.getFeatureName() != null ? found.getFeatureName() : text;
            String address = found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : text;
            Place place = new Place(fields.contains("NAME") ? name : null,
                    fields.contains("ADDRESS") ? address : null,
                    fields.contains("LAT_LNG") ? new LatLng(found.getLatitude(), found.getLongitude()) : null);
            setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
        }
        finish();
    }
}
