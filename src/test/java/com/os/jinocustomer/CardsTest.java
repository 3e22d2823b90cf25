/*
 * Robolectric tests that drive the saved-card flows end to end: adding a card through
 * AddOREditCard, the add form's refusals, choosing a default card and deleting one. Each flow is
 * checked both on screen and in backend.store(). AddOREditCard's token requests are held in
 * tokenTasks instead of running, so submit() decides when tokenising happens and reports whether a
 * tap started any. CheckoutKit.acceptForTests decides whether tokenising succeeds; it is set in a
 * test and reset after every test, and the add screen's timer thread is interrupted at the same
 * point. For the default and delete tests, cards are created directly at the backend with
 * addAtBackend, and the list is then awaited with waitForRows.
 */
package com.os.jinocustomer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.checkout.CheckoutKit;
import com.os.jinocustomer.Activity.AddOREditCard;
import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.Payment;
import com.os.jinocustomer.Utils.MySharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved cards: add (tokenised through the CheckoutKit stand-in), the add form's checks, default, delete. */
public class CardsTest extends AppTestBase {

    /** AddOREditCard's AsyncTasks wait here until the test runs them, as the token comes back after the tap on a device. */
    private final List<Runnable> tokenTasks = new ArrayList<>();
    private AddOREditCard add;

    @Before
    public void holdTokenTasks() {
        // From here on, every AsyncTask the app executes is appended to tokenTasks rather than
        // run, so no tokenising happens until submit() drains the list.
        ShadowPausedAsyncTask.overrideExecutor(tokenTasks::add);
    }

