/*
 * Robolectric tests for input that reaches the app from outside. Firebase push data is delivered
 * to MyFirebaseMessagingService, and the tests check the notification it posts and the screens its
 * type or its tap opens; CancelNotification must remove that notification. SMS broadcasts must
 * reach SmsReceiver only while VerifyOTP is open, and SendBottomSheetFragment must return its text
 * to TestingActivity. Pushes are delivered by calling onMessageReceived on a freshly created
 * service, and SMS by broadcasting a hand-built SMS_RECEIVED intent. GlobalControl.myBookingLIst
 * is shared static state: one test fills it, and it is cleared after every test.
 */
package com.os.jinocustomer;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.android.internal.telephony.GsmAlphabet;
import com.os.jinocustomer.Activity.CancelNotification;
import com.os.jinocustomer.Activity.DriverRatingActivity;
import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.SplashActivity;
import com.os.jinocustomer.Activity.TestingActivity;
import com.os.jinocustomer.Activity.VerifyOTP;
import com.os.jinocustomer.Bean.My_Booking_Model;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Firebase.MyFirebaseMessagingService;
import com.os.jinocustomer.Fragment.SendBottomSheetFragment;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.receiver.SmsReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, CancelNotification, SMS code reading on VerifyOTP and the test screen's bottom sheet. */
public class MessagingTest extends AppTestBase {

    @After
    public void clearBookings() {
        // The list is static and outlives a test, so cached bookings would otherwise carry over
        // into the next test.
        GlobalControl.myBookingLIst.clear();
    }

