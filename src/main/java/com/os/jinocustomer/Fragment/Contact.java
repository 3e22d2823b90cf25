/*
 * Shows the branch's contact phone number and support email, and lets the user reach them by call,
 * WhatsApp, Gmail or the in-app message page. onCreateView binds the views and hands selectRegion
 * and call_contact_Api to Util.runInBackground. selectRegion geocodes the saved latitude and
 * longitude into countryName. The request callback reads countryName to choose the dialing prefix
 * and email, then writes them into phoneNo and emailTexts. The click handlers read those two
 * TextViews as they stand at click time, so the actions carry whatever text the response handler
 * last wrote, or the layout's own text before that.
 */
package com.os.jinocustomer.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Activity.NotificationActivity;
import com.os.jinocustomer.Bean.ContactRepsonse;
import com.os.jinocustomer.Bean.DataCon;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the contact tab; it implements View.OnClickListener itself, so a single onClick
 * serves every icon that initView registers.
 */
public class Contact extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; newInstance sets it, and onCreateView then
     * replaces it with the host activity, which selectRegion, the request and the click handlers
     * read.
     */
    static Context context;
    FragmentTransaction fragmentTransaction = null;
    Fragment mFragment = null;
    public FragmentManager mFragmentManager = null;
    private ImageView imvNotification;
    private TextView singleCount, phoneNo;
    private TextView tv_not_found;
    private ImageView imgCall;
    private ImageView imgChating;
    LinearLayout layout;
    LinearLayout no_data_layout;
    private ImageView imgMessage;
    private ImageView imvWhatsappChating;

    private TextView emailTexts;

    /**
     * Created in initView; call_contact_Api shows it before the request and each callback path
     * dismisses it.
     */
    private MyProgressDialog progressDialog;

    public Contact() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment Contact.
     */
    public static Contact newInstance(Context _context) {
        // No arguments Bundle is set; the only input is the context stored in the static field.
        Contact fragment = new Contact();
        context = _context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Both stay 0.0 when the matching preference is empty, so the geocoder is then asked about
     * 0,0.
     */
    double latitude;
    double longitude;
    /**
     * Null until a geocode succeeds; read by the response handler in call_contact_Api.
     */
    private String countryName;

    /**
     * Fills latitude and longitude from the saved preferences and looks up the country name used
     * to pick the dialing prefix and support email. Any failure, including an empty result list
     * from the geocoder, is swallowed, so countryName stays null and the contact response then
     * shows the UAE prefix and email.
     */
    private void selectRegion() {
        try {
            // The isEmpty check keeps parseDouble off an empty string; a non-numeric value still
            // throws, which skips the rest of the method and leaves countryName unset.
            if (!MySharedPreferences.getLatitude(context).isEmpty()) {
                latitude = Double.parseDouble(MySharedPreferences.getLatitude(context));
            }
            if (!MySharedPreferences.getLongitude(context).isEmpty()) {
                longitude = Double.parseDouble(MySharedPreferences.getLongitude(context));
            }

            Log.i("", "latitude, longitude : " + latitude + longitude);

            Geocoder geocoder;
            List<Address> addresses;
            // English, so that countryName is "Qatar" whatever the device language.
            geocoder = new Geocoder(getActivity(), Locale.ENGLISH);

            // Geocoder.getFromLocation is a blocking call, so onCreateView runs this method on a
            // thread of its own.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);

            String address = addresses.get(0).getAddressLine(0);

            // Strips the trailing ", country" part for the log line only; for example "Street 5,
            // Doha, Qatar" becomes "Street 5, Doha".
            address = address.replace(", " + addresses.get(0).getCountryName(), "");

            countryName = addresses.get(0).getCountryName();

            Log.i("", "address :: " + address);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.contacts, container, false);
        // Uses the live host activity from here on, rather than the context given to newInstance.
        context = getActivity();
        initView(view);
        // Must run before call_contact_Api, because the response handler reads countryName to
        // choose the prefix; its blocking geocode runs on a thread of its own, and the request
        // then runs on the main thread's looper, so the value is already set when it is sent.
        Util.runInBackground(this::selectRegion, this::call_contact_Api);
        return view;
    }

    /**
     * Binds the views and registers this fragment as listener for the five icons; it must run
     * before call_contact_Api, which shows progressDialog and writes into these views.
     */
    private void initView(View view) {
        progressDialog = new MyProgressDialog(getActivity());
        progressDialog.setCancelable(false);

        imvNotification = view.findViewById(R.id.imvNotification);
        // The view with id imvWhatsapp is kept as imgCall; onClick turns its id into a phone call.
        imgCall = view.findViewById(R.id.imvWhatsapp);
        imgMessage = view.findViewById(R.id.imvMessage);
        emailTexts = view.findViewById(R.id.emailText);
        phoneNo = view.findViewById(R.id.phoneNo);
        layout = view.findViewById(R.id.layout);
        no_data_layout = view.findViewById(R.id.no_data_layout);
        tv_not_found = view.findViewById(R.id.tv_not_found);

        imgChating = view.findViewById(R.id.imvChating);
        imvWhatsappChating = view.findViewById(R.id.imvWhatsappChating);

        imgCall.setOnClickListener(this);
        imgChating.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
        imvNotification.setOnClickListener(this);
        imvWhatsappChating.setOnClickListener(this);

        singleCount = view.findViewById(R.id.singleCount);
        Util.setNotificationText(singleCount, context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the notification badge each time the fragment comes back to the foreground,
        // not only when the view is first created.
        Util.setNotificationText(singleCount, context);
    }

    /**
     * Posts the saved latitude and longitude as raw preference strings, which may be empty, to
     * get_branch_contacts; without a connection it only shows a toast and never shows the dialog.
     */
    private void call_contact_Api() {
        try {
            if (Util.hasInternet(context)) {

                progressDialog.show();

                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("latitude", MySharedPreferences.getLatitude(context));
                myHashMap.put("longitude", MySharedPreferences.getLongitude(context));
                Log.e("myHashMap  : ", "myHashMap : " + myHashMap);

                // The request is queued asynchronously; Retrofit on Android delivers onResponse
                // and onFailure on the main thread, so the callbacks may touch the views directly.
                JinoApplication.getClient().create(RxService.class).get_branch_contacts(myHashMap)
                        .enqueue(new Callback<ContactRepsonse>() {
                            @Override
                            public void onResponse(Call<ContactRepsonse> call, Response<ContactRepsonse> response) {
                                // The dialog is dismissed first, so it is gone on every path
                                // through the handler; the later dismiss calls repeat this.
                                Util.dismissPrograssDialog(progressDialog);
                                try {
                                    // A non-2xx response changes nothing on screen; layout and
                                    // no_data_layout keep their current visibility.
                                    if (response.isSuccessful()) {
                                        Log.i("", "response.body().getResponse().getData() :: " + response.body().getResponse().getData());
                                        // The size of the data list is checked before status, so
                                        // an empty list shows the server message even when status
                                        // is true; a null body throws here and falls to the catch
                                        // below.
                                        if (response.body().getResponse().getData().size() > 0) {
                                            if (response.body().getResponse().getStatus()) {
                                                layout.setVisibility(View.VISIBLE);
                                                no_data_layout.setVisibility(View.GONE);
                                                // Only the first entry of the data list is used,
                                                // cast to DataCon, and only its branch mobile is
                                                // shown.
                                                Log.i("", "Branch :" + ((DataCon) response.body().getResponse().getData().get(0)).getBranch().getMobile());
                                                // Only "Qatar" (the English name selectRegion asks for)
                                                // gets +974; every other country, and countryName null
                                                // from a failed geocode, falls to +971.
                                                // For example, a branch mobile of 5551234 shows as
                                                // "+974 5551234" in Qatar.
                                                if ("Qatar".equals(countryName)) {
                                                    phoneNo.setText("+974 " + ((DataCon) response.body().getResponse().getData().get(0)).getBranch().getMobile());
                                                    emailTexts.setText("info@qa-support.example");
                                                } else {
                                                    phoneNo.setText("+971 " + ((DataCon) response.body().getResponse().getData().get(0)).getBranch().getMobile());
                                                    emailTexts.setText("info@ae-support.example");
                                                }
                                            } else {
                                                Util.dismissPrograssDialog(progressDialog);
                                                // A false status hides the contact block and shows
                                                // the server's message in its place.
                                                tv_not_found.setText(response.body().getResponse().getMessage());
                                                layout.setVisibility(View.GONE);
                                                no_data_layout.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            Util.dismissPrograssDialog(progressDialog);
                                            tv_not_found.setText(response.body().getResponse().getMessage());
                                            layout.setVisibility(View.GONE);
                                            no_data_layout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Util.dismissPrograssDialog(progressDialog);
                                }
                            }

                            @Override
                            public void onFailure(Call<ContactRepsonse> call, Throwable t) {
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
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the call and WhatsApp cases read the phone text,
        // and the mail case reads the email text, exactly as displayed.
        switch (v.getId()) {
            case R.id.imvNotification:
                Intent intent = new Intent(getContext(), NotificationActivity.class);
                // NEW_TASK with CLEAR_TOP opens NotificationActivity and clears any activities
                // above an existing instance of it in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The slide animation is requested on the host activity before the activity
                // starts.
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                startActivity(intent);
                break;
            case R.id.imvWhatsapp:
                try {
                    // ACTION_CALL places the call without a dialer step; if the call permission is
                    // not granted, startActivity throws SecurityException, which the catch logs.
                    // For example, the URI becomes "tel:+974 5551234".
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phoneNo.getText().toString()));
                    startActivity(callIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.imvWhatsappChating:
                String toNumber = phoneNo.getText().toString();
                String url = "https://api.whatsapp.com/send?phone=" + toNumber;
                try {
                    PackageManager pm = context.getPackageManager();
                    // Used only as an install check: getPackageInfo throws NameNotFoundException
                    // when WhatsApp is absent, and the catch turns that into a toast.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(getActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;

            case R.id.imvMessage:
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    // Limits the send to the Gmail app rather than any mail client.
                    emailIntent.setPackage("com.google.android.gm");

                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out Jino");
                    // EXTRA_EMAIL takes a String array; the shown email is trimmed and used as the
                    // only recipient.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTexts.getText().toString().trim()});
                    try {
                        // ActivityNotFoundException from starting the chooser gets the inner
                        // toast; any other exception reaches the outer catch and its own toast.
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.imvChating:
                try {
                    // Opens MainActivity with "message_page" set to "msg" and finishes the current
                    // host activity, so Back does not return here.
                    Intent messageIntent = new Intent(getActivity(), MainActivity.class);
                    messageIntent.putExtra("message_page", "msg");
                    startActivity(messageIntent);
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
