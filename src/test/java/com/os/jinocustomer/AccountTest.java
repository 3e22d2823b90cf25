/*
 * Drives the customer account screens end to end against the test backend. Each test launches
 * activities, types into their fields and clicks, then checks what comes after: the activity
 * started next, toasts, the users and OTPs in the backend store, and the values left in
 * MySharedPreferences. The helpers chain steps several tests share. The intent signUp returns is
 * fed straight into VerifyOTP, and enterOtp types the OTP read back from the store for that user.
 */
package com.os.jinocustomer;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.os.jinocustomer.Activity.InitialAdd_Vechile_Activity;
import com.os.jinocustomer.Activity.Login;
import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.SignUp;
import com.os.jinocustomer.Activity.SplashActivity;
import com.os.jinocustomer.Activity.TermsConditionActivity;
import com.os.jinocustomer.Activity.VerifyOTP;
import com.os.jinocustomer.Utils.MySharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, sign up, log in, the OTP, terms and privacy, log out. */
public class AccountTest extends AppTestBase {

    @Test
    public void startOpensLoginThenTheGateThenMain() {
        // With no user id saved, the splash screen is expected to go to Login.
        launch(SplashActivity.class);
        nextStarted(Login.class);

        // A saved user id with no vehicle flag sends the same splash screen to the vehicle gate
        // instead. The three launches must stay in this order, because each relies on the
        // preferences set before it.
        MySharedPreferences.setUserId(app, "7");
        launch(SplashActivity.class);
        nextStarted(InitialAdd_Vechile_Activity.class);

        MySharedPreferences.setVechileAdd(app, true);
        // These extras stand for a notification's payload; the assertions below expect Splash to
        // forward both unchanged to MainActivity.
        Intent push = new Intent(app, SplashActivity.class).putExtra("message", "Hello").putExtra("bookingId", "12");
        launch(SplashActivity.class, push);
        Intent main = nextStarted(MainActivity.class);
        assertEquals("12", main.getStringExtra("bookingId"));
        assertEquals("Hello", main.getStringExtra("message"));
    }

    @Test
    public void signUpReachesTheOtpScreenWithTheNewUser() {
        Intent verify = signUp("Sara Ali", "sara@mail.example", "501234567");
        Map<String, String> user = backend.store().userByMobile("501234567");
        assertEquals(user.get("id"), verify.getStringExtra("user_id"));
        // The form is expected to pass the dialling code +971 with the new user's id, and that id
        // must equal the one the backend stored for the mobile.
        assertEquals("+971", verify.getStringExtra("code"));
        assertEquals("Sara Ali", user.get("first_name"));
        assertEquals("sara@mail.example", user.get("email"));
    }

    @Test
    public void signUpWithoutNameIsRefused() {
        SignUp signUp = launch(SignUp.class);
        // The name field is left empty on purpose; only email and mobile are filled.
        type(signUp, R.id.et_email, "sara@mail.example");
        type(signUp, R.id.mobileEt, "501234567");
        click(signUp, R.id.btn_signin);
        waitForToast("Please enter name.");
        // No user may exist for the mobile afterwards, so the refused form must not have reached
        // the backend.
        assertEquals(null, backend.store().userByMobile("501234567"));
    }

    @Test
    public void logInWithARegisteredMobileAndNotWithAnUnknownOne() {
        signUp("Sara Ali", "sara@mail.example", "501234567");
        Login login = launch(Login.class);
        // The unregistered number goes first, so the refusal toast is checked before the same
        // Login screen is reused with the registered number.
        type(login, R.id.mobileEt, "509999999");
        click(login, R.id.btn_login);
        waitForToast("Mobile number is not registered.");

        type(login, R.id.mobileEt, "501234567");
        click(login, R.id.btn_login);
        Intent verify = nextStarted(VerifyOTP.class);
        assertEquals(backend.store().userByMobile("501234567").get("id"), verify.getStringExtra("user_id"));
    }

    @Test
    public void verifyStoresTheProfileAndOpensTheGate() {
        Intent intent = signUp("Sara Ali", "sara@mail.example", "501234567");
        String userId = intent.getStringExtra("user_id");
        VerifyOTP verify = launch(VerifyOTP.class, intent);

        // Picks a code sure to differ from the issued one: 1111 when the real OTP is 0000,
        // otherwise 0000.
        enterOtp(verify, "0000".equals(backend.store().lastOtp(userId)) ? "1111" : "0000");
        waitForToast("Invalid OTP.");
        // A failed verify must leave the saved user id empty.
        assertEquals("", MySharedPreferences.getUserId(app));

        enterOtp(verify, backend.store().lastOtp(userId));
        nextStarted(InitialAdd_Vechile_Activity.class);
        assertEquals(userId, MySharedPreferences.getUserId(app));
        // The expected name keeps a trailing space after Sara Ali, and the assertion depends on it
        // exactly.
        assertEquals("Sara Ali ", MySharedPreferences.getUserName(app));
        assertEquals("1", MySharedPreferences.getCountryId(app));
    }

