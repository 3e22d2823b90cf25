/*
 * Drives the booking flow end to end under Robolectric. Each test signs a user up over HTTP at the
 * local backend and adds a vehicle, then walks the screens by clicking views. Each started
 * activity is built from the intent nextStarted returns, and the checks cover both what the
 * screens show and what the backend's store recorded. The fields main, mainController and
 * homeFragment are set by openHome, so map() and openSummary only work after it;
 * chooseSilverAndFirstSlot fills chosenDate and chosenTime for later comparison with the stored
 * booking. Results from the Places and Payment screens are handed back by hand with receiveResult,
 * and the @After step resets the static card-approval flag so the next test's card payment goes
 * the cancelled path again.
 */
package com.os.jinocustomer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.os.jinocustomer.Activity.AddLocation;
import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.Package_Booking_Activity;
import com.os.jinocustomer.Activity.Payment;
import com.os.jinocustomer.Activity.Summary;
import com.os.jinocustomer.Constant.SweaterConstant;
import com.os.jinocustomer.Fragment.HomeFragment;
import com.os.jinocustomer.Utils.AppUtils;
import com.os.jinocustomer.Utils.FetchAddressIntentService;
import com.os.jinocustomer.telr.FailedTransactionActivity;
import com.os.jinocustomer.telr.SuccessTransactionActivity;
import com.telr.mobile.sdk.activity.WebviewActivity;
import com.telr.mobile.sdk.entity.response.status.StatusResponse;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book a wash: home map and washers, saved locations, summary, promo, cash and card payment. */
public class BookingTest extends AppTestBase {

    /** The washer Ahmed stands at 25.2100,55.2750; this point is outside every service zone. */
    static final double FAR_LAT = 24.4539, FAR_LNG = 54.3773;

    /**
     * Set only by openHome; kept so a test can pause and resume the dashboard to make it reload,
     * and still null in tests that open MainActivity through launch.
     */
    ActivityController<MainActivity> mainController;
    /**
     * Either the dashboard built by openHome or one opened directly with launch in the
     * saved-location tests.
     */
    MainActivity main;
    /**
     * The HomeFragment found in the container after tapping the dashboard's Wash now; map() reads
     * the map fragment nested inside it.
     */
    Fragment homeFragment;
    /**
     * Taken from the first day row and its first slot. The time is passed through
     * AppUtils.milliToTimesSend so it matches the form stored as booking_time.
     */
    String chosenDate, chosenTime;

    @Test
    public void homeNearAWasherShowsPricesAndEnablesWashNow() {
        signedInWithVehicle();
        View home = openHome(true);
        assertEquals("30 AED", text(home, R.id.tv_silverAmount));
        assertEquals("50 AED", text(home, R.id.tv_goldAmount));
        assertEquals("80 AED", text(home, R.id.tv_platinumAmount));

        // The selected plan card decides the charge extra, which is the price followed by a space
        // ("50 "); choosing Platinum afterwards gives "80 ", so a later choice replaces the
        // earlier one.
        click(main, R.id.rl_gold);
        click(main, R.id.btnPackages);
        assertEquals("50 ", nextStarted(Package_Booking_Activity.class).getStringExtra("charge"));
        click(main, R.id.rl_platinum);
        click(main, R.id.btnPackages);
        assertEquals("80 ", nextStarted(Package_Booking_Activity.class).getStringExtra("charge"));
    }

    @Test
    public void homeWithoutAGeocodedCountryShowsPricesInAed() {
        signedInWithVehicle();
        // Clearing after sign-up undoes the address that @Before seeded, so every geocoder query
        // now finds nothing.
        SeededGeocoder.addresses.clear();
        View home = openHome(false);
        // openHome(false) did not wait, and the prices come from the network, so the test polls
        // for them instead of asserting at once.
        waitFor("plan prices", () -> text(home, R.id.tv_silverAmount).equals("30 AED"));
        click(main, R.id.btnPackages);
        // No plan card was tapped, so the charge is expected to be the Silver price.
        assertEquals("30 ", nextStarted(Package_Booking_Activity.class).getStringExtra("charge"));
    }

