/*
 * Drives package buying, the package lists and renewal through the real screens against the test
 * backend, then checks what the backend store recorded. Payment goes through WebviewActivity, and
 * its static approveForTests flag picks the outcome: left false, the flow ends at
 * FailedTransactionActivity and nothing becomes active; set true, it ends at
 * SuccessTransactionActivity with an active package. packagesIntent builds the booking intent
 * after a MainActivity launch has loaded the vehicles. buy creates a paid package over HTTP
 * without the screens. active keeps only the store rows whose status is "active".
 */
package com.os.jinocustomer;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.os.jinocustomer.Activity.Expire_Package_Renew_Activity;
import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.Package_Booking_Activity;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.telr.FailedTransactionActivity;
import com.os.jinocustomer.telr.SuccessTransactionActivity;
import com.telr.mobile.sdk.activity.WebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Packages: buy one from the home screen's Packages button, see mine and the expired ones, renew one. */
public class PackageTest extends AppTestBase {

    /**
     * approveForTests is static, so it outlives a test; resetting it after each one keeps a test
     * that approves payments from making the next test's payments succeed.
     */
    @After
    public void unpaid() {
        WebviewActivity.approveForTests = false;
    }

    @Test
    public void buyingReachesPaymentAndOnlyAPaidPackageBecomesTheUsers() {
        SeededGeocoder.addresses.clear(); // no country found: the package is paid in AED
        String userId = signedIn();
        addVehicle(userId, "1", "1", "12345");
        // The second vehicle's id is kept because the test relies on strip row 1 being this
        // vehicle, and it later expects the package to be attached to it.
        String vehicleId = addVehicle(userId, "2", "4", "67890");
        Package_Booking_Activity booking = openPackages(DUBAI_LAT, DUBAI_LNG);
        RecyclerView cards = booking.findViewById(R.id.recyclerViewPackage);
        RecyclerView strip = booking.findViewById(R.id.recyclerView_vechiles);
        // Both lists fill only after the backend answers, so the test waits for two package cards
        // and two vehicle rows before it reads any price.
        waitFor("the package cards and the vehicles", () -> cards.getChildCount() == 2 && strip.getChildCount() == 2);
        // The first card is selected on arrival (180). Tapping the second card switches the price
        // to 2000, and tapping a vehicle must leave that price unchanged.
        assertEquals("180", text(booking, R.id.tv_price));
        cards.getChildAt(1).findViewById(R.id.rlPackage).performClick();
        assertEquals("2000", text(booking, R.id.tv_price));
        strip.getChildAt(1).performClick();
        waitFor("the tapped vehicle highlighted", () -> highlighted(strip, 1) && !highlighted(strip, 0));
        assertEquals("2000", text(booking, R.id.tv_price));
        type(booking, R.id.et_remark, "Gate 3");

        // approveForTests is not set true at this point, and the test expects the cancel heading,
        // a return to MainActivity with message_page VECHILESTATUS, and no active package for the
        // user.
        click(booking, R.id.btn_confirm);
        // Robolectric records started intents instead of opening them, so each following screen is
        // launched by hand from the intent the app started.
        launch(WebviewActivity.class, nextStarted(WebviewActivity.class));
        FailedTransactionActivity failed = launch(FailedTransactionActivity.class, nextStarted(FailedTransactionActivity.class));
        assertEquals("Transaction has been Cancelled.", text(failed, R.id.updateHead));
        assertEquals("VECHILESTATUS", nextStarted(MainActivity.class).getStringExtra("message_page"));
        assertTrue(active(userId).isEmpty());

        // Same booking screen, confirmed again now that payments are approved.
        WebviewActivity.approveForTests = true;
        click(booking, R.id.btn_confirm);
        launch(WebviewActivity.class, nextStarted(WebviewActivity.class));
        launch(SuccessTransactionActivity.class, nextStarted(SuccessTransactionActivity.class));
        assertEquals("VECHILESTATUS", nextStarted(MainActivity.class).getStringExtra("message_page"));
        List<Map<String, String>> mine = active(userId);
        // Exactly one active package after two attempts shows that the cancelled attempt never
        // became the user's. Its fields match the selection: package 2 from the second card, the
        // tapped vehicle, price 2000 and the typed remark.
        assertEquals(1, mine.size());
        assertEquals("2", mine.get(0).get("package_id"));
        assertEquals(vehicleId, mine.get(0).get("user_vehicle_id"));
        assertEquals("2000", mine.get(0).get("amount"));
        assertEquals("Gate 3", mine.get(0).get("remark"));

        // packagesIntent resets the static Package_Booking_Activity.position, so a fresh booking
        // screen starts on the first card again and shows 180.
        Package_Booking_Activity again = openPackages(DUBAI_LAT, DUBAI_LNG);
        RecyclerView againCards = again.findViewById(R.id.recyclerViewPackage);
        waitFor("the package cards", () -> againCards.getChildCount() == 2);
        assertEquals("180", text(again, R.id.tv_price));
    }