    @Test
    public void paymentConfirmedOpensRatingAndPostsANotificationThatOpensSplash() {
        MySharedPreferences.setUserId(app, "7");
        MySharedPreferences.setVechileAdd(app, true);
        // The two notifications stored for user 7 are what the unread count of 2 checked below
        // should reflect.
        backend.store().notify("7", "BookingConfirmed", "Your booking 12 is confirmed.", "12");
        backend.store().notify("7", "PaymentConfirmed", "Payment received for booking 12.", "12");

        push(Map.of("type", "PaymentConfirmed", "message", "Payment received for booking 12.", "booking_id", "12"));
        // A PaymentConfirmed push opens the rating screen right away, carrying the booking id from
        // the push.
        assertEquals("12", nextStarted(DriverRatingActivity.class).getStringExtra("bookingId"));
        waitFor("the unread count", () -> "2".equals(MySharedPreferences.getNotificationCount(app)));

        PendingIntent pending = onlyNotification().getNotification().contentIntent;
        assertTrue("Android 12+ refuses a PendingIntent neither mutable nor immutable",
                (shadowOf(pending).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
        // getSavedIntent gives the intent the notification fires when it is tapped.
        Intent tap = shadowOf(pending).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("12", tap.getStringExtra("bookingId"));
        // Splash passes the booking id and the message on to MainActivity.
        launch(SplashActivity.class, tap);
        Intent main = nextStarted(MainActivity.class);
        assertEquals("12", main.getStringExtra("bookingId"));
        assertEquals("Payment received for booking 12.", main.getStringExtra("message"));
    }

    @Test
    public void plainMessageOnlyPostsANotificationThatCancelNotificationRemoves() {
        // A push with no type is handled only as a notification.
        push(Map.of("message", "Your car wash has started."));
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started, so a plain message opens no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        StatusBarNotification posted = onlyNotification();
        assertEquals("Your car wash has started.", posted.getNotification().extras.getCharSequence("android.text").toString());

        // The notification's id is passed as a string, the form CancelNotification reads.
        CancelNotification cancel = launch(CancelNotification.class,
                new Intent(app, CancelNotification.class).putExtra("id", String.valueOf(posted.getId())));
        assertEquals(0, notificationManager().getActiveNotifications().length);
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void completedOpensRatingOnlyForACachedBookingOfPaymentTypeTwo() {
        Gson gson = new Gson();
        // Two cached bookings are built from JSON: 12 with payment type 1 and 13 with payment type
        // 2.
        GlobalControl.myBookingLIst.add(gson.fromJson("{\"booking_id\":\"12\",\"payment_type\":\"1\"}", My_Booking_Model.ResponseBean.DataBean.class));
        GlobalControl.myBookingLIst.add(gson.fromJson("{\"booking_id\":\"13\",\"payment_type\":\"2\"}", My_Booking_Model.ResponseBean.DataBean.class));

        push(Map.of("type", "Completed", "message", "Booking 12 is completed.", "booking_id", "12"));
        shadowOf(Looper.getMainLooper()).idle();
        // Booking 12 has payment type 1, so its Completed push opens no rating screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        push(Map.of("type", "Completed", "message", "Booking 13 is completed.", "booking_id", "13"));
        assertEquals("13", nextStarted(DriverRatingActivity.class).getStringExtra("bookingId"));
    }

    @Test
    public void smsDigitsReachTheOpenOtpScreenAndAnSmsWithoutItIsIgnored() throws Exception {
        // With no listener bound, the receiver must not log a code.
        SmsReceiver.bindListener(null);
        app.sendBroadcast(sms("Your code is 1234"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Otp Receive").isEmpty());

        VerifyOTP verify = launch(VerifyOTP.class, new Intent(app, VerifyOTP.class).putExtra("user_id", "7")
                .putExtra("mobile_no", "501234567").putExtra("language", "en").putExtra("code", "+971"));
        // Opening VerifyOTP must request RECEIVE_SMS among its permissions.
        assertTrue("VerifyOTP asks for RECEIVE_SMS", Arrays.asList(shadowOf(verify).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECEIVE_SMS));
        app.sendBroadcast(sms("Your code is 1234"));
        shadowOf(Looper.getMainLooper()).idle();
        // All log messages are joined with commas, so only a single log of 1234 passes; a
        // duplicate would read 1234,1234.
        assertEquals("1234", ShadowLog.getLogsForTag("Otp Receive").stream().map(l -> l.msg).collect(Collectors.joining(",")));
        assertFalse(verify.isFinishing());
    }

    @Test
    public void sheetHandsItsTextToTheTestScreenAndCloses() {
        ActivityController<TestingActivity> controller = Robolectric.buildActivity(TestingActivity.class).setup();
        click(controller.get(), R.id.button);
        // The activity is recreated, as on a screen rotation, with the sheet still open, so the
        // sheet must survive the recreation.
        TestingActivity testing = controller.recreate().get(); // a turn of the screen keeps the open sheet
        SendBottomSheetFragment sheet = sheet(testing);
        EditText field = sheet.getDialog().findViewById(R.id.sendEt);
        assertEquals("Open", field.getText().toString());

        field.setText("SAVE10");
        sheet.getDialog().findViewById(R.id.sendBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SAVE10", ((Button) testing.findViewById(R.id.button)).getText().toString());
        // A drawable placed at the button's start with non-zero width means the icon was set with
        // bounds.
        assertTrue(((Button) testing.findViewById(R.id.button)).getCompoundDrawables()[0].getBounds().width() > 0);
        // Once the sheet is dismissed it is no longer in the fragment manager, so the lookup
        // returns null.
        assertNull(sheet(testing));
    }

    /** Delivers a push as Firebase would, to the service the manifest declares. */
    private void push(Map<String, String> data) {
        Bundle bundle = new Bundle();
        // Every value goes in as a string, the form RemoteMessage reads data from.
        data.forEach(bundle::putString);
        // A new service is built and created for each push, so no state from an earlier push stays
        // in the instance.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private StatusBarNotification onlyNotification() {
        StatusBarNotification[] active = notificationManager().getActiveNotifications();
        // More or fewer than one active notification fails the test here.
        assertEquals(1, active.length);
        return active[0];
    }

    /** The broadcast the phone sends for an incoming SMS: one GSM SMS-DELIVER PDU of 7-bit text. */
    private static Intent sms(String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0x00, 0x04, 0x04, (byte) 0x81, 0x55, 0x05, 0x00, 0x00, 0x42, 0x10, 0x10, 0x00, 0x00, 0x00, 0x00});
        // The text is packed as 7-bit GSM characters and forms the user data that follows the
        // fixed header bytes; the "3gpp" format extra tells the platform to parse the PDU as GSM.
        pdu.write(GsmAlphabet.stringToGsm7BitPacked(text));
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    private static SendBottomSheetFragment sheet(TestingActivity testing) {
        // Scans the attached fragments and returns the first sheet; null when none is attached,
        // which the final check relies on.
        for (Fragment fragment : testing.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SendBottomSheetFragment) {
                return (SendBottomSheetFragment) fragment;
            }
        }
        return null;
    }
}
