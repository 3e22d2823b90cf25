/*
 * Covers adding a vehicle with UAE and Qatar plates, the dashboard's vehicle switching and saving,
 * editing, and the my-vehicles list with deletion. Screens are driven in order, with each started
 * intent opened by hand. The step helpers handle the parts Robolectric does not do alone: stepOne
 * fills step 1, pick hands a picker's result back to its caller, select and pickDate idle the main
 * looper so listeners run, and openMyVehicles opens the drawer. Results are checked in both the
 * views and backend.store().
 */
package com.os.jinocustomer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.os.jinocustomer.Activity.AddVehicle1;
import com.os.jinocustomer.Activity.AddVehicle2;
import com.os.jinocustomer.Activity.AddVehicleDetailsActivity;
import com.os.jinocustomer.Activity.EditVehicleDetailsActivity;
import com.os.jinocustomer.Activity.InitialAdd_Vechile_Activity;
import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.MakeActivity;
import com.os.jinocustomer.Activity.ModelActivity;
import com.os.jinocustomer.Activity.SplashActivity;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Utils.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add a vehicle (UAE and Qatar plates), the dashboard, edit, my vehicles and delete. */
public class VehiclesTest extends AppTestBase {

    /**
     * Static vehicle state and the fromVechile flag survive between tests; clearing them keeps
     * vehicles from an earlier test off the screens.
     */
    @Before
    public void noVehicleShown() {
        GlobalControl.dataBeanList = new ArrayList<>();
        GlobalControl.vechile_pos = 0;
        MySharedPreferences.setfromVechile(app, false);
    }

