package com.os.jinocustomer;

import com.facebook.FacebookSdk;
import com.os.jinocustomer.Constant.JinoApplication;

/**
 * The app's Application for runs here: the Facebook SDK's background work (fetching app settings
 * from Facebook's servers) is not run, since this machine reaches no outside host.
 */
public class OfflineJinoApplication extends JinoApplication {

    @Override
    public void onCreate() {
        FacebookSdk.setExecutor(command -> { });
        super.onCreate();
    }
}
