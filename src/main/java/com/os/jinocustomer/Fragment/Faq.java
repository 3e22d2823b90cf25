/*
 * Loads the FAQ entries for the current user from the server and shows each question with its
 * answer in an expandable list. onCreateView only binds the views; the request is sent from
 * onResume, so the entries are reloaded every time the fragment becomes visible. The response
 * fills two parallel lists, questions in parentList and answers in answerList. Both are cleared
 * together and appended in the same loop, so each index pairs a question with its answer. A new
 * adapter is then built over both lists.
 */
package com.os.jinocustomer.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.os.jinocustomer.Activity.NotificationActivity;
import com.os.jinocustomer.Adapter.ExpandableFaqAdapter;
import com.os.jinocustomer.Bean.FAQDatalModel;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Faq extends Fragment implements View.OnClickListener {
    /**
     * Static and shared by every instance. newInstance sets it, and onCreateView replaces it with
     * the host activity.
     */
    static Context context;
    private MyProgressDialog progressDialog;

    private ExpandableListView expListView;
    private ExpandableFaqAdapter listAdapter;
    private ImageView imvNotification;
    private TextView singleCount;

    /**
     * Holds the questions; answerList holds the answer at the same index.
     */
    private ArrayList<String> parentList = new ArrayList<>();
    /**
     * The answers, stored by position: index i answers parentList index i.
     */
    private ArrayList<String> answerList = new ArrayList<>();


    public static Faq newInstance(Context ctxt) {
        Faq fragment = new Faq();
        context = ctxt;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        context = getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {
        try {
            // Created here, before onResume runs the request that shows this dialog.
            progressDialog = new MyProgressDialog(context);
            progressDialog.setCancelable(false);
            expListView = view.findViewById(R.id.lvExp);
            imvNotification = view.findViewById(R.id.imvNotification);
            imvNotification.setOnClickListener(this);
            singleCount = view.findViewById(R.id.singleCount);
            Util.setNotificationText(singleCount, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The FAQ request is sent here rather than in onCreateView, so returning to the fragment
        // always reloads the list.
        call_FAQData_Api();
        Util.setNotificationText(singleCount, context);
    }

    private void set_recyclerview_data() {
        // Rebuilt after each load that returns data. Both lists are passed in matching order, and
        // this fragment is passed as the last argument.
        listAdapter = new ExpandableFaqAdapter(context, parentList, answerList, this);
        expListView.setAdapter(listAdapter);
    }

    private void call_FAQData_Api() {
        try {
            if (Util.hasInternet(context)) {
                progressDialog.show();
                HashMap<String, Object> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                // The language value is fixed to "eng" for every request.
                myHashMap.put("language", "eng");
                // Logs the request body as JSON text.
                Log.e("myHashMap  : ", "myHashMap : " + new JSONObject(myHashMap));
                JinoApplication.getClient().create(RxService.class).get_faq_api_call(myHashMap).enqueue(new Callback<FAQDatalModel>() {
                    @Override
                    public void onResponse(Call<FAQDatalModel> call, Response<FAQDatalModel> response) {
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            // A null body makes getResponse throw, and the outer catch swallows it
                            // without showing any message.
                            FAQDatalModel faqResponse = response.body();

                            if (faqResponse.getResponse() != null) {
                                try {
                                    boolean status = faqResponse.getResponse().isStatus();
                                    String message = faqResponse.getResponse().getMessage();
                                    // A false status shows the server's message and leaves the
                                    // current lists and adapter untouched.
                                    if (status) {
                                        List<FAQDatalModel.ResponseBean.DataBean> dataBeans = faqResponse.getResponse().getData();
                                        // Both lists are cleared together so that leftover entries
                                        // cannot shift the index pairing.
                                        parentList.clear();
                                        answerList.clear();
                                        // An empty or null data list leaves both lists cleared and
                                        // skips rebuilding the adapter.
                                        if (dataBeans != null && dataBeans.size() > 0) {
                                            for (int i = 0; i < dataBeans.size(); i++) {
                                                // The question and its answer are added in the same
                                                // iteration. For example, three entries give indexes
                                                // 0 to 2 in both lists.
                                                parentList.add(dataBeans.get(i).getQuestion());
                                                answerList.add(dataBeans.get(i).getAnswer());
                                            }
                                            set_recyclerview_data();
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
                    public void onFailure(Call<FAQDatalModel> call, Throwable t) {
                        Log.e("fail", t.toString());
                        Util.dismissProDialog();
                    }
                });
            } else {
                // Offline, no request is made and the entries already shown remain.
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks with any id other than the notification icon fall through without action.
        switch (view.getId()) {
            case R.id.imvNotification:
                Intent i = new Intent(getContext(), NotificationActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                startActivity(i);
                break;
        }
    }
}