    @Test
    public void resendIssuesANewOtpThatWorks() {
        Intent intent = signUp("Sara Ali", "sara@mail.example", "501234567");
        String userId = intent.getStringExtra("user_id");
        String first = backend.store().lastOtp(userId);
        VerifyOTP verify = launch(VerifyOTP.class, intent);
        // Advances the main looper's clock by five minutes, so any countdown on the screen has run
        // out before the resend link is checked as visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(View.VISIBLE, verify.findViewById(R.id.regenrate_otp).getVisibility());
        click(verify, R.id.regenrate_otp);
        // The link returning to GONE is taken as the sign that the resend request was answered.
        waitFor("a new OTP", () -> verify.findViewById(R.id.regenrate_otp).getVisibility() == View.GONE);

        String second = backend.store().lastOtp(userId);
        // The backend may issue the same code again, so the old code is checked as rejected only
        // when the two differ; an equal code would still be valid.
        if (!second.equals(first)) {
            enterOtp(verify, first);
            waitForToast("Invalid OTP.");
        }
        enterOtp(verify, second);
        nextStarted(InitialAdd_Vechile_Activity.class);
    }

    @Test
    public void termsAndPrivacyShowTheBackendsPages() {
        SignUp signUp = launch(SignUp.class);
        click(signUp, R.id.terms);
        // Each link must open TermsConditionActivity, whose WebView then loads the backend page
        // containing the given phrase.
        assertPage(nextStarted(TermsConditionActivity.class), "By using the Jino car wash service");
        click(signUp, R.id.policy);
        assertPage(nextStarted(TermsConditionActivity.class), "We use your location");
    }

    @Test
    public void logoutTellsTheBackendClearsPrefsAndOpensLogin() {
        Intent intent = signUp("Sara Ali", "sara@mail.example", "501234567");
        String userId = intent.getStringExtra("user_id");
        VerifyOTP verify = launch(VerifyOTP.class, intent);
        enterOtp(verify, backend.store().lastOtp(userId));
        nextStarted(InitialAdd_Vechile_Activity.class);
        // Verifying adds a logged_in key to the stored user, and logout later sets it to 0.
        assertTrue(backend.store().user(userId).containsKey("logged_in"));

        MainActivity main = launch(MainActivity.class);
        // Read through MainActivity's static field rather than the instance; the name keeps the
        // same trailing space as in the preferences.
        assertEquals("Sara Ali ", MainActivity.user_profile_name_tv.getText().toString());
        // Calls the menu handler directly with the LOGOUT key instead of tapping a drawer item.
        main.displayView("LOGOUT", null, null);
        nextStarted(Login.class);
        assertEquals("0", backend.store().user(userId).get("logged_in"));
        assertEquals("", MySharedPreferences.getUserId(app));
        assertFalse(MySharedPreferences.getVechileAdd(app));
    }

    /** Signs up through Login's link and the sign-up form; returns the intent that opens VerifyOTP. */
    private Intent signUp(String name, String email, String mobile) {
        Login login = launch(Login.class);
        click(login, R.id.tvSignUp);
        // The intent Login started is relaunched as a real SignUp, so the form runs with whatever
        // extras Login passed.
        SignUp signUp = launch(SignUp.class, nextStarted(SignUp.class));
        type(signUp, R.id.et_name, name);
        type(signUp, R.id.et_email, email);
        type(signUp, R.id.mobileEt, mobile);
        click(signUp, R.id.btn_signin);
        return nextStarted(VerifyOTP.class);
    }

    /**
     * The otp must have at least four characters, or substring throws
     * StringIndexOutOfBoundsException. Each of the first four characters goes into its own digit
     * box before Verify is pressed.
     */
    private void enterOtp(VerifyOTP verify, String otp) {
        type(verify, R.id.edDigit1, otp.substring(0, 1));
        type(verify, R.id.edDigit2, otp.substring(1, 2));
        type(verify, R.id.edDigit3, otp.substring(2, 3));
        type(verify, R.id.edDigit4, otp.substring(3, 4));
        click(verify, R.id.btnVerify);
    }

    private void assertPage(Intent intent, String text) {
        TermsConditionActivity page = launch(TermsConditionActivity.class, intent);
        // Polls until the shadow WebView's last loadData content contains the text; null means
        // nothing has been loaded yet.
        waitFor("the page text", () -> {
            ShadowWebView.LoadData data = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadData();
            return data != null && data.data.contains(text);
        });
    }
}