    @Test
    public void addReachesTheBackendAndTheDashboard() {
        String userId = signedIn();
        // The cleared vehicle-added flag and the emptied type map make SplashActivity start the
        // add-vehicle gate, and make AddVehicle1 load the vehicle types again.
        MySharedPreferences.setVechileAdd(app, false);
        GlobalControl.getVehicleTypeHashMapList.clear();
        launch(SplashActivity.class);
        InitialAdd_Vechile_Activity gate = launch(InitialAdd_Vechile_Activity.class, nextStarted(InitialAdd_Vechile_Activity.class));
        click(gate, R.id.btnadd_vechile);
        AddVehicle1 step1 = launch(AddVehicle1.class, nextStarted(AddVehicle1.class));
        // The type map fills from the backend; until it has entry "2", step 1 is not ready.
        waitFor("the vehicle types", () -> "SUV".equals(GlobalControl.getVehicleTypeHashMapList.get("2")));
        click(step1, R.id.btnNext);
        // Next without a make only shows a toast.
        waitForToast("Please select Make.");

        AddVehicle2 step2 = stepOne(step1, "Toyota", "Camry", "2020", "Blue");
        select(step2.findViewById(R.id.spnr_emirate), "Sharjah");
        type(step2, R.id.et_PlateCode, "A");
        type(step2, R.id.et_PlateNumber, "12345");
        click(step2, R.id.btnNext);
        AddVehicleDetailsActivity review = launch(AddVehicleDetailsActivity.class, nextStarted(AddVehicleDetailsActivity.class));
        String shown = shownText(review.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Camry") && shown.contains("Sharjah") && shown.contains("12345"));
        click(review, R.id.btnNext);
        waitForToast("Vehicle added successfully.");

        Map<String, String> v = backend.store().vehicles(userId).get(0);
        // All eight stored fields are joined so a single assertion shows every field when one
        // differs.
        assertEquals("1|1|2020|Blue|3|A|12345|1", String.join("|", v.get("make_id"), v.get("modal_id"), v.get("year"),
                v.get("color"), v.get("country_id"), v.get("plate_code"), v.get("plate_number"), v.get("type")));
        MainActivity main = launch(MainActivity.class, nextStarted(MainActivity.class));
        // The dashboard shows the model followed by code-number.
        waitForText(main, R.id.tv_model_name, "Camry A-12345");
        assertEquals("Toyota", text(main, R.id.tv_make_name));
    }

    @Test
    public void addInQatarTakesOnePlateOfSixCharacters() {
        inCountry("Qatar", DOHA_LAT, DOHA_LNG);
        // inCountry seeds the geocoder with Qatar, and the user signs in with a Qatar number and
        // code.
        String userId = signedIn("55123456", "+974", "2");
        AddVehicle1 step1 = launch(AddVehicle1.class);
        AddVehicle2 step2 = stepOne(step1, "Nissan", "Patrol", "2018", "White");
        // For Qatar the separate plate code field is hidden; one field takes the plate, with 5
        // characters rejected and 6 accepted.
        assertFalse(step2.findViewById(R.id.et_PlateCode).isShown());
        type(step2, R.id.et_PlateCodeWithNumQa, "12345");
        click(step2, R.id.btnNext);
        waitForToast("Plate number should be at least 6 characters.");
        type(step2, R.id.et_PlateCodeWithNumQa, "123456");
        click(step2, R.id.btnNext);
        click(launch(AddVehicleDetailsActivity.class, nextStarted(AddVehicleDetailsActivity.class)), R.id.btnNext);
        waitForToast("Vehicle added successfully.");

        Map<String, String> v = backend.store().vehicles(userId).get(0);
        // The six characters are stored as both plate_code and plate_number, and the dashboard
        // shows them without a dash.
        assertEquals("5|123456|123456", v.get("country_id") + "|" + v.get("plate_code") + "|" + v.get("plate_number"));
        MainActivity main = launch(MainActivity.class, nextStarted(MainActivity.class));
        waitForText(main, R.id.tv_model_name, "Patrol 123456");
    }

    @Test
    public void dashboardSwitchesVehiclesShowsDueDatesRedAndSaves() {
        String userId = signedIn();
        // The first vehicle's insurance date is far ahead and the second's is past, so the date
        // shows gray and red respectively.
        vehicle(userId, "1", "1", "A", "11111", "31-12-2099");
        String second = vehicle(userId, "2", "5", "B", "22222", "1-1-2020");
        MainActivity main = launch(MainActivity.class);
        waitForText(main, R.id.tv_model_name, "Camry A-11111");
        assertEquals(main.getColor(R.color.graycolor), ((TextView) main.findViewById(R.id.tvDaterlrelInsuranceExpiry)).getCurrentTextColor());

        click(main, R.id.btnRightCurrent);
        assertEquals("Patrol B-22222", text(main, R.id.tv_model_name));
        // The d-M-yyyy value given to vehicle is shown as yyyy-MM-dd.
        assertEquals("2020-01-01", text(main, R.id.tvDaterlrelInsuranceExpiry));
        assertEquals(main.getColor(R.color.redcolor), ((TextView) main.findViewById(R.id.tvDaterlrelInsuranceExpiry)).getCurrentTextColor());

        click(main, R.id.relBattery);
        // The battery choice is made in the dialog and appears on the dashboard at once.
        select(ShadowDialog.getLatestDialog().findViewById(R.id.spnr_battory), "80%");
        assertEquals("80%", text(main, R.id.tvBattery));
        // Months are zero-based in DatePickerDialog, so index 4 is saved as 05 and index 0 as 01.
        pickDate(main, R.id.relInsuranceExpiry, 2030, 4, 15);
        pickDate(main, R.id.relCarRegistration, 2021, 0, 2);
        click(main, R.id.btnEditVehicle);
        waitForToast("Vehicle updated successfully.");

        // The save applies to the vehicle being shown, so the store row with the second vehicle's
        // id carries the new values.
        Map<String, String> v = backend.store().vehicles(userId).stream().filter(x -> x.get("id").equals(second)).findFirst().get();
        assertEquals("80%|2030-05-15|2021-01-02", v.get("battery_lifetime") + "|" + v.get("insurance_expiry") + "|" + v.get("car_registration"));
        waitForText(main, R.id.tvDaterlrelInsuranceExpiry, "2030-05-15");
        assertEquals("2021-01-02", text(main, R.id.tvDateCarRegistration));
        // After saving, the dashboard stays on the second vehicle.
        assertEquals("Patrol B-22222", text(main, R.id.tv_model_name));
    }

    @Test
    public void editStoresANewPlateAndColourAndNeedsAPlateCode() {
        SeededGeocoder.addresses.clear(); // no country found: the UAE plate form, as for any country but Qatar
        String userId = signedIn();
        vehicle(userId, "1", "1", "A", "11111", "");
        // The controller is kept so the activity can be paused and resumed later, which makes the
        // list show the edited plate.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = openMyVehicles(controller.get(), 1);
        EditVehicleDetailsActivity edit = openEdit(list);
        // An empty plate code is rejected with a toast before anything is sent.
        type(edit, R.id.et_PlateCode, "");
        click(edit, R.id.btnNext);
        waitForToast("Please enter plate code.");

        type(edit, R.id.et_PlateCode, "B");
        type(edit, R.id.et_PlateNumber, "54321");
        select(edit.findViewById(R.id.spnr_color), "Red");
        click(edit, R.id.btnNext);
        waitForToast("Vehicle updated successfully.");
        Map<String, String> v = backend.store().vehicles(userId).get(0);
        // The new plate code, number and colour are all stored on the single vehicle.
        assertEquals("B|54321|Red", v.get("plate_code") + "|" + v.get("plate_number") + "|" + v.get("color"));

        controller.pause().resume();
        waitFor("the new plate in the list", () -> shownText(list).contains("B-54321"));
        EditVehicleDetailsActivity again = openEdit(list);
        // Reopening the editor shows the saved colour and plate number.
        assertEquals("Red", text(again, R.id.colorTv));
        assertEquals("54321", text(again, R.id.et_PlateNumber));

        // With the backend stopped the save fails. After the network wait, no dialog may be left
        // showing.
        backend.stop();
        click(again, R.id.btnNext);
        waitForTheNetwork();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myVehiclesListsDeletesAndOpensAVehicle() throws Exception {
        String userId = signedIn();
        vehicle(userId, "1", "1", "A", "11111", "");
        String booked = vehicle(userId, "2", "5", "B", "22222", "");
        // A booking on the second vehicle makes it the booked one whose delete icon is disabled.
        postOk("booking_saves", "user_id", userId, "user_vehicle_id", booked, "plan_id", "1", "latitude", "25.2100",
                "longitude", "55.2750", "payment_type", "2");
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = openMyVehicles(main, 2);
        String shown = shownText(list);
        assertTrue(shown, shown.contains("Toyota\nCamry A-11111\n") && shown.contains("Nissan\nPatrol B-22222\n"));

        View bookedDelete = list.getChildAt(1).findViewById(R.id.imvDelete);
        assertFalse(bookedDelete.isEnabled());
        // The test expects this tap to delete nothing: after the next delete, only the booked
        // vehicle remains.
        bookedDelete.performClick();
        list.getChildAt(0).findViewById(R.id.imvDelete).performClick();
        waitForToast("Vehicle deleted successfully.");
        assertEquals(booked, backend.store().vehicles(userId).get(0).get("id"));
        assertEquals(1, backend.store().vehicles(userId).size());
        waitFor("one row", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertFalse(shownText(list).contains("A-11111"));

        // Tapping a row makes the dashboard show that vehicle.
        list.getChildAt(0).performClick();
        waitForText(main, R.id.tv_make_name, "Nissan");
        assertEquals("Patrol B-22222", text(main, R.id.tv_model_name));
    }

    @Test
    public void myVehiclesAddsASecondVehicleThatTheDashboardSwitchesTo() {
        SeededGeocoder.addresses.clear();
        String userId = signedIn();
        vehicle(userId, "1", "1", "A", "11111", "");
        MainActivity main = launch(MainActivity.class);
        openMyVehicles(main, 1);
        click(main, R.id.btnadd_vechile);
        // Adding from My vehicles goes through the same steps. A plate code and number are typed
        // because the cleared geocoder gives the UAE form.
        AddVehicle2 step2 = stepOne(launch(AddVehicle1.class, nextStarted(AddVehicle1.class)), "Nissan", "Patrol", "2018", "White");
        type(step2, R.id.et_PlateCode, "B");
        type(step2, R.id.et_PlateNumber, "22222");
        click(step2, R.id.btnNext);
        click(launch(AddVehicleDetailsActivity.class, nextStarted(AddVehicleDetailsActivity.class)), R.id.btnNext);
        waitForToast("Vehicle added successfully.");
        assertEquals(2, backend.store().vehicles(userId).size());

        MainActivity dashboard = launch(MainActivity.class, nextStarted(MainActivity.class));
        // The new dashboard starts on the first vehicle, and the right arrow reaches the added
        // one.
        waitForText(dashboard, R.id.tv_model_name, "Camry A-11111");
        click(dashboard, R.id.btnRightCurrent);
        assertEquals("Patrol B-22222", text(dashboard, R.id.tv_model_name));
        String shown = shownText(openMyVehicles(dashboard, 2));
        assertTrue(shown, shown.contains("A-11111") && shown.contains("B-22222"));
    }

    // ---- steps ----

    /** A vehicle added at the backend (Dubai, 2019, Blue); returns its id. */
    private String vehicle(String userId, String makeId, String modelId, String code, String number, String insurance) {
        // Uses post rather than postOk and reads the new vehicle's id from "data".
        return post("add_vehicle", "user_id", userId, "make_id", makeId, "modal_id", modelId, "country_id", "1",
                "plate_code", code, "plate_number", number, "color", "Blue", "year", "2019", "insurance_expiry", insurance,
                "battery_lifetime", "60%").getAsJsonObject("data").get("id").getAsString();
    }

    /** Make, model (through the pickers), year and colour on step 1, then Next; returns step 2. */
    private AddVehicle2 stepOne(AddVehicle1 step1, String make, String model, String year, String colour) {
        // The latest dialog no longer showing is taken to mean the makes have loaded. The step
        // needs a dialog to have been shown.
        waitFor("the makes", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(step1, R.id.makeTv);
        pick(step1, MakeActivity.class, make);
        click(step1, R.id.modelTv);
        pick(step1, ModelActivity.class, model);
        select(step1.findViewById(R.id.spnr_year), year);
        select(step1.findViewById(R.id.spnr_color), colour);
        click(step1, R.id.btnNext);
        return launch(AddVehicle2.class, nextStarted(AddVehicle2.class));
    }

    /** Taps the name in the picker the caller started and hands its answer back to the caller. */
    private void pick(Activity caller, Class<? extends Activity> picker, String name) {
        // The caller started the picker with this intent. receiveResult later pairs the picker's
        // result with that same request.
        Intent request = nextStarted(picker);
        Activity screen = launch(picker, request);
        // The picker's ListView is taken as the first child of its content view.
        ListView listView = (ListView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(name + " in the picker", () -> indexOf(listView.getAdapter(), name) >= 0);
        listView.performItemClick(null, indexOf(listView.getAdapter(), name), 0);
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver activity results by itself, so the picker's result code and
        // intent are handed to the caller.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Menu icon of the dashboard, then "My vehicles" in the drawer; returns the list once it has the rows. */
    private RecyclerView openMyVehicles(MainActivity main, int rows) {
        waitFor("the dashboard", () -> main.findViewById(R.id.action_bar_back) != null);
        // A one-element array lets the listener set a flag that the test reads afterwards.
        // Reaching STATE_SETTLING proves the menu icon started opening the drawer.
        boolean[] opens = {false};
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                opens[0] |= state == DrawerLayout.STATE_SETTLING;
            }
        });
        click(main, R.id.action_bar_back);
        assertTrue("the drawer opens", opens[0]);
        ListView drawer = main.findViewById(R.id.drawer_list);
        // If "My vehicles" is not in the drawer, index -1 is clicked.
        drawer.performItemClick(null, indexOf(drawer.getAdapter(), "My vehicles"), 0);
        // The list view exists only once the fragment is shown, and its rows arrive from the
        // backend, so both are waited for.
        waitFor(rows + " rows", () -> main.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() == rows);
        return main.findViewById(R.id.recyclerView);
    }

    private EditVehicleDetailsActivity openEdit(RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.imvEdit).performClick();
        EditVehicleDetailsActivity edit = launch(EditVehicleDetailsActivity.class, nextStarted(EditVehicleDetailsActivity.class));
        // The editor counts as ready once its emirate spinner has an adapter.
        waitFor("the emirates", () -> ((Spinner) edit.findViewById(R.id.spnr_emirate)).getAdapter() != null);
        return edit;
    }

    private void pickDate(Activity activity, int row, int year, int month, int day) {
        click(activity, row);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate sets the picker, and the positive button delivers the date to the app's
        // listener. Idling the main looper then runs any work posted from it.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(View spinner, String value) {
        ((Spinner) spinner).setSelection(indexOf(((Spinner) spinner).getAdapter(), value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(Adapter adapter, String value) {
        // Items are compared through String.valueOf, so non-String items match by their text. A
        // null adapter or no match gives -1.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (value.equals(String.valueOf(adapter.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    private void waitForText(Activity activity, int id, String expected) {
        // Passes only once the view exists and its text equals the expected value exactly.
        waitFor("\"" + expected + "\"", () -> activity.findViewById(id) != null && expected.equals(text(activity, id)));
    }
}
