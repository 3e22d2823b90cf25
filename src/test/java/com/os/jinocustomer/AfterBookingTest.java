/*
 * Exercises the screens a customer reaches after booking a wash: the my-bookings tabs, cancel and
 * reschedule, booking and driver details, rating, and Firebase chat. Bookings are made either
 * through the app's own Home, Summary and Payment screens, or straight over HTTP with the fields
 * Payment sends. The backend store is then changed (driver assigned, status set) to put each
 * booking in the state a test needs. A BookingTest instance supplies the sign-in and Summary steps
 * and is pointed at this test's backend and app before every test. RecyclerViews are measured and
 * laid out by hand so their rows exist to read and click.
 */
package com.os.jinocustomer;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.os.jinocustomer.Activity.BookingDetailsActivity;
import com.os.jinocustomer.Activity.ChatFirebaseActivity;
import com.os.jinocustomer.Activity.DriverDetails_Activity;
import com.os.jinocustomer.Activity.DriverRatingActivity;
import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.Payment;
import com.os.jinocustomer.Activity.Summary;
import com.os.jinocustomer.Bean.My_Booking_Model;
import com.os.jinocustomer.Constant.SweaterConstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After booking: my bookings, cancel, details and the driver, rating, chat and messages. */
public class AfterBookingTest extends AppTestBase {

    /** After the first slots Summary offers (today and tomorrow). */
    private static final String IN_TWO_DAYS = LocalDate.now().plusDays(2).toString();

    /** BookingTest's steps (sign-up with a vehicle, home, Summary), run against this test's backend. */
    private final BookingTest steps = new BookingTest();
    /**
     * Set by each test from signedInWithVehicle before any booking helper runs; book and
     * rateDriver read it, and the chat paths are built from it.
     */
    private String userId;

    @Before
    public void shareTheBackend() {
        // Replacing these fields on the BookingTest built in the field initializer makes its steps
        // hit the same store this test asserts on.
        steps.backend = backend;
        steps.app = app;
    }