    @Test
    public void homeFarFromEveryWasherKeepsWashNowDisabled() {
        signedInWithVehicle();
        // Moves the last known location and the stored coordinates to the far point; the geocoder
        // still reports the UAE.
        inCountry("United Arab Emirates", FAR_LAT, FAR_LNG);
        View home = openHome(false);
        // The seeded line ends in ", United Arab Emirates", but the screen is expected to show it
        // without the country.
        waitFor("the map's address", () -> text(home, R.id.tvAddress).equals("Street 1, City"));
        waitFor("plan prices", () -> text(home, R.id.tv_silverAmount).equals("30 AED"));
        // Checked only after the address and prices appeared, so both buttons are seen disabled
        // after the screen has loaded, not just in their starting state.
        assertFalse(home.findViewById(R.id.btnWashNow).isEnabled());
        assertFalse(home.findViewById(R.id.btn_WashLater).isEnabled());
    }

    @Test
    public void grantingLocationOnHomeSetsUpTheMap() {
        signedInWithVehicle();
        // Denied before the home screen opens, so it has to ask for the permissions.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        View home = openHome(false);
        // The shadow records the request on the host activity, which is where the result is
        // delivered below.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        // Wash Now turning on is taken as the sign that the map was set up once the permission
        // arrived.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        waitFor("Wash Now enabled", () -> home.findViewById(R.id.btnWashNow).isEnabled());
    }

    @Test
    public void savingHomeStoresItAndTheHomeShortcutMovesTheMap() {
        String userId = signedInWithVehicle();
        View home = openHome(true);
        // Revoked after home has loaded, so AddLocation will ask again and allow() can answer its
        // request.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With no saved home, the shortcut shows a dialog whose add button leads to AddLocation
        // with address_type "home".
        click(main, R.id.imv_home);
        AlertDialog noHome = ShadowAlertDialog.getLatestAlertDialog();
        noHome.findViewById(R.id.btnAddLocation).performClick();
        Intent intent = nextStarted(AddLocation.class);
        assertEquals("home", intent.getStringExtra("address_type"));
        AddLocation add = Robolectric.buildActivity(AddLocation.class, intent).setup().get();
        allow(add); // the map's centre is followed once the location is allowed
        assertEquals("Street 1, City", text(add, R.id.tvAddress));
        // Must be seeded before pickPlace, because the picked place's address and coordinates come
        // from the geocoder.
        seedAddress("Villa 7, Jumeirah, Dubai", 25.2200, 55.2600);
        pickPlace(add, R.id.tvAddress, "Villa 7 Jumeirah");
        // Only after the address services run does the field show the full line with the country.
        runAddressServices();
        assertEquals("Villa 7, Jumeirah, Dubai, United Arab Emirates", text(add, R.id.tvAddress));
        click(add, R.id.btnAddLocation);
        waitForToast("Location added successfully.");
        // Index 1 because the sign-up's own location sits at index 0; latitude and the other
        // values come back as strings.
        Map<String, String> saved = backend.store().locations(userId).get(1);
        assertEquals("home", saved.get("type"));
        assertEquals("Villa 7, Jumeirah, Dubai, United Arab Emirates", saved.get("address"));
        assertEquals(25.22, Double.parseDouble(saved.get("latitude")), 1e-9);

        // Pausing and resuming makes the dashboard load the saved locations again.
        mainController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The click is repeated inside the wait because the saved locations arrive over the
        // network; the map only moves to Villa 7 once they are there.
        waitFor("the saved locations", () -> {
            click(main, R.id.imv_home);
            return map().getCameraPosition().target.latitude == 25.22;
        });
        assertEquals(55.26, map().getCameraPosition().target.longitude, 1e-9);
        // The home field shows the seeded line without the country, though the stored address
        // keeps it.
        assertEquals("Villa 7, Jumeirah, Dubai", text(home, R.id.tvAddress));
    }

