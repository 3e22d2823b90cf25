/*
 * Lets the user enter a card holder name, card number, expiry and CVV, validates them, and turns
 * them into a stored payment card. Two text watchers set up in initView check the input as it is
 * typed: one marks the card type and the other formats and checks the expiry. onClick then runs a
 * last set of checks and starts ConnectionTask, which asks CheckoutKit for a card token on a
 * background thread while a 30-second timer thread races it. On success the token is sent with a
 * masked card number and the expiry to the backend through Retrofit, and the activity closes. The
 * progress dialog, the timer thread and the card-type tag are shared between these steps.
 */
package com.os.jinocustomer.Activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.checkout.CheckoutKit;
import com.checkout.exceptions.CardException;
import com.checkout.exceptions.CheckoutException;
import com.checkout.models.Card;
import com.checkout.models.CardTokenResponse;
import com.google.gson.JsonObject;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.CreditCardUtils;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for both the back icon and the submit button. It routes
 * them by view id in onClick.
 */
public class AddOREditCard extends AppCompatActivity implements View.OnClickListener {
    private EditText et_card_number, et_name, tv_carddate, et_cvv;
    private Button btnupdate;
    private TextView heading_tv;
    private ImageView cardTypeImg, imvCard, toggle_icon;
    MyProgressDialog progressDialog;
    private Context context;

    /**
     * Passed to CheckoutKit.getInstance on every tokenization attempt.
     */
    private String publicKey = "YOUR_CHECKOUT_PUBLIC_KEY";
    /**
     * Holds the raw JSON body of the last add-card response.
     */
    String responseText = "";