    @Test
    public void twoBookingsMadeInTheAppShowInTheirTabsAndAnEmptyTabSaysNotFound() {
        userId = steps.signedInWithVehicle();
        Intent afterPayment = bookThroughTheApp();
        String first = backend.store().bookings(userId).get(0).get("id");
        // Setting status 2 on the first booking before the second is made gives one booking in
        // that status and one still open; the upcoming tab later shows only the open one.
        backend.store().setBookingStatus(first, "2");
        bookThroughTheApp();
        String second = backend.store().bookings(userId).get(1).get("id");

        // Built with a controller rather than launch, so the same activity can later be paused and
        // resumed; the intent is the one Payment started.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, afterPayment).setup();
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitForTheNetwork();
        assertEquals(2, rowCount(list));
        for (int i = 0; i < 2; i++) {
            // Rows are expected newest first: row 0 shows bookings index 1 and row 1 shows index
            // 0.
            Map<String, String> booking = backend.store().bookings(userId).get(1 - i);
            assertShows(row(list, i, R.id.ll_main), "Silver Wash", "Toyota Camry", booking.get("booking_date"),
                    "Location - " + booking.get("booking_address"), "Price - 30 AED");
        }
        // Only row 0, the second booking and the one still open, offers cancel and reschedule.
        assertEquals(View.VISIBLE, row(list, 0, R.id.cancelRescheduleLL).getVisibility());
        assertEquals(View.GONE, row(list, 1, R.id.cancelRescheduleLL).getVisibility());
        row(list, 0, R.id.ll_main).performClick();
        // Tapping a booking with no assigned driver shows this toast; the activity this test
        // checks for it is none.
        waitForToast("No driver has been assigned yet.");

        click(main, R.id.txtupcomingbooking);
        waitFor("the open booking alone", () -> rowCount(list) == 1);
        assertShows(row(list, 0, R.id.ll_main), "Silver Wash", "Toyota Camry", steps.chosenDate);
        // Pausing and resuming must keep the upcoming tab, so the list is counted again once the
        // reloads settle.
        controller.pause().resume();
        waitForTheNetwork();
        assertEquals("the upcoming tab after leaving and coming back", 1, rowCount(list));

        // With the remaining booking also at status 2 the upcoming tab is empty: the list is
        // hidden and the not-found text shows.
        backend.store().setBookingStatus(second, "2");
        click(main, R.id.txtupcomingbooking);
        waitFor("the not-found text", () -> main.findViewById(R.id.tv_not_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aReasonCancelsTheBookingAndABlankOneDoesNothing() {
        userId = steps.signedInWithVehicle();
        String booking = book("10:00");
        MainActivity main = openMyBookings();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor("the booking", () -> rowCount(list) == 1);

        row(list, 0, R.id.tv_Cancel).performClick();
        // getLatestDialog returns the cancel dialog the row just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.text_msg)).setText("   ");
        dialog.findViewById(R.id.btn_dialog).performClick();
        // A reason made only of spaces must leave the dialog open and the stored status at 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("1", backend.store().booking(booking).get("status"));

        ((TextView) dialog.findViewById(R.id.text_msg)).setText("Plans changed");
        dialog.findViewById(R.id.btn_dialog).performClick();
        waitForToast("Booking cancelled successfully.");
        assertFalse(dialog.isShowing());
        // A cancelled booking is stored with status 8 and the typed reason.
        assertEquals("8", backend.store().booking(booking).get("status"));
        assertEquals("Plans changed", backend.store().booking(booking).get("cancel_reason"));
        // The adapter count is used here because rowCount returns 0 for a hidden list, which could
        // pass before the row is really gone.
        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_not_found).getVisibility());
    }

    @Test
    public void afterOneCancelEachRowLeftActsOnItsOwnBooking() {
        userId = steps.signedInWithVehicle();
        String camry = book("10:00");
        // The second booking uses an added vehicle, the one shown as Nissan Patrol, so the two
        // rows can be told apart; only the Camry gets a driver.
        String patrol = book("11:00", addVehicle(userId, "2", "5", "22222"));
        backend.store().assignDriver(camry, "101");
        MainActivity main = launch(MainActivity.class);
        // Waits until the home screen shows the plate A-12345 before switching to the bookings
        // fragment.
        waitFor("the vehicles", () -> shownText(main.getWindow().getDecorView()).contains("A-12345"));
        main.displayView(SweaterConstant.MYBOOKINGFRAGMENT, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitForTheNetwork();
        assertEquals(2, rowCount(list));
        // The newest booking, the Patrol, is expected on top, so the first cancel hits it.
        assertShows(row(list, 0, R.id.ll_main), "Nissan Patrol");
        cancel(row(list, 0, R.id.tv_Cancel), "Plans changed");
        waitFor("one row", () -> list.getAdapter().getItemCount() == 1);
        // Patrol at 8 and Camry still at 1, joined into one string so a failure shows both.
        assertEquals("8|1", backend.store().booking(patrol).get("status") + "|" + backend.store().booking(camry).get("status"));

        // Once the list has shrunk, row 0 must be bound to the Camry: details, reschedule and
        // cancel must each carry its booking id.
        row(list, 0, R.id.ll_main).performClick();
        Intent details = nextStarted(BookingDetailsActivity.class);
        // The details intent carries the row's model as a parcelable under the key data.
        assertEquals(camry, ((My_Booking_Model.ResponseBean.DataBean) details.getParcelableExtra("data")).getBooking_id());
        row(list, 0, R.id.tv_Reschedule).performClick();
        assertEquals(camry, nextStarted(Summary.class).getStringExtra("bookingid"));
        cancel(row(list, 0, R.id.tv_Cancel), "No longer needed");
        waitFor("no row", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("8", backend.store().booking(camry).get("status"));
    }

    @Test
    public void rescheduleStoresTheNewSlot() {
        userId = steps.signedInWithVehicle();
        String booking = book("10:00");
        MainActivity main = launch(MainActivity.class);
        waitFor("the vehicle", () -> shownText(main.getWindow().getDecorView()).contains("A-12345"));
        main.displayView(SweaterConstant.MYBOOKINGFRAGMENT, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor("the booking", () -> rowCount(list) == 1);

        row(list, 0, R.id.tv_Reschedule).performClick();
        Summary summary = launch(Summary.class, nextStarted(Summary.class));
        // The first slot Summary offers is today or tomorrow, never IN_TWO_DAYS, so the
        // assertNotEquals below proves the stored date really moved.
        steps.chooseSilverAndFirstSlot(summary);
        type(summary, R.id.et_remark, "Gate 3");
        click(summary, R.id.btn_Confirm);
        waitForToast("Booking rescheduled successfully.");
        // Summary finishes itself after a successful reschedule.
        assertTrue(summary.isFinishing());
        assertNotEquals(IN_TWO_DAYS, steps.chosenDate);
        assertEquals(steps.chosenDate, backend.store().booking(booking).get("booking_date"));
        assertEquals(steps.chosenTime, backend.store().booking(booking).get("booking_time"));
        // Rescheduling updates the same booking instead of adding a second one.
        assertEquals(1, backend.store().bookings(userId).size());
    }

    @Test
    public void detailsShowTheDriverAndTheCallAndWhatsappTapsDialHisNumber() {
        userId = steps.signedInWithVehicle();
        // A booking completed and rated 4 for driver 101 gives him the rating the details screen
        // shows; the second booking, with the same driver and still scheduled, is made after it.
        rateDriver(book("10:00"), "101", "4");
        backend.store().assignDriver(book("11:00"), "101");
        // Location is denied first, so the map's my-location layer starts off and the grant below
        // can be seen to switch it on.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        BookingDetailsActivity details = openDetails();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(map[0].isMyLocationEnabled());
        // After allow, the same map must have the my-location layer on.
        allow(details);
        assertTrue(map[0].isMyLocationEnabled());
        assertEquals("Ahmed Khan", text(details, R.id.tv_driver_name));
        assertEquals("4/5", text(details, R.id.ratingRatio));
        assertEquals(4f, ((MaterialRatingBar) details.findViewById(R.id.rating_bar)).getRating(), 0.01);
        assertEquals("Scheduled", text(details, R.id.textDetail));
        click(details, R.id.img_call);
        // The first tap without CALL_PHONE only requests the permission; the call starts on the
        // tap after it is granted.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        allow(details);
        click(details, R.id.img_call);
        assertStarted(Intent.ACTION_CALL, "tel:501110101");

        click(details, R.id.tv_view_detail);
        DriverDetails_Activity driver = launch(DriverDetails_Activity.class, nextStarted(DriverDetails_Activity.class));
        assertEquals("501110101", text(driver, R.id.tv_driver_number));
        assertEquals("Cash", text(driver, R.id.tv_payment_mode));
        assertEquals("30 AED", text(driver, R.id.tv_amount));
        click(driver, R.id.tv_driver_number);
        assertStarted(Intent.ACTION_CALL, "tel:501110101");
        click(driver, R.id.imvWhatsapp);
        // With no package named com.whatsapp installed, the tap only shows this toast. After a
        // PackageInfo with that name is installed, the same tap opens the api.whatsapp.com link
        // with the driver's number.
        waitForToast("Whatsapp app not installed in your phone");
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        click(driver, R.id.imvWhatsapp);
        assertStarted(Intent.ACTION_VIEW, "https://api.whatsapp.com/send?phone=501110101");
    }

    @Test
    public void fourStarsReachTheBackendAndTheBookingNoLongerAsksForARating() {
        userId = steps.signedInWithVehicle();
        String booking = book("10:00");
        backend.store().assignDriver(booking, "101");
        // A booking with a driver at status 2 is one whose row opens the rating screen instead of
        // details.
        backend.store().setBookingStatus(booking, "2");
        MainActivity main = openMyBookings();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor("the booking", () -> rowCount(list) == 1);

        row(list, 0, R.id.ll_main).performClick();
        Intent intent = nextStarted(DriverRatingActivity.class);
        assertEquals(booking, intent.getStringExtra("bookingId"));
        DriverRatingActivity rating = launch(DriverRatingActivity.class, intent);
        // The driver's first name arrives asynchronously, so it is waited for before the price is
        // read.
        waitFor("the driver's name", () -> "Ahmed".equals(text(rating, R.id.user_profile_name_tv)));
        assertEquals("30", text(rating, R.id.price_tv));
        ((MaterialRatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        click(rating, R.id.btn_signin);
        waitForToast("Thank you for rating.");
        assertTrue(rating.isFinishing());
        Map<String, String> stored = backend.store().ratings().get(0);
        assertEquals("4", stored.get("rating"));
        assertEquals("101", stored.get("driver_id"));
        // After rating, is_rating is stored as 1, and reopening my bookings then sends the same
        // row to BookingDetailsActivity.
        assertEquals("1", backend.store().booking(booking).get("is_rating"));

        main = openMyBookings();
        RecyclerView again = main.findViewById(R.id.recyclerView);
        waitFor("the booking", () -> rowCount(again) == 1);
        row(again, 0, R.id.ll_main).performClick();
        nextStarted(BookingDetailsActivity.class);
    }

    @Test
    public void chatWithTheDriverIsStoredShownLiveAndListedOnMessages() {
        userId = steps.signedInWithVehicle();
        backend.store().assignDriver(book("10:00"), "101");
        BookingDetailsActivity details = openDetails();
        click(details, R.id.tv_view_detail);
        DriverDetails_Activity driver = launch(DriverDetails_Activity.class, nextStarted(DriverDetails_Activity.class));
        click(driver, R.id.img_chat);
        // Built with a controller so this first chat screen can be destroyed later while a second
        // one stays open.
        ActivityController<ChatFirebaseActivity> chatScreen = Robolectric.buildActivity(ChatFirebaseActivity.class,
                nextStarted(ChatFirebaseActivity.class)).setup();
        ChatFirebaseActivity chat = chatScreen.get();
        // Chat history is keyed driverId_userId, here 101_ followed by the signed-in id.
        String key = "101_" + userId;

        // Sending with an empty box is refused and writes nothing to the history.
        click(chat, R.id.submit_btn);
        waitForToast("Enter more Characters");
        assertTrue(messages("ChatHistory/" + key).isEmpty());

        type(chat, R.id.edittext_msg, "Is the car ready?");
        click(chat, R.id.submit_btn);
        RecyclerView chatList = chat.findViewById(R.id.messageRecyclerView);
        waitFor("the sent message", () -> shown(chatList).contains("Is the car ready?"));
        List<Map<String, Object>> history = messages("ChatHistory/" + key);
        assertEquals(1, history.size());
        assertEquals("Is the car ready?|" + userId + "|101", history.get(0).get("Message") + "|" + history.get(0).get("SenderId")
                + "|" + history.get(0).get("ReciverId"));
        // The app writes one timestamp into both Date and Time.
        assertEquals(history.get(0).get("Date"), history.get(0).get("Time"));
        assertEquals("Is the car ready?", text(chatList.getChildAt(0), R.id.tv_sender_message));
        assertEquals(View.VISIBLE, chatList.getChildAt(0).findViewById(R.id.sender_linear_layout).getVisibility());
        // Each side of the conversation gets exactly one Recents entry.
        assertEquals(1, messages("Recents/" + userId).size());
        assertEquals(1, messages("Recents/101").size());
        // The chat notification reaches the backend separately, so it is waited for.
        waitFor("the chat notification", () -> backend.store().chatMessages().size() == 1);
        Map<String, String> push = backend.store().chatMessages().get(0);
        assertEquals("Is the car ready?|" + userId + "|101", push.get("msg") + "|" + push.get("sender_id") + "|" + push.get("receiver_id"));
        assertEquals("", text(chat, R.id.edittext_msg));

        // A driver reply written straight into the same ChatHistory path must appear live in the
        // open chat.
        Map<String, Object> reply = new HashMap<>();
        reply.put("Message", "Yes, ten minutes");
        reply.put("SenderId", "101");
        reply.put("ReciverId", userId);
        reply.put("Sendername", "Ahmed");
        reply.put("Date", "2024-01-01 10:00:00");
        FirebaseDatabase.getInstance().getReference().child("ChatHistory").child(key).push().setValue(reply);
        waitFor("the driver's reply", () -> shown(chatList).contains("Yes, ten minutes"));

        // The message_page extra set to msg opens MainActivity on the messages list.
        Intent contactChat = new Intent(app, MainActivity.class).putExtra("message_page", "msg");
        MainActivity main = launch(MainActivity.class, contactChat);
        RecyclerView conversations = main.findViewById(R.id.recyclerView);
        waitFor("the conversation", () -> rowCount(conversations) == 1);
        // A row joins the driver's full name and the last message with a newline.
        assertTrue(shown(conversations).contains("Ahmed Khan\nIs the car ready?"));
        row(conversations, 0, R.id.row_bg).performClick();
        ChatFirebaseActivity reopened = launch(ChatFirebaseActivity.class, nextStarted(ChatFirebaseActivity.class));
        RecyclerView reopenedList = reopened.findViewById(R.id.messageRecyclerView);
        waitFor("the history", () -> rowCount(reopenedList) == 2);
        assertTrue(shown(reopenedList).contains("Yes, ten minutes"));
        assertEquals("Is the car ready?", text(reopenedList.getChildAt(0), R.id.tv_sender_message));
        assertEquals(View.VISIBLE, reopenedList.getChildAt(0).findViewById(R.id.sender_linear_layout).getVisibility());

        // Once the first chat screen is destroyed, a new message must reach only the reopened one:
        // its list grows to 3 while the old adapter stays at 2.
        chatScreen.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("ChatHistory").child(key).push().setValue(reply);
        waitFor("the third message", () -> rowCount(reopenedList) == 3);
        assertEquals(2, chatList.getAdapter().getItemCount());

        // Rewriting the Recents entry with the reply, now with a Receivername, must update the
        // messages row live, showing the sender name Ahmed.
        reply.put("Receivername", "Sara Ali");
        FirebaseDatabase.getInstance().getReference().child("Recents").child(userId).child(key).setValue(reply);
        waitFor("the reply listed under the driver's name", () -> shown(conversations).contains("Ahmed\nYes, ten minutes"));
    }

    // ---- steps ----

    /** Home, Summary (Silver, the first slot, a remark) and a cash payment; returns the intent Payment opens. */
    private Intent bookThroughTheApp() {
        steps.openHome(true);
        Summary summary = steps.openSummary();
        steps.chooseSilverAndFirstSlot(summary);
        type(summary, R.id.et_remark, "Gate 3");
        click(summary, R.id.btn_Confirm);
        Payment payment = launch(Payment.class, nextStarted(Payment.class));
        click(payment, R.id.btn_PayNow);
        return nextStarted(MainActivity.class);
    }

    private String book(String time) {
        return book(time, backend.store().vehicles(userId).get(0).get("id"));
    }

    /** A Silver cash booking of the vehicle in two days, drafted and saved over HTTP as Payment does; returns its id. */
    private String book(String time, String vehicleId) {
        // Flat key and value pairs in the order post sends them; latitude and longitude become
        // strings by concatenation with an empty string.
        String[] fields = {"user_id", userId, "plan_id", "1", "booking_type", "2", "transaction_status", "Success",
                "user_vehicle_id", vehicleId, "booking_address", "Dubai Mall",
                "latitude", "" + DUBAI_LAT, "longitude", "" + DUBAI_LNG, "payment_type", "1", "charges", "30",
                "transaction_id", "", "booking_date", IN_TWO_DAYS, "booking_time", time, "remark", "", "language", "eng"};
        JsonObject draft = post("booking_save_draft", fields).getAsJsonObject("data");
        // The save repeats every draft field and appends the two ids the draft returned, so 30
        // entries become 34.
        String[] save = Arrays.copyOf(fields, fields.length + 4);
        save[fields.length] = "booking_id";
        save[fields.length + 1] = draft.get("booking_id").getAsString();
        save[fields.length + 2] = "transaction_table_id";
        save[fields.length + 3] = draft.get("transaction_table_id").getAsString();
        postOk("booking_saves", save);
        return draft.get("booking_id").getAsString();
    }

    /** The row's Cancel, then the reason and the dialog's button. */
    private void cancel(View cancelButton, String reason) {
        cancelButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.text_msg)).setText(reason);
        dialog.findViewById(R.id.btn_dialog).performClick();
        // Waits only for the success toast; callers check the row count and the stored status
        // themselves.
        waitForToast("Booking cancelled successfully.");
    }

    /** The washer completes the booking and the customer rates him (the app's own rating path is tested above). */
    private void rateDriver(String bookingId, String washerId, String stars) {
        backend.store().assignDriver(bookingId, washerId);
        backend.store().setBookingStatus(bookingId, "2");
        post("driver_rating", "user_id", userId, "booking_id", bookingId, "booking_driver_id", washerId, "rating", stars);
    }

    /** The bookings screen as Payment opens it after a booking, once both of its loads have answered. */
    private MainActivity openMyBookings() {
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("message_page", "MYBOOKING"));
        // Waits for the network, so callers see rows that already reflect the backend.
        waitForTheNetwork();
        return main;
    }

    /** The details of the first booking with a driver, opened by its row. */
    private BookingDetailsActivity openDetails() {
        MainActivity main = openMyBookings();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Only row 0 is opened, so callers must arrange for the booking on top to have a driver.
        waitFor("the bookings", () -> rowCount(list) > 0);
        row(list, 0, R.id.ll_main).performClick();
        return launch(BookingDetailsActivity.class, nextStarted(BookingDetailsActivity.class));
    }

    private void assertStarted(String action, String uri) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /** The children of a database path, each as a map (read through a value listener). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> messages(String path) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean[] read = new boolean[1];
        // The listener stays registered after its first callback. The read flag lets only the
        // first snapshot fill the list, so later changes under the path cannot alter the returned
        // result.
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!read[0]) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        // Each child is read as a raw Map, which is why the unchecked warning is
                        // suppressed.
                        out.add(child.getValue(Map.class));
                    }
                    read[0] = true;
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        waitFor("the database", () -> read[0]);
        return out;
    }

    private static int rowCount(RecyclerView list) {
        // A missing, hidden or adapterless list counts as zero rows, so waits on rowCount can pass
        // while the not-found text replaces the list.
        if (list == null || list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return 0;
        }
        layout(list);
        // Counts attached child views after layout, meaning the rows that fit in 1080 by 1920, not
        // the adapter's item count.
        return list.getChildCount();
    }

    private static String shown(RecyclerView list) {
        layout(list);
        return shownText(list);
    }

    private static void assertShows(View view, String... texts) {
        String shown = shownText(view);
        for (String text : texts) {
            // Each text must be followed by a newline in the joined view text, so it has to end a
            // shown item: Price - 30 AED would not match inside Price - 30 AEDX.
            assertTrue(shown, shown.contains(text + "\n"));
        }
    }

    private static View row(RecyclerView list, int position, int id) {
        layout(list);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the call then throws. When the row's root carries the requested id, the root itself is
        // returned.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return row.getId() == id ? row : row.findViewById(id);
    }

    private static void layout(RecyclerView list) {
        // Exact 1080 by 1920 specs make RecyclerView bind and attach rows without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