    @Test
    public void editingASavedLocationChangesItsAddress() {
        String userId = signedInWithVehicle();
        // Posted straight to the backend, so the app first sees this location when the list loads.
        post("add_location", "user_id", userId, "type", "home", "id", "", "address", "Villa 7, Jumeirah",
                "latitude", "25.22", "longitude", "55.26");
        main = launch(MainActivity.class);
        // Opens the saved-locations fragment directly, without going through the app's menus.
        main.displayView(SweaterConstant.LOCATIONSFRAGMENT, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.locationList);
        // Two rows: the location stored at sign-up and the one posted above.
        waitFor("the saved locations", () -> list.getChildCount() == 2);
        assertEquals("Location Type: Home\nHouse No: Villa 7, Jumeirah\n", shownText(list.getChildAt(1)));
        list.getChildAt(1).findViewById(R.id.rlLocationRow).performClick();
        Intent intent = nextStarted(AddLocation.class);
        assertEquals("Edit", intent.getStringExtra("from"));
        AddLocation edit = Robolectric.buildActivity(AddLocation.class, intent).setup().get();
        // In edit mode the add button reads Save.
        assertEquals("Save", text(edit, R.id.btnAddLocation));
        seedAddress("Villa 9, Umm Suqeim, Dubai", 25.1500, 55.2100);
        pickPlace(edit, R.id.tvAddress, "Villa 9 Umm Suqeim");
        // No address services are run here, and the stored address is expected without the
        // trailing country, unlike in the home-saving test.
        click(edit, R.id.btnAddLocation);
        waitForToast("Location updated successfully.");
        Map<String, String> saved = backend.store().locations(userId).get(1);
        assertEquals("home", saved.get("type"));
        assertEquals("Villa 9, Umm Suqeim, Dubai", saved.get("address"));
        // Still two locations, so the edit replaced the row instead of adding one.
        assertEquals(2, backend.store().locations(userId).size());
    }

