/*
 * Shows the user's referral code and points and shares an invite text through WhatsApp, Facebook,
 * Gmail or the clipboard. onCreateView creates the Facebook callback manager and share dialog,
 * then initView binds the views and at once calls call_referralData_Api. That request posts the
 * user id, the saved location and a fixed language, and parses the raw JSON body by hand. From the
 * first Data entry it fills the code, the points and the invite message, and builds shareText. The
 * click handlers all read shareText or the code TextView. Until a successful response arrives, the
 * share actions therefore send an empty text and copy the layout's own text.
 */
package com.os.jinocustomer.Fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.os.jinocustomer.Activity.NotificationActivity;
import com.os.jinocustomer.Adapter.CardAdapter;
import com.os.jinocustomer.Bean.ReferralDetailModel;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Credits extends Fragment implements View.OnClickListener {

    /**
     * Static and shared by every instance; newInstance sets it and onCreateView replaces it with
     * the host activity before initView uses it.
     */
    static Context context;
    private ImageView imvNotification;
    private ImageView imvEmail;
    private ImageView imvFaceBook;
    private ImageView imvWhatsapp;
    private CardAdapter paymentAdpter;
    private MyProgressDialog progressDialog;
    private TextView tv_referral_code, tv_points;
    private TextView tv_message;

    public Credits() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment Credits.
     */
    public static Credits newInstance(Context _context) {
        // No arguments Bundle is set; the only input is the context stored in the static field.
        Credits fragment = new Credits();
        context = _context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.credits, container, false);
        try {
            // Must be set before initView, which builds progressDialog from this context.
            context = getActivity();

            callbackManager = CallbackManager.Factory.create();
            // Bound to this fragment; the Facebook click handler uses it when no Facebook app can
            // take the share intent.
            shareDialog = new ShareDialog(this);

            initView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Holds the raw body of the last referral response.
     */
    String responseText = "";
    /**
     * Stays empty until a successful response builds the invite text, so sharing earlier sends an
     * empty string.
     */
    String shareText = "";

    /**
     * Binds the views and registers this fragment as listener for the four icons and the copy
     * text, then starts the request once every view it writes to exists.
     */
    private void initView(View view) {
        try {
            progressDialog = new MyProgressDialog(context);
            progressDialog.setCancelable(false);

            imvNotification = view.findViewById(R.id.imvNotification);
            imvEmail = view.findViewById(R.id.imvEmail);
            imvFaceBook = view.findViewById(R.id.imvFaceBook);
            imvWhatsapp = view.findViewById(R.id.imvWhatsapp);
            tv_message = view.findViewById(R.id.tv_message);

            TextView tv_copytext = view.findViewById(R.id.copyText);
            tv_copytext.setOnClickListener(this);
            tv_referral_code = view.findViewById(R.id.tv_referral_code);
            tv_points = view.findViewById(R.id.tv_points);

            imvNotification.setOnClickListener(this);
            imvEmail.setOnClickListener(this);
            imvFaceBook.setOnClickListener(this);
            imvWhatsapp.setOnClickListener(this);

            // The badge is set only here, on view creation.
            TextView singleCount = view.findViewById(R.id.singleCount);
            Util.setNotificationText(singleCount, context);

            call_referralData_Api();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts user_id, latitude, longitude and language to get_referralDetail_api_call and reads the
     * reply as a raw ResponseBody; without a connection it shows only a toast.
     */
    private void call_referralData_Api() {
        try {
            if (Util.hasInternet(context)) {

                progressDialog.show();

                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                myHashMap.put("latitude", MySharedPreferences.getLatitude(context));
                myHashMap.put("longitude", MySharedPreferences.getLongitude(context));
                // Always English, whatever the device language.
                myHashMap.put("language", "eng");
                // The map is wrapped in a JSONObject only to log it as JSON.
                Log.e("myHashMap  : ", "myHashMap : " + new JSONObject(myHashMap));

                JinoApplication.getClient().create(RxService.class).get_referralDetail_api_call(myHashMap)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                // Dismissed before parsing, so the dialog is gone on every path.
                                Util.dismissPrograssDialog(progressDialog);

                                try {
                                    // A non-2xx response has a null body, so this throws
                                    // NullPointerException, and the empty catch below swallows it
                                    // without showing anything.
                                    responseText = response.body().string();
                                    Log.e("Response-->", "Response-->" + responseText);
                                    if (responseText != null) {
                                        JSONObject responseJson = null;
                                        try {
                                            responseJson = new JSONObject(responseText);
                                            // Expects an object with a "response" object holding
                                            // "status", "message" and a "Data" array; any missing
                                            // key throws JSONException, which is logged.
                                            JSONObject res = responseJson.getJSONObject("response");
                                            boolean isStatus = (res.getBoolean("status"));
                                            // Read before the status check, so "message" must be
                                            // present even on success.
                                            String msg = (res.getString("message"));
                                            if (isStatus) {
                                                JSONArray jsonArray = res.getJSONArray("Data");
                                                // Only the first Data element is mapped with Gson;
                                                // an empty array makes get(0) throw JSONException.
                                                ReferralDetailModel.ResponseBean.DataBean referralData = new Gson().fromJson(jsonArray.get(0).toString(), ReferralDetailModel.ResponseBean.DataBean.class);
                                                if (referralData != null) {
                                                    if (referralData.getReferral_code() != null) {
                                                        tv_referral_code.setText(referralData.getReferral_code());
                                                    }

                                                    // Both the points label and the invite message are
                                                    // set only when point_to_refer is present; the label
                                                    // shows getReferral_points. For example, a
                                                    // point_to_refer of "10" yields "... Point 10
                                                    // credits when they register".
                                                    if (referralData.getReferral_point_to_refer() != null) {
                                                        tv_points.setText(referralData.getReferral_points());
                                                        tv_message.setText(Html.fromHtml("Share JINO with friends and earn <font color='#3F51B5'><bold> Point " + referralData.getReferral_point_to_refer() + "</bold></font> credits when they register"));
                                                    }

                                                    // Built even when the code is null, in which case
                                                    // the text reads "use this code null.".
                                                    shareText = "Welcome to JINO! Your friend thinks your car deserves a first-class wash at a discount! " +
                                                            "Download the app and use this code " + referralData.getReferral_code() + ".";
                                                }
                                            } else {
                                                // A false status shows the server message as a toast
                                                // and leaves the views unchanged.
                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Network or conversion failures are only logged; the views keep
                                // their current text.
                                Log.e("fail", t.toString());
                                Util.dismissPrograssDialog(progressDialog);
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

    /**
     * One outer try covers every case, so an exception from any case that has no catch of its own
     * is logged and the click does nothing.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.imvNotification:
                    Intent intent = new Intent(getContext(), NotificationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    startActivity(intent);
                    break;

                case R.id.imvWhatsapp:
                    Intent waIntent = new Intent();
                    waIntent.setAction(Intent.ACTION_SEND);
                    // Restricted to WhatsApp; if it is not installed, startActivity throws
                    // ActivityNotFoundException and the outer catch logs it without a toast.
                    waIntent.setPackage("com.whatsapp");
                    waIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    waIntent.setType("text/plain");
                    startActivity(waIntent);

                    break;
                case R.id.imvFaceBook:
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                        boolean facebookAppFound = false;
                        // Lists every activity that can take plain-text ACTION_SEND, in order to
                        // look for the Facebook app among them.
                        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(shareIntent, 0);
                        for (ResolveInfo info : matches) {
                            // The package name is lowercased and matched by prefix; the first
                            // match wins and pins the intent to that package.
                            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                                shareIntent.setPackage(info.activityInfo.packageName);
                                facebookAppFound = true;
                                break;
                            }
                        }


                        if (!facebookAppFound) {
                            // When no Facebook app matched, the SDK share dialog is used, with a
                            // fixed content URL and shareText as the quote; if canShow returns
                            // false, the click does nothing.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse("http://developers.facebook.com/android"))
                                        .setQuote(shareText)
                                        .build();

                                shareDialog.show(linkContent);
                            }
                        } else {
                            startActivity(shareIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.imvEmail:
                    try {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        // Limits the send to Gmail; the invite goes in the body, with no recipient
                        // set.
                        emailIntent.setPackage("com.google.android.gm");

                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out Jino");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        try {
                            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    break;

                case R.id.copyText:
                    // Copies whatever the code TextView currently shows, which before a successful
                    // response is the layout's own text; the toast repeats the copied text.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(tv_referral_code.getText());
                    Toast.makeText(context, tv_referral_code.getText() + " code is copied", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigned in onCreateView before initView runs.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

}