    @After
    public void refuseCardsAgain() throws Exception {
        // Turned back to refusal so that a test which switched acceptance on cannot make a later
        // test's card succeed.
        CheckoutKit.acceptForTests = false;
        if (add != null) {
            // the screen's 30 s give-up timer would toast into a later test
            Field timer = AddOREditCard.class.getDeclaredField("timerThread");
            // The field is private, so it can only be read through reflection after setAccessible.
            timer.setAccessible(true);
            Thread thread = (Thread) timer.get(add);
            // A screen that never started its timer leaves the field null, so only an existing
            // thread is interrupted.
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    @Test
    public void anAcceptedCardIsStoredMaskedAndListed() {
        String userId = signedIn();
        // With acceptance on, the task that submit() runs produces a reference id, so the card
        // reaches the backend.
        CheckoutKit.acceptForTests = true;
        ActivityController<MainActivity> main = openPayment();
        click(main.get(), R.id.btnAddCard);
        Intent intent = nextStarted(AddOREditCard.class);
        assertEquals("Add", intent.getStringExtra("from"));
        // MainActivity is paused and stopped while the add screen covers it; the restart further
        // down replays the lifecycle so the list is fetched again.
        main.pause().stop();
        add = launch(AddOREditCard.class, intent);
        assertEquals("Add Card", ((TextView) add.findViewById(R.id.heading_tv)).getText().toString());

        type(add, R.id.et_name, "Sara Ali");
        type(add, R.id.et_card_number, "4242424242424242");
        // The keys 1,2,2,0,3,0 go in one at a time, and the expiry mask inserts the slash after
        // the month, so the field reads 12/2030.
        keys(add, R.id.et_month, "122030");
        assertEquals("12/2030", ((TextView) add.findViewById(R.id.et_month)).getText().toString());
        type(add, R.id.et_cvv, "123");
        // Exactly one queued task means the complete form started one tokenising request.
        assertEquals(1, submit());
        waitForToast("Card added successfully.");
        assertTrue(add.isFinishing());

        List<Map<String, String>> cards = backend.store().cards(userId);
        assertEquals(1, cards.size());
        // Only the last four digits are kept: the 16-digit number becomes twelve asterisks
        // followed by 4242.
        assertEquals("************4242", cards.get(0).get("card_no"));
        assertEquals("12/2030", cards.get(0).get("expiery"));
        assertTrue(cards.get(0).get("reference_id").startsWith("card_tok_"));

        main.restart().start().resume();
        // A list row shows the masked number, a line break and then the holder's name.
        waitFor("the new card in the list", () -> shownText(main.get().findViewById(R.id.recyclerView)).contains("************4242\nSara Ali"));
    }

    @Test
    public void theFormsChecksAndARefusedCardStoreNothing() {
        String userId = signedIn();
        // Launched directly with from=Add, the same extra the Payment screen's add button was
        // shown to send.
        add = launch(AddOREditCard.class, new Intent(app, AddOREditCard.class).putExtra("from", "Add"));
        type(add, R.id.et_card_number, "4242424242424242");
        keys(add, R.id.et_month, "122030");
        type(add, R.id.et_cvv, "123");
        // Zero tasks: the missing name is caught on the form, before any tokenising starts.
        assertEquals(0, submit());
        waitForToast("Please enter the card holder name.");

        type(add, R.id.et_name, "Sara Ali");
        // This number is refused on the form itself, since submit() reports that no tokenising
        // task started.
        type(add, R.id.et_card_number, "378282246310005");
        assertEquals(0, submit());
        waitForToast("Invalid card details.");

        keys(add, R.id.et_month, "13");
        // Typing 1 and then 3 as the month leaves the field empty, because 13 is not a month.
        assertEquals("", ((TextView) add.findViewById(R.id.et_month)).getText().toString());

        type(add, R.id.et_card_number, "5555555555554444");
        // Seven digits with no slash fail the MM/YYYY check, and no token request is made.
        type(add, R.id.et_month, "1220300");
        assertEquals(0, submit());
        waitForToast("Please enter the expiry date as MM/YYYY.");
        keys(add, R.id.et_month, "122030");
        // The count is taken before submitting, so the wait below only accepts a toast raised
        // after the task runs, not an earlier one.
        int shown = ShadowToast.shownToastCount();
        // This time the form passes and one task runs, but acceptForTests is still false, so the
        // token is refused.
        assertEquals(1, submit());
        waitFor("the refusal", () -> ShadowToast.shownToastCount() > shown);
        assertEquals("Invalid card details.", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
        assertEquals(0, backend.store().cards(userId).size());
    }

    @Test
    public void theChosenCardBecomesTheDefaultShownOnThePaymentScreen() {
        String userId = signedIn();
        // Two cards are created straight at the backend, with no default chosen yet.
        addAtBackend(userId, "************4242");
        addAtBackend(userId, "************4444");
        ActivityController<MainActivity> main = openPayment();
        RecyclerView list = waitForRows(main, 2);

        // Tapping the second row's radio button marks that card as default at the backend and
        // copies it into the cardDetails preference.
        row(list, 1).findViewById(R.id.radioButton).performClick();
        waitFor("the second card as default", () -> "1".equals(backend.store().cards(userId).get(1).get("is_default")));
        waitFor("the second card in cardDetails", () -> MySharedPreferences.getCardDetails(app).contains("4444"));

        row(list, 0).findViewById(R.id.radioButton).performClick();
        waitFor("the first card as default", () -> "1".equals(backend.store().cards(userId).get(0).get("is_default")));
        // Choosing the first card clears the flag on the second, so the earlier default does not
        // stay set.
        assertEquals("0", backend.store().cards(userId).get(1).get("is_default"));
        waitFor("the first card in cardDetails", () -> MySharedPreferences.getCardDetails(app).contains("4242"));
        waitFor("only the first radio checked", () -> ((RadioButton) row(list, 0).findViewById(R.id.radioButton)).isChecked()
                && !((RadioButton) row(list, 1).findViewById(R.id.radioButton)).isChecked());

        // These extras describe a booking for Payment to pay for; only the card section is checked
        // here.
        Payment payment = launch(Payment.class, new Intent(app, Payment.class)
                .putExtra("companyId", "1").putExtra("promoCode", "").putExtra("promoPercentage", "").putExtra("promoPrice", "")
                .putExtra("type", "").putExtra("planid", "1").putExtra("wash", "2").putExtra("vechile_id", "1")
                .putExtra("latitude", DUBAI_LAT + "").putExtra("longitude", DUBAI_LNG + "").putExtra("charges", "50")
                .putExtra("date", "").putExtra("time", "").putExtra("remark", "").putExtra("current_address", "Street 1")
                .putExtra("fromstatus", ""));
        // Choosing card payment shows cardLayout filled from the saved default, which is the 4242
        // card picked last.
        click(payment, R.id.radioCard);
        assertEquals(View.VISIBLE, payment.findViewById(R.id.cardLayout).getVisibility());
        assertEquals("************4242", ((TextView) payment.findViewById(R.id.tv_card_number)).getText().toString());
    }

    @Test
    public void aConfirmedDeleteRemovesTheCard() {
        String userId = signedIn();
        addAtBackend(userId, "************4242");
        addAtBackend(userId, "************4444");
        ActivityController<MainActivity> main = openPayment();
        RecyclerView list = waitForRows(main, 2);

        // The first row's delete icon opens a confirmation dialog; the card is removed only after
        // the yes button is tapped.
        row(list, 0).findViewById(R.id.imvDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this card?",
                ((TextView) dialog.findViewById(R.id.dialog_twoaction_descss)).getText().toString());
        dialog.findViewById(R.id.dialog_yes).performClick();
        waitFor("the card gone at the backend", () -> backend.store().cards(userId).size() == 1);
        assertEquals("************4444", backend.store().cards(userId).get(0).get("card_no"));
        // The list is awaited until it reloads down to a single row before that row is read.
        waitForRows(main, 1);
        assertEquals("************4444", ((TextView) row(list, 0).findViewById(R.id.tv_card_number)).getText().toString());
    }

    private void addAtBackend(String userId, String cardNo) {
        // substring(12) keeps the last four of the 16 masked characters, so ************4242 gets
        // card_tok_4242, the same prefix the real add flow stores.
        postOk("payment_card_add", "user_id", userId, "card_no", cardNo, "expiery", "12/2030",
                "reference_id", "card_tok_" + cardNo.substring(12));
    }

    /** MainActivity with "Payment" tapped in its drawer. */
    private ActivityController<MainActivity> openPayment() {
        // setup() runs create, start and resume, so the drawer is laid out before it is searched.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView drawer = main.get().findViewById(R.id.drawer_list);
        // Every drawer entry is checked, and the one equal to "Payment" is clicked; if none
        // matches, nothing is clicked and the main screen stays as it was set up.
        for (int i = 0; i < drawer.getCount(); i++) {
            if ("Payment".equals(drawer.getItemAtPosition(i))) {
                drawer.performItemClick(null, i, i);
            }
        }
        // Runs the main-thread work the click posted, so the payment list is in place before the
        // caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private RecyclerView waitForRows(ActivityController<MainActivity> main, int count) {
        RecyclerView list = main.get().findViewById(R.id.recyclerView);
        // The wait needs the child count to equal count exactly, so extra rows keep it waiting
        // just as missing ones do.
        waitFor(count + " card rows", () -> list.getChildCount() == count);
        return list;
    }

    private View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this is
        // only called after waitForRows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types one key at a time, as the expiry mask reacts to each key. */
    private void keys(AddOREditCard screen, int id, String text) {
        TextView field = screen.findViewById(id);
        // The field is cleared first so the mask sees each key as typed into an empty field.
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Taps the add button, then runs the tokenising task it started, if any; returns how many ran. */
    private int submit() {
        click(add, R.id.btnNext);
        // Copying and clearing the list before running the tasks means any task queued while they
        // run waits for the next submit(), and the list is not changed while it is being iterated.
        List<Runnable> tasks = new ArrayList<>(tokenTasks);
        tokenTasks.clear();
        tasks.forEach(Runnable::run);
        return tasks.size();
    }
}