    /**
     * Set in onClick for each submit and interrupted by ConnectionTask when a token arrives, so
     * the timeout branch does not fire.
     */
    private Thread timerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_editcard);
        // Must be assigned before initView, because the progress dialog is built from it.
        context = this;
        initView();
        // The launching intent must carry a "from" extra, or this line throws before any view is
        // set up.
        String from = getIntent().getExtras().get("from").toString();

        // Only the exact value "Edit" keeps the layout's own labels. Any other value switches the
        // heading and button to add-card text and shows imvCard.
        if (from != null && from.equals("Edit")) {

        } else {
            btnupdate.setText(getString(R.string.add_card_txt));
            heading_tv.setText(getString(R.string.add_card_txt));
            imvCard.setVisibility(View.VISIBLE);
        }


    }

    private void initView() {

        progressDialog = new MyProgressDialog(context);
        progressDialog.setCancelable(false);


        heading_tv = findViewById(R.id.heading_tv);
        et_cvv = findViewById(R.id.et_cvv);
        et_name = findViewById(R.id.et_name);
        btnupdate = findViewById(R.id.btnNext);
        cardTypeImg = findViewById(R.id.cardTypeImg);
        imvCard = findViewById(R.id.imvCard);
        toggle_icon = findViewById(R.id.toggle_icon);

        et_card_number = findViewById(R.id.et_card_number);
        tv_carddate = findViewById(R.id.et_month);

        // Marks the card as valid or invalid through cardTypeImg's tag, "0" or "1", which onClick
        // reads before submitting. The tag and icon change only once four or more characters are
        // present. Below that the icon is hidden and the last tag stays.
        et_card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String cardNumber = s.toString();
                if (cardNumber.length() >= 4) {
                    cardTypeImg.setTag("0");
                    cardTypeImg.setVisibility(View.VISIBLE);
                    int type = CreditCardUtils.getCardType(cardNumber.trim());
                    // 1 = Visa, 2 = MasterCard; any other type marks the card as invalid
                    if (type == 1) {
                        cardTypeImg.setImageResource(R.drawable.visacard);
                    } else if (type == 2) {
                        cardTypeImg.setImageResource(R.drawable.master);
                    } else {
                        cardTypeImg.setTag("1");
                        cardTypeImg.setImageResource(R.drawable.cardnumber);
                    }

                } else {
                    cardTypeImg.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The toggle icon acts as a back button and just finishes the activity.
        toggle_icon.setOnClickListener(this);

        tv_carddate.addTextChangedListener(mDateEntryWatcher);

        btnupdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in initView reach this switch.
        switch (v.getId()) {
            case R.id.toggle_icon:
                finish();
                break;

            case R.id.btnNext:
                // Checks run in order and only the first failure is shown. The expiry must be at
                // least seven characters with a slash, "MM/YYYY", so the date can be split into
                // month and year.
                if (et_name.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, getString(R.string.card_holder_name_require), Toast.LENGTH_SHORT).show();
                } else if (et_card_number.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, getString(R.string.card_holder_number_require), Toast.LENGTH_SHORT).show();
                } else if ((cardTypeImg.getTag().toString().equalsIgnoreCase("1"))) {
                    Toast.makeText(context, getString(R.string.invaild_card_details), Toast.LENGTH_SHORT).show();
                } else if (tv_carddate.getText().toString().equalsIgnoreCase("") || tv_carddate.getText().toString().length() < 7 || !tv_carddate.getText().toString().contains("/")) {
                    Toast.makeText(context, getString(R.string.expiration_date_require), Toast.LENGTH_SHORT).show();
                } else if (et_cvv.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, getString(R.string.cvv_require), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Connectivity is checked before the dialog is shown, so an offline tap
                        // only shows a toast and starts no task.
                        if (Util.hasInternet(context)) {
                            progressDialog.show();


                            // doInBackground ignores its arguments, so the empty string passed to
                            // execute carries no data.
                            final ConnectionTask connectionTask = new ConnectionTask();
                            connectionTask.execute("");

                            // Gives up on tokenization after 30 seconds unless interrupted by a successful response
                            timerThread = new Thread() {
                                public void run() {
                                    // An interrupt during the sleep ends the thread at once, with
                                    // no cancel and no toast. That is how a successful
                                    // tokenization stops the timeout.
                                    try {
                                        sleep(30000);
                                    } catch (InterruptedException e) {
                                        return;
                                    }
                                    // cancel(true) also interrupts the worker thread. The toast
                                    // and dismiss have to go through runOnUiThread because this is
                                    // a plain background thread.
                                    connectionTask.cancel(true);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), getString(R.string.invaild_card_details), Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();

                                        }
                                    });
                                }
                            };
                            timerThread.start();

                        } else {
                            Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * Runs card tokenization off the main thread and reports every outcome through runOnUiThread,
     * because doInBackground cannot touch views directly. It returns the token on success and an
     * empty string on every other path.
     */
    class ConnectionTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... objects) {
            String date = tv_carddate.getText().toString().trim();
            // Expects "MM/YYYY", e.g. "04/2027" gives month "04" and year "2027". The check in
            // onClick guarantees at least seven characters and a slash before this runs.
            String monthString = date.split("/")[0].trim();
            String yearString = date.split("/")[1].trim();
            try {
                Card card =
                        new Card(
                                et_card_number.getText().toString(),
                                et_name.getText().toString(),
                                monthString,
                                yearString,
                                et_cvv.getText().toString()
                        );
                com.checkout.httpconnector.Response responseToken = CheckoutKit.getInstance(publicKey)
                        .createCardToken(card);
                // On success the dialog is left open here. It is dismissed later by the add-card
                // response callback.
                if (!responseToken.hasError) {
                    timerThread.interrupt();
                    String cardId = ((CardTokenResponse) responseToken.model).getCardToken();
                    // Runs on this worker thread. The Retrofit call it makes is enqueued
                    // asynchronously, so this returns before the backend answers.
                    call_Add_card_Api(cardId);
                    return ((CardTokenResponse) responseToken.model).getCardToken();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(context, getString(R.string.invaild_card_details), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

                }
            } catch (CardException ex) {
                // Caught from building the Card or requesting its token. The type is copied into a
                // final local so the UI runnable can read it.
                final CardException.CardExceptionType type = ex.getType();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (type.equals(CardException.CardExceptionType.INVALID_CVV)) {
                            // SRC_ATOP tints the field's background drawable with the colour to
                            // flag the rejected field.
                            et_cvv.getBackground()
                                    .setColorFilter(getResources().getColor(R.color.blackcolor), PorterDuff.Mode.SRC_ATOP);
                        } else if (type.equals(CardException.CardExceptionType.INVALID_EXPIRY_DATE)) {
                            // expiry errors are not highlighted
                        } else if (type.equals(CardException.CardExceptionType.INVALID_NUMBER)) {
                            et_card_number.getBackground()
                                    .setColorFilter(getResources().getColor(R.color.blackcolor), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                });
            } catch (CheckoutException | IOException e) {

                // Library and network failures are treated the same as a token error: a generic
                // invalid-details toast and a dismissed dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, getString(R.string.invaild_card_details), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            }
            return "";
        }
    }

    /**
     * Builds the "MM/YYYY" expiry as it is typed, judging each change by its length and by before,
     * which is zero for an insertion. When a second character is inserted, a month from 1 to 12
     * gets a slash added and the cursor moved to the end, while any other month clears the field.
     * Typing "04" gives "04/".
     */
    private TextWatcher mDateEntryWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String working = s.toString();
            boolean isValid = false;
            // The setText below runs this watcher again with "04/" and before of 2. That inner
            // pass sets the error, and the outer pass then clears it once it reaches the end.
            if (working.length() == 2 && before == 0) {
                if ((Integer.parseInt(working) < 1) || (Integer.parseInt(working) > 12)) {
                    tv_carddate.setText("");
                } else {
                    working += "/";
                    tv_carddate.setText(working);
                    tv_carddate.setSelection(working.length());
                    isValid = true;
                }
            } else if (s.length() == 7 && before == 0) {
                String enteredYear = working.substring(3);
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                if ((Integer.parseInt(enteredYear)) >= currentYear) {
                    isValid = true;
                }
            } else if (s.length() == 7) {
                isValid = true;
            }

            // Every length other than the cases above, including empty and three to six
            // characters, shows the format error.
            if (!isValid) {
                tv_carddate.setError("Enter a valid date: MM/YYYY");
            } else {
                tv_carddate.setError(null);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Strips all whitespace and keeps only the last four digits, with one asterisk for each digit
     * before them. "4242 4242 4242 4242" has 16 digits and becomes twelve asterisks followed by
     * "4242". Input of four characters or fewer, such as "123", is returned unmasked, and empty
     * input returns an empty string.
     */
    private static String maskCardNumber(String cardNumber) {
        String digits = cardNumber.replaceAll("\\s", "");
        int visible = Math.min(4, digits.length());
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < digits.length() - visible; i++) {
            masked.append('*');
        }
        masked.append(digits.substring(digits.length() - visible));
        return masked.toString();
    }

    /**
     * Sends the card token from tokenization to the backend with the user id, the masked number
     * and the expiry text as typed. Only the masked number leaves the device here, not the full
     * one.
     */
    private void call_Add_card_Api(String cardId) {

        try {
            if (Util.hasInternet(context)) {
                HashMap<String, Object> myHashMap = new HashMap<>();
                // The user id comes from the shared preferences of the logged-in user.
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("card_no", maskCardNumber(et_card_number.getText().toString()));
                myHashMap.put("expiery", tv_carddate.getText().toString());
                myHashMap.put("reference_id", cardId);


                // Retrofit on Android delivers these callbacks on the main thread, so they can
                // show toasts and finish the activity directly.
                JinoApplication.getClient().create(RxService.class).get_payment_card_add_call(myHashMap).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            responseText = response.body().toString();
                            Log.e("Response-->", "Response-->" + responseText);
                            if (responseText != null) {
                                // Expects a body of the form {"response": {"status": ...,
                                // "message": ...}}. A missing key throws, and the catch below
                                // ignores it, leaving the activity open with its dialog already
                                // dismissed.
                                JSONObject jsonObject = new JSONObject(responseText);
                                JSONObject responseObject = jsonObject.getJSONObject("response");
                                boolean status = responseObject.getBoolean("status");
                                String message = responseObject.getString("message");
                                // Both outcomes show the server's message and close the screen.
                                // The status only decides nothing beyond that here.
                                if (status) {
                                    Toast.makeText(AddOREditCard.this, "" + message, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(AddOREditCard.this, "" + message, Toast.LENGTH_SHORT).show();
                                    finish();

                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Failure only logs the throwable. No toast is shown and the activity
                        // stays open.
                        Log.e("fail", t.toString());
                        Util.dismissProDialog();
                    }
                });
            } else {
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
