/*
 * Shows a static content page, either terms of use or privacy policy, in a WebView. onCreate picks
 * the slug from the "type" extra, and callApi fetches that page and loads its HTML contents. Any
 * request error ends in a toast, a log line or nothing, and the WebView stays blank.
 */
package com.os.jinocustomer.Activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsConditionActivity extends AppCompatActivity {
    private WebView mywebview;
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition);

        progressDialog = new MyProgressDialog(this);
        progressDialog.setCancelable(false);

        mywebview = findViewById(R.id.webView);
        // Without a "type" extra no request is sent and the page stays empty.
        if (getIntent().hasExtra("type")) {
            // Any value other than "privacy_policy", case-insensitively, loads the terms of use.
            if (getIntent().getStringExtra("type").equalsIgnoreCase("privacy_policy")) {
                callApi("privacy_policy");
            } else {
                callApi("terms_of_use");
            }
        }
    }

    /**
     * Posts the slug to the pages endpoint; offline, it only shows a toast.
     */
    private void callApi(String page_slug) {
        try {
            if (Util.hasInternet(this)) {
                progressDialog.show();
                HashMap<String, Object> myHashMap = new HashMap<>();
                myHashMap.put("page_slug", page_slug);
                JinoApplication.getClient().create(RxService.class).pagesView(myHashMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Dismissed first, so that errors during parsing still leave the screen
                        // usable.
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            // A null body on an HTTP error throws here, and the empty outer catch
                            // drops it.
                            String body = response.body().string();
                            Log.e("Response-->", "Response-->" + body);
                            if (body != null) {
                                JSONObject myJson;
                                try {
                                    myJson = new JSONObject(body);
                                    JSONObject baseResponse = myJson.getJSONObject("response");

                                    boolean status = baseResponse.getBoolean("status");
                                    String message = baseResponse.getString("message");
                                    if (status) {

                                        JSONArray dataArray = baseResponse.getJSONArray("data");
                                        JSONObject dataObjects = (JSONObject) dataArray.get(0);
                                        // Only the first data entry is used, and its contents
                                        // field is taken as an HTML string.
                                        String contents = dataObjects.get("contents").toString();
                                        // loadData renders the markup directly with no base URL,
                                        // so the markup is shown as sent.
                                        mywebview.loadData(contents, "text/html", "UTF-8");

                                    } else {
                                        Toast.makeText(TermsConditionActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("fail", t.toString());
                        // Closes the dialog through the Util helper, not the local instance.
                        Util.dismissProDialog();
                    }
                });
            } else {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
