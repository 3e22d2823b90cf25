/*
 * Turns each incoming Firebase data message into a system notification titled with the app name
 * and showing the "message" value. Tapping it opens SplashActivity with the message and booking id
 * as extras. Before posting, the "type" value can open DriverRatingActivity at once: always for
 * "PaymentConfirmed", and for "Completed" only when the booking is in GlobalControl.myBookingLIst
 * with payment type "2". BookingListFragment fills that list after loading its type 2 tab. Any
 * exception while building or posting is caught and printed, and that message then shows no
 * notification.
 */
package com.os.jinocustomer.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.os.jinocustomer.Activity.DriverRatingActivity;
import com.os.jinocustomer.Activity.SplashActivity;
import com.os.jinocustomer.Bean.My_Booking_Model;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.Util;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    int id = (int) (System.currentTimeMillis() * (int) (Math.random() * 100));

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("Notificaion", remoteMessage.getData().toString());

        // sendNotification runs only when a data map is present; a map without "message" still
        // posts a notification, with no text.
        if (remoteMessage != null && remoteMessage.getData() != null) {
            sendNotification(remoteMessage, this);
        }


    }



    private void sendNotification(RemoteMessage remoteMessage, Context context) {
        try {
            // Request code for the PendingIntent below, from generateRandom in 1000..9998. Extras
            // are not part of Intent matching, so a differing code keeps this notification's
            // PendingIntent from reusing an earlier one with older extras.
            int notificationID = generateRandom();
            Util.getNotificationCountApi(this);
            String msg = remoteMessage.getData().get("message");
            // A missing "booking_id" becomes an empty string, so the extra and the comparisons
            // below never get null from an absent key.
            String bookingId;
            if (remoteMessage.getData().containsKey("booking_id")) {
                bookingId = remoteMessage.getData().get("booking_id");
            } else {
                bookingId = "";
            }

            String type = "";
            // A "type" key mapped to null throws at equalsIgnoreCase and lands in the catch at the
            // end, so no notification is posted.
            if (remoteMessage.getData().containsKey("type"))
            {
                type = remoteMessage.getData().get("type");
                if (type.equalsIgnoreCase("PaymentConfirmed")) {
                    Intent intent = new Intent(this, DriverRatingActivity.class);
                    intent.putExtra("bookingId", bookingId);
                    // NEW_TASK is needed because a service is not an Activity context; the
                    // notification below is still posted after the screen opens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (type.equalsIgnoreCase("Completed")) {
                    // The loop does not stop at the first match, so each entry with this booking
                    // id and payment type "2" starts the screen once; an empty list starts
                    // nothing.
                    if (GlobalControl.myBookingLIst.size() > 0) {
                        for (My_Booking_Model.ResponseBean.DataBean data : GlobalControl.myBookingLIst) {
                            if (data.getBooking_id().equalsIgnoreCase(bookingId)) {
                                if (data.getPayment_type().equalsIgnoreCase("2")) {
                                    Intent intent = new Intent(this, DriverRatingActivity.class);
                                    intent.putExtra("bookingId", bookingId);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        }

                    }
                }

            }


            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("message", msg);
            bundle.putString("bookingId", bookingId);

            intent.putExtras(bundle);
            // This builder channel id only matters below Android O; on O and later setChannelId
            // replaces it with the string resource id.
            String notificationChannelId = "10001";
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId);

            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(msg));
            builder.setContentText(msg);
            builder.setContentTitle(getResources().getString(R.string.app_name));


            // The clock value truncated to int is the notify id, so a new notification is added
            // beside earlier ones rather than replacing them, unless two arrive in the same
            // millisecond.
            Integer notifyId = (int) System.currentTimeMillis();
            intent.putExtras(bundle);
            intent.setClass(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android 12 and later require a PendingIntent to say whether it is mutable; this one
            // is never filled in by the system, so it is immutable.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(resultPendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)// if Android Oreo
            {
                // A channel's lights and vibration are fixed when its id is first created, and
                // later calls with the same id do not change them. On these versions the channel,
                // not builder.setSound, decides the sound.
                NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.notification_channel_id), "PayTZ", NotificationManager.IMPORTANCE_HIGH);

                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setAutoCancel(true);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});


                builder.setChannelId(getString(R.string.notification_channel_id));
                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.notify(notifyId, builder.build());

            } else {
                builder.setSmallIcon(R.mipmap.ic_launcher);
                // Below O there are no channels, so the builder's priority and sound decide how
                // the notification alerts.
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                builder.setAutoCancel(true);
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                notificationManager.notify(notifyId, builder.build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * nextInt(8999) yields 0..8998, so the result lies in 1000..9998; values can repeat between
     * calls.
     */
    public int generateRandom() {
        Random random = new Random();
        return random.nextInt(8999) + 1000;
    }


}