    /** The sign-up's location without an address and 14 more; scrolling away and back binds the rows to other holders. */
    @Test
    public void aTappedRadioStaysOnItsLocationAndAnEmptyAddressShowsNone() {
        String userId = signedIn("501234567", "+971", "1", "address", "", "latitude", "" + DUBAI_LAT, "longitude", "" + DUBAI_LNG);
        // Fourteen more locations make fifteen rows, more than the list lays out at once, so
        // scrolling has to recycle views.
        for (int i = 1; i < 15; i++) {
            post("add_location", "user_id", userId, "type", "work", "id", "", "address", "Office " + i, "latitude", "25.2", "longitude", "55.2");
        }
        main = launch(MainActivity.class);
        main.displayView(SweaterConstant.LOCATIONSFRAGMENT, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.locationList);
        waitFor("the saved locations", () -> list.getChildCount() > 4);
        // Selects the radio on the fourth row (position 3).
        list.getChildAt(3).findViewById(R.id.imvBooking).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling to the last, a middle and then the first position binds rows to other view
        // holders. Back at the top, the on-state must still be on position 3 alone, so it follows
        // the location and not the recycled holder.
        for (int position : new int[] {14, 7, 0}) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 5; i++) {
            ImageView radio = list.getChildAt(i).findViewById(R.id.imvBooking);
            // getCreatedFromResId tells which drawable resource the radio shows.
            assertEquals(i == 3 ? R.drawable.radio_button_on : R.drawable.radio_button_off, shadowOf(radio.getDrawable()).getCreatedFromResId());
        }
        // Row 0 is the sign-up location with an empty address, expected to show empty text.
        assertEquals("", text(list.getChildAt(0), R.id.tv_location));
    }

    @Test
    public void bookAndPayCashOpensMyBookings() {
        String userId = signedInWithVehicle();
        openHome(true);
        Summary summary = openSummary();
        chooseSilverAndFirstSlot(summary);
        // Without a remark, Confirm only shows a toast and starts nothing.
        click(summary, R.id.btn_Confirm);
        waitForToast("Please enter your remark.");

        type(summary, R.id.et_remark, "Gate 3");
        click(summary, R.id.btn_Confirm);
        Payment payment = launch(Payment.class, nextStarted(Payment.class));
        assertEquals("30", text(payment, R.id.tv_charge));
        click(payment, R.id.btn_PayNow);
        // After paying, the app returns to MainActivity on the bookings page.
        Intent bookings = nextStarted(MainActivity.class);
        assertEquals("MYBOOKING", bookings.getStringExtra("message_page"));
        Map<String, String> booking = backend.store().bookings(userId).get(0);
        // The stored fields are compared as the backend holds them; the dates must match what
        // chooseSilverAndFirstSlot recorded from the slot row.
        assertEquals("1", booking.get("saved"));
        assertEquals("1", booking.get("status"));
        assertEquals("1", booking.get("payment_type"));
        assertEquals("Silver", booking.get("plan_name"));
        assertEquals("Gate 3", booking.get("remark"));
        assertEquals(chosenDate, booking.get("booking_date"));
        assertEquals(chosenTime, booking.get("booking_time"));
    }

    @Test
    public void aValidPromoLowersThePriceAndAnUnknownOneShowsTheMessage() {
        signedInWithVehicle();
        openHome(true);
        Summary summary = openSummary();
        chooseSilverAndFirstSlot(summary);
        type(summary, R.id.promo_edit, "NOPE");
        click(summary, R.id.btn_Promo);
        waitForToast("Invalid promo code.");
        // An unknown code leaves the price at 30.
        assertEquals("30", text(summary, R.id.tv_plan_price));

        type(summary, R.id.promo_edit, "WELCOME10");
        click(summary, R.id.btn_Promo);
        // 27.0 is 30 less 10 percent, written as a double's text, while the strike-through field
        // keeps the original "30".
        waitFor("the discounted price", () -> text(summary, R.id.tv_plan_price).equals("27.0"));
        assertEquals("30", text(summary, R.id.tv_plan_price_discount));
        // After a code is accepted, the promo button is disabled, so it cannot be applied a second
        // time.
        assertFalse(summary.findViewById(R.id.btn_Promo).isEnabled());
    }

    @Test
    public void cardPaymentUnpaidGoesToTheFailedScreenAndPaidToTheSuccessScreen() {
        String userId = signedInWithVehicle();
        openHome(true);
        SeededGeocoder.addresses.clear(); // no country found: the card is charged in AED
        // approveForTests is still false here, so the payment page answers with a cancelled
        // transaction.
        payByCard();
        ActivityController<FailedTransactionActivity> failedScreen = Robolectric.buildActivity(FailedTransactionActivity.class,
                nextStarted(FailedTransactionActivity.class)).setup();
        FailedTransactionActivity failed = failedScreen.get();
        assertEquals("Transaction has been Cancelled.", text(failed, R.id.updateHead));
        // The failed screen itself goes on to MainActivity.
        nextStarted(MainActivity.class);
        String result = text(failed, R.id.text_payment_result2);
        // Restarting the screen and letting the network settle checks that showing it again
        // neither changes the result text nor records a second transaction.
        failedScreen.pause().stop().restart().resume();
        waitForTheNetwork();
        assertEquals(result, text(failed, R.id.text_payment_result2));
        assertEquals(1, backend.store().transactions(userId).size());
        Map<String, String> unpaid = backend.store().bookings(userId).get(0);
        assertEquals("3", unpaid.get("status"));
        assertEquals("2", unpaid.get("payment_type"));
        assertEquals("Cancelled", backend.store().transactions(userId).get(0).get("status"));

        // Static flag that makes the payment page approve; it is reset in unpaid() after every
        // test.
        WebviewActivity.approveForTests = true;
        payByCard();
        Intent success = nextStarted(SuccessTransactionActivity.class);
        ActivityController<SuccessTransactionActivity> successScreen = Robolectric.buildActivity(SuccessTransactionActivity.class, success).setup();
        assertEquals("MYBOOKING", nextStarted(MainActivity.class).getStringExtra("message_page"));
        successScreen.pause().stop().restart().resume();
        waitForTheNetwork();
        // After the restart, the success screen starts nothing further, so it does not send the
        // user to the bookings page twice.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Index 1: the cancelled booking above stays at index 0.
        Map<String, String> paid = backend.store().bookings(userId).get(1);
        assertEquals("1", paid.get("status"));
        assertEquals("2", paid.get("payment_type"));
        // The stored transaction id is the reference from the payment response that the page
        // passed to the success screen.
        assertEquals(((StatusResponse) success.getParcelableExtra("paymentResponse")).getAuth().getTranref(), paid.get("transaction_id"));
        assertEquals("Success", backend.store().transactions(userId).get(1).get("status"));
    }

    @Test
    public void noWasherNearTheChosenPointOffersToScheduleLaterAndTheScheduledWashIsBooked() {
        String userId = signedInWithVehicle();
        View home = openHome(true);
        // A point with no washer nearby; seeded first so that picking it moves the home map there.
        seedAddress("Al Awir Road, Dubai", 25.10, 55.55);
        pickPlace(main, R.id.tvAddress, "Al Awir Road");
        waitFor("the new point", () -> text(home, R.id.tvAddress).equals("Al Awir Road, Dubai"));
        Summary summary = openSummary();
        chooseSilverAndFirstSlot(summary);
        type(summary, R.id.et_remark, "Gate 3");
        click(summary, R.id.btn_Confirm);
        Intent toPayment = nextStarted(Payment.class);
        // The payment intent carries the picked latitude as text, 25.10 giving "25.1".
        assertEquals("25.1", toPayment.getStringExtra("latitude"));
        Payment payment = launch(Payment.class, toPayment);
        click(payment, R.id.btn_PayNow);
        // The dialog is only looked for after the pay call answers, and it is told apart by its
        // btnAddLocation button.
        waitFor("the no-washer dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnAddLocation) != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Choosing to schedule later finishes the payment screen with a result for the summary.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnAddLocation).performClick();
        assertTrue(payment.isFinishing());
        assertEquals(View.GONE, summary.findViewById(R.id.rlDate).getVisibility());
        // Robolectric does not deliver results between activities it did not link, so the payment
        // screen's result is handed to the summary here. The date row becomes visible only after
        // this.
        shadowOf(summary).receiveResult(toPayment, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.rlDate).getVisibility());
        // Nothing is booked yet at this point.
        assertTrue(backend.store().bookings(userId).isEmpty());

        click(summary, R.id.rlDate);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Two days ahead; DatePicker months count from zero, hence getMonthValue() - 1.
        LocalDate day = LocalDate.now().plusDays(2);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(16);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(30);
        // Done stores the picked date and time on the summary; Confirm then goes through a second
        // payment screen.
        picker.findViewById(R.id.btnDone).performClick();
        click(summary, R.id.btn_Confirm);
        click(launch(Payment.class, nextStarted(Payment.class)), R.id.btn_PayNow);
        Intent myBookings = nextStarted(MainActivity.class);
        Map<String, String> booked = backend.store().bookings(userId).get(0);
        // Expects the day's ISO text, then "16:30" and status "1", joined by spaces.
        assertEquals(day + " 16:30 1", booked.get("booking_date") + " " + booked.get("booking_time") + " " + booked.get("status"));
        RecyclerView list = launch(MainActivity.class, myBookings).findViewById(R.id.recyclerView);
        // The bookings list loads from the network, so the test waits until its single row shows
        // the chosen day.
        waitFor("the scheduled booking", () -> list.getChildCount() == 1 && shownText(list).contains(day.toString()));
    }

    @After
    public void unpaid() {
        // Static, so it would otherwise stay set for later tests in the same run.
        WebviewActivity.approveForTests = false;
    }

    // ---- steps ----

    /** A signed-up, verified user in Dubai with one Toyota Camry (a sedan), signed in on the device. */
    String signedInWithVehicle() {
        // The sign-up address and coordinates become the user's first saved location, at index 0.
        String userId = signedIn("501234567", "+971", "1",
                "address", "Street 1, City", "latitude", "" + DUBAI_LAT, "longitude", "" + DUBAI_LNG);
        // Plate code "A" and number "12345" are shown on the dashboard as "A-12345", which
        // openHome waits for.
        post("add_vehicle", "user_id", userId, "make_id", "1", "modal_id", "1", "country_id", "1",
                "plate_code", "A", "plate_number", "12345", "color", "White", "year", "2020");
        return userId;
    }

    /** From the dashboard's "Wash now" to the home map; waits until Wash Now is enabled if asked. */
    View openHome(boolean nearWasher) {
        // Built without launch so the controller is kept for later lifecycle calls.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // The vehicle comes over the network; until it shows, the dashboard's Wash now may not
        // lead to the home map.
        waitFor("the vehicle", () -> shownText(main.getWindow().getDecorView()).contains("A-12345"));
        // The dashboard's button (btn_WashNow), not the home map's btnWashNow used later.
        click(main, R.id.btn_WashNow);
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(HomeFragment.class, fragment.getClass());
        homeFragment = fragment;
        View home = fragment.getView();
        if (nearWasher) {
            // Wash Now turns on only once a washer is found near the device, so far-away tests
            // skip this wait.
            waitFor("Wash Now enabled", () -> home.findViewById(R.id.btnWashNow).isEnabled());
        }
        return home;
    }

    /** The home map's GoogleMap (the stand-in). */
    GoogleMap map() {
        // An array so the callback can hand the map out; the callback runs on the main looper, so
        // it is idled before reading, and map[0] stays null if the callback never ran.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) homeFragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Wash Now on the home map opens the summary. */
    Summary openSummary() {
        click(main, R.id.btnWashNow);
        // The Summary is built from the intent the home map started.
        return Robolectric.buildActivity(Summary.class, nextStarted(Summary.class)).setup().get();
    }

    /** Taps the Silver plan card, then the first slot of the first day offered. */
    void chooseSilverAndFirstSlot(Summary summary) {
        RecyclerView plans = summary.findViewById(R.id.plainList);
        // The plan cards arrive over the network, so the test waits for the first view holder.
        waitFor("the plan cards", () -> plans.findViewHolderForAdapterPosition(0) != null);
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_silver).performClick();
        RecyclerView days = summary.findViewById(R.id.availableList);
        waitFor("the slots", () -> days.findViewHolderForAdapterPosition(0) != null);
        View day = days.findViewHolderForAdapterPosition(0).itemView;
        // The first child of the day's flex box is its earliest slot; its start text is both
        // recorded and tapped.
        TextView start = ((ViewGroup) day.findViewById(R.id.flexBox)).getChildAt(0).findViewById(R.id.start);
        chosenDate = text(day, R.id.txtDate);
        chosenTime = AppUtils.milliToTimesSend(start.getText().toString());
        start.performClick();
        // Picking Silver and a slot sets the price to the Silver plan's 30.
        assertEquals("30", text(summary, R.id.tv_plan_price));
    }

    /** Summary with Silver, a slot and a remark, then card on the payment screen: the Telr page answers. */
    void payByCard() {
        Summary summary = openSummary();
        chooseSilverAndFirstSlot(summary);
        type(summary, R.id.et_remark, "Gate 3");
        click(summary, R.id.btn_Confirm);
        Payment payment = launch(Payment.class, nextStarted(Payment.class));
        click(payment, R.id.radioCard);
        click(payment, R.id.btn_PayNow);
        // Building the page makes it answer at once, failed or approved according to
        // approveForTests.
        launch(WebviewActivity.class, nextStarted(WebviewActivity.class));
    }

    /** The device's geocoder finds this one address (in the UAE) for every query. */
    void seedAddress(String line, double lat, double lng) {
        Address address = new Address(Locale.getDefault());
        // Always adds ", United Arab Emirates" and Dubai as the locality, without an admin area.
        address.setAddressLine(0, line + ", United Arab Emirates");
        address.setCountryName("United Arab Emirates");
        address.setLocality("Dubai");
        address.setLatitude(lat);
        address.setLongitude(lng);
        // Clearing first leaves exactly one address, so every query gets this one.
        SeededGeocoder.addresses.clear();
        SeededGeocoder.addresses.add(address);
    }

    /** Taps the address field, types into the Places screen it opens and hands its answer back. */
    void pickPlace(Activity host, int field, String typed) {
        click(host, field);
        // The place picker is started for a result, which is why it is read from this queue.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, request.intent).setup().get();
        // The picker's root layout is taken to hold the query field first and the confirming view
        // second.
        ViewGroup form = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(typed);
        form.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing shows the picker set its result, which is then handed back to the host by
        // hand.
        assertTrue(places.isFinishing());
        shadowOf(host).receiveResult(request.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the address look-ups the screens started (Robolectric does not run started services). */
    void runAddressServices() {
        Intent started;
        // Drains every started service in order; each runs synchronously through handleIntent.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildIntentService(FetchAddressIntentService.class, started).create().handleIntent();
        }
        // The services post their answers to the main looper, so it is idled for the screens to
        // show them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
