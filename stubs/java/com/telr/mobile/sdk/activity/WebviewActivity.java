// Stand-in for the Telr payment SDK's WebviewActivity (the gateway's payment page). A billing service:
// it answers unpaid (declined) unless a test has set approveForTests.
package com.telr.mobile.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telr.mobile.sdk.entity.request.payment.MobileRequest;
import com.telr.mobile.sdk.entity.response.status.Auth;
import com.telr.mobile.sdk.entity.response.status.StatusResponse;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

public class WebviewActivity extends Activity {

    /** Only tests may set this: true makes the payment authorised instead of declined. */
    public static boolean approveForTests = false;
    /** Only tests use this: the card the test "pays" with; its last 4 digits come back when approved. */
    public static String cardNumberForTests = "4111111111111111";

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        MobileRequest request = (MobileRequest) intent.getSerializableExtra("com.telr.mobile.sdk.MESSAGE");
        String tranref = String.format(Locale.US, "%012d", Math.floorMod(RANDOM.nextLong(), 1000000000000L));
        String trace = UUID.randomUUID().toString();

        Auth auth;
        String target;
        if (request == null) {
            auth = new Auth("E", "Failed", tranref, null);
            target = intent.getStringExtra("failedClass");
        } else if (approveForTests) {
            String card = cardNumberForTests;
            auth = new Auth("A", "Authorised", tranref, card.substring(card.length() - 4));
            target = intent.getStringExtra("successClass");
        } else {
            auth = new Auth("D", "Declined", tranref, null);
            target = intent.getStringExtra("failedClass");
        }

        Intent result = new Intent();
        result.setClassName(this, target);
        result.putExtra("paymentResponse", new StatusResponse(trace, auth));
        startActivity(result);
        finish();
    }
}
