/*
 * Shows the user's referral progress: how many bookings have been made toward a target, the
 * discount that unlocks, and the user's own promo code. It then lets the user share an invitation
 * built from that code, or copy the code. In onCreateView, initView binds the views and sends one
 * request with the user id, stored location and language; onResume adds nothing, so data loads
 * once per view creation. The response writes the views and builds shareText, which every share
 * branch of onClick reads, so sharing before the response arrives sends an empty text.
 */
package com.os.jinocustomer.Fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.os.jinocustomer.Activity.NotificationActivity;
import com.os.jinocustomer.Adapter.CardAdapter;
import com.os.jinocustomer.Bean.Promo_Code_Progress_Response;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFreeBookings extends Fragment implements View.OnClickListener {
    private Button btnAddCard;
    private ImageView imvNotification;
    private ImageView imvEmail;
    private ImageView imvFaceBook;
    private ImageView imvWhatsapp;
    private CardAdapter paymentAdpter;
    /**
     * Static and shared by every instance. newInstance sets it, and onCreateView replaces it with
     * the host activity.
     */
    static Context context;
    private TextView tv_message, tv_percentage_discount, tv_use_discount, tv_referral_code, tv_points;
    private MyProgressDialog progressDialog;

    CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * Empty until a successful response sets it; each share option reads it at click time.
     */
    String shareText = "";


    public static GetFreeBookings newInstance(Context ctxt) {
        GetFreeBookings fragment = new GetFreeBookings();
        context = ctxt;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_free_bookings, container, false);
        try {
            context = getActivity();
            // Both are created before initView, so the share dialog exists before any button can
            // be clicked.
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);
            initView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initView(View view) {
        try {
            progressDialog = new MyProgressDialog(context);
            progressDialog.setCancelable(false);
            imvNotification = view.findViewById(R.id.imvNotification);
            imvEmail = view.findViewById(R.id.imvEmail);
            imvFaceBook = view.findViewById(R.id.imvFaceBook);
            imvWhatsapp = view.findViewById(R.id.imvWhatsapp);
            tv_message = view.findViewById(R.id.tv_message);
            tv_percentage_discount = view.findViewById(R.id.tv_percentage_discount);
            tv_use_discount = view.findViewById(R.id.tv_use_discount);
            TextView copyText = view.findViewById(R.id.copyText);
            copyText.setOnClickListener(this);
            tv_referral_code = view.findViewById(R.id.tv_referral_code);
            tv_points = view.findViewById(R.id.tv_points);
            imvNotification.setOnClickListener(this);
            imvEmail.setOnClickListener(this);
            imvFaceBook.setOnClickListener(this);
            imvWhatsapp.setOnClickListener(this);
            TextView singleCount = view.findViewById(R.id.singleCount);
            // The badge is set once per view creation, since onResume does not refresh it.
            Util.setNotificationText(singleCount, context);
            // The request starts from initView, after the progress dialog above exists, so it runs
            // once each time the view is created.
            get_free_bookings_call_Api();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void get_free_bookings_call_Api() {
        try {
            if (Util.hasInternet(context)) {
                // Dismissed at the top of onResponse before parsing, so a parsing error does not
                // leave it open.
                progressDialog.show();
                HashMap<String, Object> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                // Latitude and longitude are the values stored in shared preferences, not a fresh
                // location reading.
                myHashMap.put("latitude", MySharedPreferences.getLatitude(context));
                myHashMap.put("longitude", MySharedPreferences.getLongitude(context));
                myHashMap.put("language", "eng");
                Log.e("myHashMap  : ", "myHashMap : " + new JSONObject(myHashMap));
                JinoApplication.getClient().create(RxService.class).get_promo_code_progress_api_call(myHashMap).enqueue(new Callback<Promo_Code_Progress_Response>() {
                    @Override
                    public void onResponse(Call<Promo_Code_Progress_Response> call, Response<Promo_Code_Progress_Response> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            Promo_Code_Progress_Response promoCodeProgressResponse = response.body();
                            Log.e("Response-->", "Response-->" + promoCodeProgressResponse);
                            // A null body skips everything silently: the views keep their layout
                            // text and shareText stays empty.
                            if (promoCodeProgressResponse != null) {
                                try {
                                    String message = promoCodeProgressResponse.getResponse().getMessage();
                                    boolean status = promoCodeProgressResponse.getResponse().getStatus();
                                    // A false status shows the server's message and leaves the
                                    // views and shareText unchanged.
                                    if (status) {
                                        // Every item writes the same views and overwrites
                                        // shareText, so with several items the last one decides
                                        // what is shown and shared.
                                        for (int i = 0; i < promoCodeProgressResponse.getResponse().getData().size(); i++) {
                                            String promo_code = promoCodeProgressResponse.getResponse().getData().get(i).getPromo_code();
                                            String user_discount = promoCodeProgressResponse.getResponse().getData().get(i).getUser_discount();
                                            int bookings_done = promoCodeProgressResponse.getResponse().getData().get(i).getBookings_done();
                                            String total_count = promoCodeProgressResponse.getResponse().getData().get(i).getTotal_count();
                                            String discount_avail = promoCodeProgressResponse.getResponse().getData().get(i).getDiscount_avail();

                                            // The int count is turned into text and compared with
                                            // the server's total string. For example, 5 bookings
                                            // and "5" mark the target as reached, while 3 and "5"
                                            // show the pending-discount text. A total written
                                            // differently, such as "05", never matches.
                                            if (String.valueOf(bookings_done).equals(total_count)) {
                                                // The use-discount text is only made visible here;
                                                // nothing in this fragment hides it again.
                                                tv_use_discount.setVisibility(View.VISIBLE);
                                                tv_percentage_discount.setText("Congratulations - you have reached your target, use below code to get car wash with " + user_discount + "% discount");
                                            } else {
                                                tv_percentage_discount.setText(user_discount + "% Discount will be available");
                                            }
                                            // A null code keeps the text view's existing content,
                                            // which the copy button then copies.
                                            if (promo_code != null) {
                                                tv_referral_code.setText(promo_code);
                                            }
                                            if (total_count != null) {
                                                // Shows progress as done over total, such as "3/5".
                                                // Both this line and the message below need a
                                                // non-null total.
                                                tv_points.setText(bookings_done + "/" + total_count);
                                                tv_message.setText("#BeJINO! Give friends discounts on first orders and get " + user_discount + "% discounts when they use your code.");
                                            }
                                            // Built even when promo_code is null; string
                                            // concatenation then puts the word null into the
                                            // invitation.
                                            shareText = "Welcome to JINO! Your friend thinks your car deserves a first-class wash at a discount! Download the app and use this code " + promo_code + " to get " + discount_avail + "% discount on your first booking.\nhttp://www.carwash-app.example/download.html";
                                        }
                                    } else {
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception responseException) {
                        }
                    }

                    @Override
                    public void onFailure(Call<Promo_Code_Progress_Response> call, Throwable t) {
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.imvNotification:
                    Intent in = new Intent(getContext(), NotificationActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    startActivity(in);
                    break;
                case R.id.imvEmail:
                    try {
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        // The RFC 822 message type asks for apps that send email, and setPackage
                        // then limits the match to that one package.
                        emailIntent.setType("message/rfc822");
                        emailIntent.setPackage("com.google.android.gm");
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out Jino");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        try {
                            // The chooser is still limited by setPackage. If no app matches,
                            // ActivityNotFoundException leads to the toast below.
                            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        try {
                            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                    break;
                case R.id.imvFaceBook:
                    try {
                        // Stays false unless the scan below finds the Facebook app; false selects
                        // the SDK dialog fallback.
                        boolean facebookAppFound = false;
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, shareText);

                        final PackageManager pm = context.getPackageManager();
                        // Lists every installed activity that can receive a plain-text send, so
                        // the Facebook app can be found among them.
                        List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
                        for (final ResolveInfo app : activityList) {
                            // Package names are lower-cased before the prefix test, and the first
                            // match pins the intent to that package.
                            if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook.katana")) {
                                share.setPackage(app.activityInfo.packageName);
                                facebookAppFound = true;
                                break;
                            }
                        }
                        // Without the Facebook app, fall back to the SDK share dialog
                        if (!facebookAppFound) {
                            // The SDK dialog shares a fixed link with shareText as its quote. When
                            // the dialog cannot show, the click does nothing.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse("http://developers.facebook.com/android"))
                                        .setQuote(shareText)
                                        .build();
                                shareDialog.show(linkContent);

                            }
                        } else {
                            // Sends shareText straight to the matched Facebook app.
                            startActivity(share);
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                    break;
                case R.id.imvWhatsapp:
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Pinned to one package. If that app is not installed, startActivity throws
                    // and the outer catch only logs it, so the user sees no message.
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                    break;
                case R.id.copyText:
                    // Uses the text-only ClipboardManager from android.content.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever the code view shows; it holds the server's promo code only
                    // after a successful response has set it.
                    clipboard.setText(tv_referral_code.getText());
                    Toast.makeText(context, tv_referral_code.getText() + " code is copied", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
