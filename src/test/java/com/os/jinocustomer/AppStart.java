package com.os.jinocustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.os.jinocustomer.Activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): launches SplashActivity with the backend
 * stand-in on loopback, follows it to the screen it opens and prints what that screen shows.
 */
public class AppStart extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + backend.baseUrl());
        launch(SplashActivity.class);
        Intent next = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Screen reached: " + type.getSimpleName());
        System.out.println("It shows:\n" + shownText(screen.getWindow().getDecorView()));
    }
}
