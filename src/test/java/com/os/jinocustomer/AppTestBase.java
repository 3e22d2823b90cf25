package com.os.jinocustomer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.Utils.MySharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendServer;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in on loopback, with a device in the
 * given country (geocoder, location permission and a last known location).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final double DUBAI_LAT = 25.204895, DUBAI_LNG = 55.270826;
    public static final double DOHA_LAT = 25.285447, DOHA_LNG = 51.531040;

    protected BackendServer backend;
    protected Application app;

    @Before
    public void startBackend() {
        backend = BackendServer.start(0);
        GlobalControl.BASE_URL = backend.baseUrl();
        app = RuntimeEnvironment.getApplication();
        inCountry("United Arab Emirates", DUBAI_LAT, DUBAI_LNG);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The device stands at lat/lng in the given country, with the location permission given. */
    protected void inCountry(String country, double lat, double lng) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Street 1, City, " + country);
        address.setCountryName(country);
        address.setLocality("City");
        address.setAdminArea("City");
        address.setLatitude(lat);
        address.setLongitude(lng);
        SeededGeocoder.addresses.clear();
        SeededGeocoder.addresses.add(address);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        MySharedPreferences.setLatitude(app, lat + "");
        MySharedPreferences.setLongitude(app, lng + "");
    }

    /** The user allows the permissions the activity last asked for; the result reaches it as the system sends it. */
    protected void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Waits until no request is running and runs the answers' callbacks (a screen may load the same list twice). */
    protected void waitForTheNetwork() {
        OkHttpClient client = (OkHttpClient) JinoApplication.getClient().callFactory();
        waitFor("the network", () -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The next activity the app started, waiting for it; fails if it is not of the given type. */
    protected Intent nextStarted(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            found[0] = intent;
            return intent != null;
        });
        return found[0];
    }

    protected void waitForToast(String text) {
        waitFor("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A JSON request to the backend stand-in, as the app sends them (keys and values in turn); returns its "response". */
    protected JsonObject post(String path, String... keyValues) {
        if (keyValues.length % 2 != 0) {
            throw new IllegalArgumentException("a key without a value: " + keyValues[keyValues.length - 1]);
        }
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("response");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** {@link #post}, failing unless the backend answers status true; returns its "response". */
    protected JsonObject postOk(String path, String... keyValues) {
        JsonObject response = post(path, keyValues);
        assertTrue(response.toString(), response.get("status").getAsBoolean());
        return response;
    }

    /** Sara Ali (+971 501234567, UAE) signed up, verified and signed in on the device; returns her user id. */
    protected String signedIn() {
        return signedIn("501234567", "+971", "1");
    }

    /**
     * A user signed up over HTTP (with any more signup fields given), the OTP the backend sent confirmed, and the
     * profile stored on the device as VerifyOTP stores it, past the add-a-vehicle gate; returns the user id.
     */
    protected String signedIn(String mobile, String countryCode, String countryId, String... moreSignupFields) {
        String[] signup = Stream.concat(Stream.of("mobile", mobile, "country_code", countryCode, "new_country_id", countryId,
                "first_name", "Sara Ali", "email", "sara@mail.example"), Stream.of(moreSignupFields)).toArray(String[]::new);
        JsonObject sent = postOk("signup", signup).getAsJsonArray("data").get(0).getAsJsonObject();
        String userId = sent.get("user_id").getAsString();
        postOk("otp_confirmation", "user_id", userId, "otp", sent.get("mobile_otp").getAsString());
        MySharedPreferences.setUserId(app, userId);
        MySharedPreferences.setCountryId(app, countryId);
        MySharedPreferences.setFirstName(app, "Sara Ali");
        MySharedPreferences.setUserName(app, "Sara Ali ");
        MySharedPreferences.setUserEmail(app, "sara@mail.example");
        MySharedPreferences.setVechileAdd(app, true);
        return userId;
    }

    /** A vehicle (make and model ids of the catalogue, Dubai plate "A" and the number) added at the backend; returns its id. */
    protected String addVehicle(String userId, String make, String model, String plate) {
        return postOk("add_vehicle", "user_id", userId, "make_id", make, "modal_id", model, "country_id", "1",
                "plate_code", "A", "plate_number", plate).getAsJsonObject("data").get("id").getAsString();
    }

    /** Every text the view tree shows, for checks on what a screen displays. */
    public static String shownText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