    /**
     * The vehicle is deleted after the intent is built, so the "data" extra still carries it while
     * the backend now returns no vehicles. The cards must still draw and the vehicle strip ends up
     * with zero items.
     */
    @Test
    public void packagesDrawWhileNoVehicleListHasCome() {
        String userId = signedIn();
        String vehicleId = addVehicle(userId, "1", "1", "12345");
        Intent intent = packagesIntent(DUBAI_LAT, DUBAI_LNG);
        postOk("delete_vehicle", "user_id", userId, "vehicle_id", vehicleId);
        Package_Booking_Activity booking = launch(Package_Booking_Activity.class, intent);
        RecyclerView cards = booking.findViewById(R.id.recyclerViewPackage);
        waitFor("the package cards", () -> cards.getChildCount() == 2);
        assertEquals(0, ((RecyclerView) booking.findViewById(R.id.recyclerView_vechiles)).getAdapter().getItemCount());
    }

    @Test
    public void confirmWantsARemarkAndStaysDisabledOutsideEveryZone() {
        String userId = signedIn();
        addVehicle(userId, "1", "1", "12345");
        Package_Booking_Activity booking = openPackages(DUBAI_LAT, DUBAI_LNG);
        RecyclerView cards = booking.findViewById(R.id.recyclerViewPackage);
        waitFor("the package cards", () -> cards.getChildCount() == 2);
        // With the remark left empty, confirm only shows a toast, and the store must hold no
        // package for the user.
        click(booking, R.id.btn_confirm);
        waitForToast(app.getString(R.string.Enteryourremark));
        assertTrue(backend.store().packages(userId).isEmpty());

        // For these coordinates the app shows the "not available in this area" toast, and confirm
        // stays disabled.
        Package_Booking_Activity away = openPackages(24.4539, 54.3773);
        waitFor("the zone answer", () -> ShadowToast.showedToast("Service is not available in this area."));
        assertFalse(away.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void myPackagesShowWashesLeftAndExpiryAndAnExpiredOneRenews() {
        String userId = signedIn();
        String camry = addVehicle(userId, "1", "1", "12345");
        String altima = addVehicle(userId, "2", "4", "67890");
        String running = buy(userId, camry, "1");
        // A fresh package 1 already counts 3 exterior washes left, which the list row shows as "3
        // left /4".
        assertEquals(3, backend.store().packageWash(running, "exterior"));
        String old = buy(userId, altima, "1");
        // Expiring the second package moves it to the expired list, whose row shows yesterday as
        // its expiry.
        backend.store().expirePackage(old);

        MainActivity main = launch(MainActivity.class);
        // Drawer item 3 is opened by position, so reordering the drawer entries changes which
        // screen this reaches.
        shadowOf((ListView) main.findViewById(R.id.drawer_list)).performItemClick(3);
        // packageList is null until the packages screen's views exist, so that check comes first
        // and guards the casts after it.
        waitFor("both lists", () -> main.findViewById(R.id.packageList) != null
                && ((RecyclerView) main.findViewById(R.id.myPackageList)).getChildCount() == 1
                && ((RecyclerView) main.findViewById(R.id.packageList)).getChildCount() == 1);
        RecyclerView mineList = main.findViewById(R.id.myPackageList);
        RecyclerView expiredList = main.findViewById(R.id.packageList);
        String mine = shownText(mineList);
        assertTrue(mine, mine.contains("Blue - Camry\n"));
        assertTrue(mine, mine.contains("3 left /4 X Exterior Wash\n2 left /2 X Interior Wash\n"));
        // The running package shows an expiry 30 days ahead, formatted by day, and it offers no
        // Renew action.
        assertTrue(mine, mine.contains(day(LocalDate.now().plusDays(30))));
        assertFalse(mine, mine.contains("Renew"));
        String expired = shownText(expiredList);
        assertTrue(expired, expired.contains("Blue - Altima\n"));
        assertTrue(expired, expired.contains(day(LocalDate.now().minusDays(1))));

        // Tapping Renew on the expired row starts Expire_Package_Renew_Activity, which is launched
        // from that intent below.
        expiredList.getChildAt(0).findViewById(R.id.tv_renew).performClick();
        SeededGeocoder.addresses.clear(); // no country found: the renewal is paid in AED
        Expire_Package_Renew_Activity renew = launch(Expire_Package_Renew_Activity.class, nextStarted(Expire_Package_Renew_Activity.class));
        assertEquals("180", text(renew, R.id.tv_price));
        type(renew, R.id.et_remark, "Back gate");
        WebviewActivity.approveForTests = true;
        click(renew, R.id.btn_Booking);
        launch(WebviewActivity.class, nextStarted(WebviewActivity.class));
        launch(SuccessTransactionActivity.class, nextStarted(SuccessTransactionActivity.class));
        assertEquals("VECHILESTATUS", nextStarted(MainActivity.class).getStringExtra("message_page"));
        // A renewal adds a new user package for the same vehicle, so the old package id is
        // filtered out to find it. Its expiry is 30 days from today in ISO form.
        List<Map<String, String>> renewed = active(userId).stream()
                .filter(p -> altima.equals(p.get("user_vehicle_id")) && !old.equals(p.get("id"))).collect(Collectors.toList());
        assertEquals(1, renewed.size());
        assertEquals("1", renewed.get(0).get("package_id"));
        assertEquals(LocalDate.now().plusDays(30).toString(), renewed.get(0).get("expiry_date"));
        assertEquals("Back gate", renewed.get(0).get("remark"));
    }

    /** Home's Packages button: the dashboard has loaded the vehicles, then the extras HomeFragment sends. */
    private Package_Booking_Activity openPackages(double lat, double lng) {
        // The extras come from packagesIntent, which launches MainActivity first.
        return launch(Package_Booking_Activity.class, packagesIntent(lat, lng));
    }

    /**
     * The static vehicle list and positions are cleared first, so the wait below can only pass on
     * vehicles loaded by this MainActivity launch and not on leftovers from an earlier test. The
     * intent takes the first loaded vehicle.
     */
    private Intent packagesIntent(double lat, double lng) {
        GlobalControl.dataBeanList = null;
        GlobalControl.vechile_pos = 0;
        Package_Booking_Activity.position = 0;
        launch(MainActivity.class);
        waitFor("the vehicles", () -> GlobalControl.dataBeanList != null && !GlobalControl.dataBeanList.isEmpty());
        Intent intent = new Intent(app, Package_Booking_Activity.class)
                .putExtra("data", GlobalControl.dataBeanList.get(0))
                .putExtra("plan_id", 1)
                .putExtra("charge", "45 ")
                .putExtra("location", "Street 1, City")
                .putExtra("currentLat", lat + "")
                .putExtra("currentLng", lng + "");
        return intent;
    }

    /**
     * Row highlighting is detected by comparing the radio's background ConstantState with that of
     * the select_radio drawable. Drawables loaded from the same resource share one ConstantState,
     * so equal states mean that drawable is set.
     */
    private boolean highlighted(RecyclerView strip, int row) {
        View radio = strip.getChildAt(row).findViewById(R.id.radioButton);
        return radio.getBackground().getConstantState() == app.getDrawable(R.drawable.select_radio).getConstantState();
    }

    private List<Map<String, String>> active(String userId) {
        // Keeps only store rows whose status is "active"; rows without a status are dropped.
        return backend.store().packages(userId).stream().filter(p -> "active".equals(p.get("status"))).collect(Collectors.toList());
    }

    private static String day(LocalDate date) {
        // java.sql.Date.valueOf turns the LocalDate into a Date at local midnight for
        // SimpleDateFormat. The month is the default locale's short name, and it must match the
        // row text because the assertions use contains.
        return new SimpleDateFormat("yyyy-MMM-dd", Locale.getDefault()).format(java.sql.Date.valueOf(date));
    }

    /** A package bought and paid through the backend; returns the user package id. */
    private String buy(String userId, String vehicleId, String packageId) {
        // The draft call returns the new user_package_id under "data". Posting it to add_packages
        // with transaction_status Success marks it paid, which is what makes it active.
        String id = postOk("booking_save_draft", "user_id", userId, "package_id", packageId, "user_vehicle_id", vehicleId,
                "zone_id", "1", "remark", "-").getAsJsonObject("data").get("user_package_id").getAsString();
        postOk("add_packages", "user_id", userId, "user_package_id", id, "transaction_status", "Success");
        return id;
    }
}
