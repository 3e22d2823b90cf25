/*
 * Exercises the screens reached from MainActivity's drawer against the test backend: notifications
 * raised by referral sign-ups, profile editing, language, FAQ, contact per country, credits and
 * free bookings. signIn creates the user over HTTP, then passes VerifyOTP by typing the OTP the
 * store recorded. signUpOverHttp adds other users with a sponsor code, which is how notifications
 * and points arise. open taps a drawer entry by its title. Assertions read the views,
 * MySharedPreferences and backend.store().
 */
package com.os.jinocustomer;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookActivity;
import com.os.jinocustomer.Activity.EditProfile;
import com.os.jinocustomer.Activity.InitialAdd_Vechile_Activity;
import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.NotificationActivity;
import com.os.jinocustomer.Activity.VerifyOTP;
import com.os.jinocustomer.Utils.MySharedPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications, profile, language, FAQ, contact, credits and free bookings, from the drawer of MainActivity. */
public class ProfileAndHelpTest extends AppTestBase {

    @Test
    public void notificationsFromBackendEventsAreReadDeletedAndCleared() {
        // Two sign-ups using this user's referral code raise two notifications for them. The
        // unread count then lands in MySharedPreferences, and the badge shows it.
        String me = signIn("Sara Ali", "sara@mail.example", "509876543");
        String code = backend.store().user(me).get("referral_code");
        signUpOverHttp("Omar", "", "502222222", code);
        signUpOverHttp("Lina", "", "503333333", code);
        MainActivity main = launch(MainActivity.class);
        waitFor("the unread count", () -> "2".equals(MySharedPreferences.getNotificationCount(app)));
        // The badge is read after a drawer entry has been opened, both here and after a
        // notification is read.
        open(main, "FAQ");
        assertEquals("2", ((TextView) main.findViewById(R.id.singleCount)).getText().toString());

        click(main, R.id.imvNotification);
        NotificationActivity list = launch(NotificationActivity.class, nextStarted(NotificationActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("two rows", () -> rows.getChildCount() == 2);
        // Both messages are checked with contains, so the row order is not asserted.
        assertTrue(shownText(rows).contains("Lina joined with your referral code."));
        assertTrue(shownText(rows).contains("Omar joined with your referral code."));

        // Tapping a row marks exactly one notification read at the backend, and the stored count
        // drops from 2 to 1.
        rows.getChildAt(0).findViewById(R.id.msgLayout).performClick();
        waitFor("one read at the backend", () -> backend.store().notifications(me).stream().filter(n -> "1".equals(n.get("is_read"))).count() == 1);
        waitFor("the count lowered", () -> "1".equals(MySharedPreferences.getNotificationCount(app)));
        open(main, "FAQ");
        assertEquals("1", ((TextView) main.findViewById(R.id.singleCount)).getText().toString());

        rows.getAdapter().notifyDataSetChanged();
        // The screen's delete icon is tapped before a row's own delete icon. The test then expects
        // one notification left, both in the adapter and in the store.
        click(list, R.id.imvDelete);
        rows.getChildAt(0).findViewById(R.id.imvDelete).performClick();
        waitFor("one row", () -> rows.getAdapter().getItemCount() == 1 && backend.store().notifications(me).size() == 1);
        // Clear all empties the store and the adapter and shows tvNotFound.
        click(list, R.id.tvClearAll);
        waitFor("an empty list", () -> list.findViewById(R.id.tvNotFound).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, backend.store().notifications(me).size());
    }

    @Test
    public void profileStoresNameAndEmailAndTheDrawerFollows() {
        String me = signIn("Sara Ali", "sara@mail.example", "509876543");
        SeededGeocoder.addresses.clear(); // no country found: the form is still filled
        MainActivity main = launch(MainActivity.class);
        open(main, "Profile");
        EditProfile edit = launch(EditProfile.class, nextStarted(EditProfile.class));
        // The mobile is shown with the +971 code that signIn passes to VerifyOTP.
        assertEquals("+971 509876543", ((TextView) edit.findViewById(R.id.et_usermobile)).getText().toString());

        // btn_UpdatePassword is the save button on this form, and "sara@mail" is rejected by its
        // email check with a toast.
        type(edit, R.id.et_useremail, "sara@mail");
        click(edit, R.id.btn_UpdatePassword);
        waitForToast("Please enter valid user email id");

        type(edit, R.id.et_username, "Sara Hassan");
        type(edit, R.id.et_useremail, "sara.h@mail.example");
        click(edit, R.id.btn_UpdatePassword);
        // The screen finishing is taken as the sign that the save completed. The store then holds
        // the new name and email, img stays "" because no image was chosen, and nothing was
        // inserted through the content resolver.
        waitFor("the screen to close", edit::isFinishing);
        assertEquals("Sara Hassan", backend.store().user(me).get("first_name"));
        assertEquals("sara.h@mail.example", backend.store().user(me).get("email"));
        assertEquals("", backend.store().user(me).get("img"));
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        // The already open dashboard shows the new name, and so does a fresh MainActivity, whose
        // text is trimmed before comparing.
        assertEquals("Sara Hassan", ((TextView) main.findViewById(R.id.user_profile_name_tv)).getText().toString());
        MainActivity again = launch(MainActivity.class);
        assertEquals("Sara Hassan", ((TextView) again.findViewById(R.id.user_profile_name_tv)).getText().toString().trim());
        open(again, "Profile");
        EditProfile reopened = launch(EditProfile.class, nextStarted(EditProfile.class));
        // The reopened form must be prefilled with the saved name and email.
        assertEquals("Sara Hassan|sara.h@mail.example", ((TextView) reopened.findViewById(R.id.et_username)).getText() + "|"
                + ((TextView) reopened.findViewById(R.id.et_useremail)).getText());
    }

    @Test
    public void arabicIsStoredAndSentWhereTheStoredLanguageIsRead() {
        signIn("Sara Ali", "sara@mail.example", "509876543");
        MainActivity main = launch(MainActivity.class);
        open(main, "Language");
        // Choosing Arabic stores "ara". The later profile save, made without editing anything,
        // must send language=ara, which lastRequest reads back from the backend.
        click(main, R.id.rbArabic);
        assertEquals("ara", MySharedPreferences.getLanguage(app));

        open(main, "Profile");
        EditProfile edit = launch(EditProfile.class, nextStarted(EditProfile.class));
        click(edit, R.id.btn_UpdatePassword);
        waitFor("the screen to close", edit::isFinishing);
        assertEquals("ara", backend.store().lastRequest("my_profile").get("language"));
    }

    @Test
    public void faqListsTheBackendsQuestionsAndExpandsAnAnswer() {
        signIn("Sara Ali", "sara@mail.example", "509876543");
        MainActivity main = launch(MainActivity.class);
        open(main, "FAQ");
        ExpandableListView faq = main.findViewById(R.id.lvExp);
        waitFor("the questions", () -> shownText(faq).contains("Can I cancel a booking?"));
        assertTrue(shownText(faq).contains("How do I book a wash?"));

        // Position 1 with id 1 names the second question group. Expanding it puts its answer text
        // into the list.
        faq.performItemClick(faq.getChildAt(1), 1, 1);
        waitFor("the answer", () -> shownText(faq).contains("a scheduled booking can be cancelled from My Bookings"));
    }

    @Test
    public void contactShowsTheBranchOfTheCountry() {
        signIn("Sara Ali", "sara@mail.example", "509876543");
        MainActivity main = launch(MainActivity.class);
        open(main, "Contact");
        // With the default Dubai location, the UAE branch number is shown.
        waitFor("the UAE number", () -> "+971 501234567".equals(((TextView) main.findViewById(R.id.phoneNo)).getText().toString()));

        // inCountry switches the device to Qatar, so Contact shows the Qatar number. After
        // switching back and clearing the geocoder, it falls back to the UAE number.
        inCountry("Qatar", DOHA_LAT, DOHA_LNG);
        open(main, "Contact");
        waitFor("the Qatar number", () -> "+974 55123456".equals(((TextView) main.findViewById(R.id.phoneNo)).getText().toString()));

        inCountry("United Arab Emirates", DUBAI_LAT, DUBAI_LNG);
        SeededGeocoder.addresses.clear();
        open(main, "Contact");
        waitFor("the UAE number without a geocoded country", () -> "+971 501234567".equals(((TextView) main.findViewById(R.id.phoneNo)).getText().toString()));
    }

    @Test
    public void creditsShowCodeAndPointsAndCopyTheCode() {
        String me = signIn("Sara Ali", "sara@mail.example", "509876543");
        String code = backend.store().user(me).get("referral_code");
        signUpOverHttp("Omar", "", "502222222", code);
        MainActivity main = launch(MainActivity.class);
        open(main, "Credits");
        // One sign-up with the code gives the asserted 50 points. The code and the points come
        // from the backend, so the test waits for both.
        waitFor("the code and points", () -> code.equals(((TextView) main.findViewById(R.id.tv_referral_code)).getText().toString())
                && "50".equals(((TextView) main.findViewById(R.id.tv_points)).getText().toString()));

        click(main, R.id.copyText);
        // Copying shows a toast naming the code and puts exactly the code on the clipboard.
        waitForToast(code + " code is copied");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getText().toString());
        assertFacebookShares(main, code);
    }

    @Test
    public void freeBookingsShowDoneOfTotal() {
        signIn("Sara Ali", "sara@mail.example", "509876543");
        MainActivity main = launch(MainActivity.class);
        open(main, "Get free bookings");
        // The progress is shown as done/total, and the code shown here is the asserted LOYAL20.
        waitFor("the progress", () -> "0/5".equals(((TextView) main.findViewById(R.id.tv_points)).getText().toString()));
        assertEquals("LOYAL20", ((TextView) main.findViewById(R.id.tv_referral_code)).getText().toString());
        assertFacebookShares(main, "LOYAL20");
    }

    /** The Facebook icon opens the Facebook SDK's share screen with the referral text (INTERNET is granted at install). */
    private void assertFacebookShares(MainActivity main, String code) {
        // Robolectric treats a permission as granted only after grantPermissions, so the share
        // flow can reach the Facebook screen.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        click(main, R.id.imvFaceBook);
        Intent share = nextStarted(FacebookActivity.class);
        // The extras' text is also the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(share.getExtras().toString(), share.getExtras().toString().contains("use this code " + code));
    }

    /** Signs a user up at the backend and in through VerifyOTP, as its real caller starts it; returns the user id. */
    private String signIn(String name, String email, String mobile) {
        signUpOverHttp(name, email, mobile, "");
        // The backend picks the id, so it is looked up by mobile number after sign-up.
        String userId = backend.store().userByMobile(mobile).get("id");
        Intent intent = new Intent(app, VerifyOTP.class).putExtra("user_id", userId).putExtra("mobile_no", mobile)
                .putExtra("language", "eng").putExtra("code", "+971")
                .putExtra("latitude", DUBAI_LAT).putExtra("longitude", DUBAI_LNG);
        VerifyOTP verify = launch(VerifyOTP.class, intent);
        // The OTP the store last recorded for the user is typed one character per box, so it must
        // have at least four characters.
        String otp = backend.store().lastOtp(userId);
        int[] digits = {R.id.edDigit1, R.id.edDigit2, R.id.edDigit3, R.id.edDigit4};
        for (int i = 0; i < 4; i++) {
            type(verify, digits[i], otp.substring(i, i + 1));
        }
        click(verify, R.id.btnVerify);
        // Expecting InitialAdd_Vechile_Activity next ties a successful sign-in to the vehicle gate
        // screen.
        nextStarted(InitialAdd_Vechile_Activity.class);
        return userId;
    }

    /** Signs a user up at the backend only (no OTP, nothing stored on the device), with a sponsor's code or "". */
    private void signUpOverHttp(String name, String email, String mobile, String sponsorCode) {
        // Every user is signed up with country code +971; sponsorCode "" means no sponsor.
        postOk("signup", "first_name", name, "email", email, "mobile", mobile, "country_code", "+971", "sponsor_code", sponsorCode);
    }

    /** Taps the drawer entry with the given title. */
    private void open(MainActivity main, String title) {
        ListView drawer = main.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Entries are matched with equals on the adapter items, so only items equal to the
            // title string can match.
            if (title.equals(drawer.getItemAtPosition(i))) {
                drawer.performItemClick(null, i, i);
                waitFor(title, () -> true);
                return;
            }
        }
        // No entry matched the title.
        throw new AssertionError("no drawer entry " + title);
    }
}
