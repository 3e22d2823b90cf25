/*
 * Cancels the notification whose id arrives as the string extra "id", then finishes immediately
 * without setting any layout.
 */
package com.os.jinocustomer.Activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

public class CancelNotification extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String notificationIdText = getIntent().getStringExtra("id");

        // The extra must be a decimal integer string; if it is missing or not numeric, parseInt
        // throws.
        int notificationId = Integer.parseInt(notificationIdText);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);

        finish();
    }
}
