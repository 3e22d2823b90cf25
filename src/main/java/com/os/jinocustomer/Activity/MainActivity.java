/*
 * Hosts every drawer screen in R.id.container, switching by SweaterConstant string keys. onCreate
 * fills the drawer from MENU_TITLES and maps a tapped position through MENU_SCREENS, so the two
 * arrays must keep the same length and order. displayView is public and also takes a data object,
 * so screens other than the drawer can navigate with a payload. Some keys start an activity or log
 * out instead of replacing the fragment. The context and name view are kept in public static
 * fields, which each onCreate overwrites.
 */
package com.os.jinocustomer.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.Constant.SweaterConstant;
import com.os.jinocustomer.Fragment.BookingListFragment;
import com.os.jinocustomer.Fragment.MessagesFragment;
import com.os.jinocustomer.Fragment.CardListFragment;
import com.os.jinocustomer.Fragment.PackagesFragment;
import com.os.jinocustomer.Fragment.HomeFragment;
import com.os.jinocustomer.Fragment.LocationsFragment;
import com.os.jinocustomer.Fragment.MyVehiclesFragment;
import com.os.jinocustomer.Fragment.Contact;
import com.os.jinocustomer.Fragment.Credits;
import com.os.jinocustomer.Fragment.Faq;
import com.os.jinocustomer.Fragment.GetFreeBookings;
import com.os.jinocustomer.Fragment.Language;
import com.os.jinocustomer.Fragment.VehicleStatus;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The drawer host: shows the screen named by the "message_page" extra (the vehicle dashboard by
 * default) and opens the screen of each drawer entry through displayView.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Points at the name view of the most recently created MainActivity, so code elsewhere can
     * update the name shown.
     */
    @SuppressLint("StaticFieldLeak")
    public static TextView user_profile_name_tv;
    /**
     * Also set in onCreate, which keeps the latest activity reachable statically.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * Drawer entries and the SweaterConstant screen each one opens, in the same order.
     */
    private static final String[] MENU_SCREENS = {
            SweaterConstant.VECHILESTATUSFRAGMENT,
            SweaterConstant.MYVEHICLESFRAGMENT,
            SweaterConstant.MYBOOKINGFRAGMENT,
            SweaterConstant.PACKAGESFRAGMENT,
            SweaterConstant.LOCATIONSFRAGMENT,
            SweaterConstant.MESSAGEFRAGMENT,
            SweaterConstant.NOTIFICATIONSFRAGMENT,
            SweaterConstant.PAYMENTFRAGMENT,
            SweaterConstant.CREDITSFRAGMENT,
            SweaterConstant.GETFREEBOOKINGSFRAGMENT,
            SweaterConstant.FAQSFRAGMENT,
            SweaterConstant.CONTACTFRAGMENT,
            SweaterConstant.LANGUAGEFRAGMENT,
            SweaterConstant.PROFILE,
            SweaterConstant.LOGOUT};
    /**
     * Title i labels screen i. For example, position 6, "Notifications", maps to
     * NOTIFICATIONSFRAGMENT, which starts NotificationActivity. "Home" opens vehicle status,
     * because HOMEFRAGMENT has no drawer entry.
     */
    private static final String[] MENU_TITLES = {
            "Home",
            "My vehicles",
            "My bookings",
            "Packages",
            "Locations",
            "Messages",
            "Notifications",
            "Payment",
            "Credits",
            "Get free bookings",
            "FAQ",
            "Contact",
            "Language",
            "Profile",
            "Logout"};

    /**
     * Used by drawer taps to close the drawer and by OpenDrawer to open it.
     */
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        drawerLayout = findViewById(R.id.drawer_layout);
        user_profile_name_tv = findViewById(R.id.user_profile_name_tv);
        // The name is read from preferences once; later changes must go through
        // user_profile_name_tv.
        user_profile_name_tv.setText(MySharedPreferences.getUserName(this));
        ListView drawerList = findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, MENU_TITLES));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer closes before the new screen is shown.
                drawerLayout.closeDrawer(GravityCompat.START);
                // Drawer entries pass null data, so BookingListFragment receives null from here.
                displayView(MENU_SCREENS[position], null, null);
            }
        });
        // SplashActivity copies its launch extras onto this intent, so a notification can choose
        // the first screen through message_page.
        String page = getIntent().getStringExtra("message_page");
        displayView(page != null ? page : SweaterConstant.VECHILESTATUSFRAGMENT, null, null);
    }

    /**
     * Public so code outside this activity can open the drawer from the start edge.
     */
    public void OpenDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Opens the screen with the given SweaterConstant name; data is handed to the screen that
     * takes it (the vehicle for HomeFragment).
     */
    public void displayView(String screen, Object data, Object third) {
        // Stays null for the keys that start an activity or log out, and for any unknown key, so
        // nothing is replaced.
        Fragment fragment = null;
        // A string switch throws on null, so callers must pass a key.
        switch (screen) {
            case SweaterConstant.VECHILESTATUSFRAGMENT:
                fragment = VehicleStatus.newInstance(this);
                break;
            case SweaterConstant.MYBOOKINGFRAGMENT:
                fragment = BookingListFragment.newInstance(this, data);
                break;
            case SweaterConstant.MESSAGEFRAGMENT:
            case "msg": // Contact's chat icon
                fragment = MessagesFragment.newInstance();
                break;
            case SweaterConstant.PAYMENTFRAGMENT:
                fragment = CardListFragment.newInstance(this);
                break;
            case SweaterConstant.PACKAGESFRAGMENT:
                fragment = PackagesFragment.newInstance(this);
                break;
            case SweaterConstant.HOMEFRAGMENT:
                // Only reachable through a displayView call, because the drawer has no entry for
                // it.
                fragment = HomeFragment.newInstance(this, data);
                break;
            case SweaterConstant.LOCATIONSFRAGMENT:
                fragment = LocationsFragment.newInstance(this);
                break;
            case SweaterConstant.MYVEHICLESFRAGMENT:
                fragment = MyVehiclesFragment.newInstance(this);
                break;
            case SweaterConstant.NOTIFICATIONSFRAGMENT:
                // Notifications and the profile open as activities on top, leaving the current
                // fragment in place.
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case SweaterConstant.CREDITSFRAGMENT:
                fragment = Credits.newInstance(this);
                break;
            case SweaterConstant.GETFREEBOOKINGSFRAGMENT:
                fragment = GetFreeBookings.newInstance(this);
                break;
            case SweaterConstant.FAQSFRAGMENT:
                fragment = Faq.newInstance(this);
                break;
            case SweaterConstant.CONTACTFRAGMENT:
                fragment = Contact.newInstance(this);
                break;
            case SweaterConstant.LANGUAGEFRAGMENT:
                fragment = Language.newInstance(this);
                break;
            case SweaterConstant.PROFILE:
                startActivity(new Intent(this, EditProfile.class));
                break;
            case SweaterConstant.LOGOUT:
                logout();
                break;
        }
        if (fragment != null) {
            // replace adds no back-stack entry, so Back leaves the activity.
            // commitAllowingStateLoss lets this run after state is saved, but that change is lost
            // if the activity is then recreated.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Tells the backend, then clears the stored session (the device id stays) and opens Login.
     */
    private void logout() {
        // Both callbacks call openLogin, so the local session ends even if the request fails or
        // returns an error.
        JinoApplication.getClient().create(RxService.class)
                .logout_api_call("application/json", MySharedPreferences.getUserId(this))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        openLogin();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("fail", t.toString());
                        openLogin();
                    }
                });
    }

    private void openLogin() {
        // The device id is read before ClearAll wipes the preferences, then written back.
        String deviceId = MySharedPreferences.getDeviceId(this);
        MySharedPreferences.ClearAll(this);
        MySharedPreferences.setDeviceId(this, deviceId);
        Intent intent = new Intent(this, Login.class);
        // CLEAR_TASK with NEW_TASK empties the task, so Back cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
