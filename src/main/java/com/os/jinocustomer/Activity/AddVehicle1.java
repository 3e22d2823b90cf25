/*
 * First step of adding a vehicle. The user picks a make and a model on separate screens, and a
 * year and a colour from spinners; the choices are then written to shared preferences before the
 * next step opens. On create, one request fetches the current user's makes (each with its models)
 * and cities. The whole response goes to the make screen, and the city list goes on to the next
 * step. Picks come back through onActivityResult, which fills make_id, model_id and the model list
 * shown on the model screen. The make and model labels double as state: while they still show
 * their hint strings, nothing has been picked.
 */
package com.os.jinocustomer.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.os.jinocustomer.Bean.CityBeanX;
import com.os.jinocustomer.Bean.MakesBean;
import com.os.jinocustomer.Bean.VehicleModelBean;
import com.os.jinocustomer.Bean.VehicleResponse;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One switch in onClick handles clicks for the back icon, the make and model labels and the Next
 * button.
 */
public class AddVehicle1 extends AppCompatActivity implements View.OnClickListener {
    final String TAG=VerifyOTP.class.getSimpleName()+".java";
    private Button btnNext;
    private ImageView toggle_icon;
    private Spinner spnr_year,spnr_color;
    private Context context;
    MyProgressDialog progressDialog;
    /**
     * Keeps the whole API reply so the make screen can receive it as an extra; it stays null until
     * a successful reply arrives.
     */
    private VehicleResponse makeModelResponse;
    private TextView yearTv,colorTv,makeTv,modelTv,colorView;
    /**
     * Models offered on the model screen; replaced by the chosen make's models when a make comes
     * back, so it follows the user's pick rather than the load order.
     */
    List<VehicleModelBean> vechilelistData = new ArrayList<>();
    List<MakesBean> makesBeanArrayList = new ArrayList<>();
    /**
     * Cities from the reply, passed unchanged to the next step.
     */
    List<CityBeanX> countrylistData = new ArrayList<>();
    List<MakesBean> listData = new ArrayList<>();
    /**
     * Ids of the chosen make and model; they are empty strings until a pick returns, and save_data
     * stores them as they are.
     */
    private String make_id="";
    private String model_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_addvehicles);
            context = this;
            initView();
            progressDialog = new MyProgressDialog(context);
            progressDialog.setCancelable(false);
            // The request runs asynchronously; the spinners below are built at once and do not
            // wait for the reply.
            call_get_make_modal_Api();
            setSpinneryear(yearTv, spnr_year, 0, "");
            setSpinnercolor(colorTv, spnr_color, 0, "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void call_get_make_modal_Api(){
        try {
            // With no connection only a toast is shown, so the lists keep their empty defaults and
            // makeModelResponse stays null.
            if (Util.hasInternet(context)) {
                progressDialog.show();
                HashMap<String, String> myHashMap = new HashMap<>();
                myHashMap.put("user_id", MySharedPreferences.getUserId(context));
                Log.e("myHashMap  : ", "myHashMap : " + new JSONObject(myHashMap));
                Call<VehicleResponse> vehicleResponseCall = JinoApplication.getClient().create(RxService.class).get_make_modal_api_calls(myHashMap);
                vehicleResponseCall.enqueue(new Callback<VehicleResponse>() {
                    @Override
                    public void onResponse(Call<VehicleResponse> call, Response<VehicleResponse> response) {
                        // The dialog is closed before parsing, so an exception caught by the empty
                        // catch below still leaves the screen usable.
                        Util.dismissPrograssDialog(progressDialog);
                        try {
                            if (response.body() != null) {
                                Log.e("Response-->", "Response-->" + response.body().getResponse());
                                makeModelResponse = response.body();
                                // A false status leaves every list as it was.
                                if ( makeModelResponse != null && makeModelResponse.getResponse().getStatus()) {
                                    countrylistData = makeModelResponse.getResponse().getData().getCity();
                                    listData = makeModelResponse.getResponse().getData().getMakes();
                                    // Ends with the model list of the last make
                                    for (int i = 0; i < listData.size(); i++) {
                                        listData.get(i).getVehicleModel();
                                        vechilelistData = listData.get(i).getVehicleModel();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<VehicleResponse> call, Throwable t) {
                        Log.e("fail", t.toString());
                        // Only the dialog is closed on failure; makeModelResponse stays null, and the make
                        // screen then gets a null list.
                        Util.dismissPrograssDialog(progressDialog);
                    }
                });
            } else
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }catch (Exception e){
                    e.printStackTrace();
        }
    }

    private void setSpinneryear(TextView labelTv,Spinner spinner, int count, String Txt) {
        try {
            // Index 0 holds the hint text, so a real year is always at position 1 or later.
            ArrayList<String> years = new ArrayList<>();
            years.add(getString(R.string.year));
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Years run from the current year down to 1900, newest first; with a current year Y
            // there are Y - 1899 entries after the hint.
            for (int i = year; i > 1899; i--) {
                years.add("" + i);
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.inflate_spinner_layout, years) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // getView builds the closed spinner's view for the selected item, so this
                    // copies the selection into labelTv; the hint at position 0 leaves the label
                    // untouched.
                    if (position != 0) {
                        labelTv.setText(years.get(position));
                        labelTv.setTextColor(Color.BLACK);
                    }
                    return super.getView(position, convertView, parent);
                }
                @Override
                public boolean isEnabled(int position) {
                    // Disables the hint row in the dropdown so it cannot be picked back; btnNext
                    // still checks for position 0 because that is the initial selection.
                    return (position != 0);
                }
            };

            spinner.setAdapter(dataAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void setSpinnercolor(TextView labelTv,Spinner spinner, int count, String Txt) {
        try {
            // Order matters: each position here must match the branch in getView below that paints
            // colorView, e.g. position 6 is "Green" and uses R.color.greeen_jino.
            ArrayList<String> colorNames = new ArrayList<>();
            colorNames.add(getString(R.string.color));
            colorNames.add("Blue");
            colorNames.add("Brown");
            colorNames.add("Clear");
            colorNames.add("Cyan");
            colorNames.add("Grey");
            colorNames.add("Green");
            colorNames.add("LightGrey");
            colorNames.add("Orange");
            colorNames.add("Purple");
            colorNames.add("Red");
            colorNames.add("White");
            colorNames.add("Yellow");
            colorNames.add("Black");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.inflate_spinner_layout, colorNames) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Position 0 is the hint and changes neither the swatch nor the label.
            if (position != 0) {
                if (position == 1) {
                    colorView.setBackgroundColor(getResources().getColor(R.color.blue));
                }else if(position == 2){
                    colorView.setBackgroundColor(getResources().getColor(R.color.brown));
                }else if(position == 3){
                    colorView.setBackgroundColor(getResources().getColor(R.color.clear));
                }else if(position == 4){
                    colorView.setBackgroundColor(getResources().getColor(R.color.cyan));
                }else if(position == 5){
                    colorView.setBackgroundColor(getResources().getColor(R.color.gray));
                }else if(position == 6){
                    colorView.setBackgroundColor(getResources().getColor(R.color.greeen_jino));
                }else if(position == 7){
                    colorView.setBackgroundColor(getResources().getColor(R.color.lightgray));
                }else if(position == 8){
                    colorView.setBackgroundColor(getResources().getColor(R.color.orange));
                }else if(position == 9){
                    colorView.setBackgroundColor(getResources().getColor(R.color.purple));
                }else if(position == 10){
                    colorView.setBackgroundColor(getResources().getColor(R.color.redcolor));
                }else if(position == 11){
                    colorView.setBackgroundColor(getResources().getColor(R.color.white));
                }else if(position == 12){
                    colorView.setBackgroundColor(getResources().getColor(R.color.yellow));
                }else if(position == 13){
                    colorView.setBackgroundColor(getResources().getColor(R.color.blackcolor));
                }
                labelTv.setText(colorNames.get(position));
                labelTv.setTextColor(Color.BLACK);
            }
            return super.getView(position, convertView, parent);
        }
        @Override
        public boolean isEnabled(int position) {
            return (position != 0);
        }
        };

            spinner.setAdapter(dataAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initView(){
        try {
            progressDialog = new MyProgressDialog(this);
            progressDialog.setCancelable(false);
            btnNext = findViewById(R.id.btnNext);
            toggle_icon = findViewById(R.id.toggle_icon);
            toggle_icon = findViewById(R.id.toggle_icon);
            spnr_year = findViewById(R.id.spnr_year);
            spnr_color = findViewById(R.id.spnr_color);
            colorView=findViewById(R.id.colorView);
            colorTv=findViewById(R.id.colorTv);
            yearTv=findViewById(R.id.yearTv);
            modelTv=findViewById(R.id.modelTv);
            makeTv=findViewById(R.id.makeTv);
            // Only these four views react to clicks; the year and colour labels change through
            // their spinners.
            toggle_icon.setOnClickListener(this);
            btnNext.setOnClickListener(this);
            makeTv.setOnClickListener(this);
            modelTv.setOnClickListener(this);

        }catch (Exception e){
        e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
        switch (v.getId()){
            case R.id.makeTv:
                Intent makeIntent=new Intent(AddVehicle1.this,MakeActivity.class);
                // Passes the full reply, which is still null if the request has not finished or
                // has failed; the pick returns with request and result code 112.
                makeIntent.putExtra("makeList", makeModelResponse);
                startActivityForResult(makeIntent, 112);
                break;
            case R.id.modelTv:
                // The label still showing the make hint means no make has been picked yet.
                if(makeTv.getText().equals(getResources().getString(R.string.make))){
                    Toast.makeText(context, "Please select vechile.", Toast.LENGTH_SHORT).show();
                }else {
                    // Reached only after a make came back, so the list holds that make's models; a
                    // make with no models gets a toast instead.
                    if(vechilelistData != null && vechilelistData.size() !=0) {
                        Intent intent = new Intent(AddVehicle1.this, ModelActivity.class);
                        intent.putExtra("vechilelistData", (Serializable) vechilelistData);
                        startActivityForResult(intent, 113);
                    }else {
                        Toast.makeText(context, "Model not available.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
           case R.id.toggle_icon:
                finish();
                break;
            case R.id.btnNext:
                // Checks run in the order make, model, year, colour and stop at the first gap, so
                // one tap shows only one toast.
                if(makeTv.getText().equals(getResources().getString(R.string.make))){
                    Toast.makeText(context, "Please select Make.", Toast.LENGTH_SHORT).show();
                }else if(modelTv.getText().equals(getResources().getString(R.string.model))){
                    Toast.makeText(context, "Please select model.", Toast.LENGTH_SHORT).show();
                }else if(spnr_year.getSelectedItemPosition() ==0){
                    Toast.makeText(context, "Please select year.", Toast.LENGTH_SHORT).show();
                }else if(spnr_color.getSelectedItemPosition() ==0){
                    Toast.makeText(context, "Please select color.", Toast.LENGTH_SHORT).show();
                }else {
                    // Saving comes first, so the choices are stored before the next step opens.
                    save_data();
                    Intent intent=new Intent(AddVehicle1.this,AddVehicle2.class);
                    intent.putExtra("arraylist", (Serializable) countrylistData);
                    // Uses request 102; a result code 102 from the next step closes this screen
                    // too (see onActivityResult).
                    startActivityForResult(intent,102);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                break;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void save_data(){
        try {
            // getSelectedItem gives the displayed text, so the colour name and year are stored as
            // shown, e.g. "Red" or the year digits.
            String selectedcolor_name = String.valueOf(spnr_color.getSelectedItem());
            String selected_year = String.valueOf(spnr_year.getSelectedItem());
            MySharedPreferences.setmake(context, makeTv.getText().toString());
            MySharedPreferences.setmodel(context, modelTv.getText().toString());
            // The tag holds the model type and is set only when a model comes back; without it,
            // the stored type is left as it was.
            if(modelTv.getTag() !=null)
                MySharedPreferences.setmodelType(context, modelTv.getTag().toString());

            MySharedPreferences.setmakeid(context, make_id);
            MySharedPreferences.setmodelid(context, model_id);

            MySharedPreferences.setcolor(context, selectedcolor_name);
            MySharedPreferences.setyear(context, selected_year);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that finishes with result 102 closes this screen and passes 102 up to this
        // screen's caller.
        if (resultCode == 102) {
            setResult(102);
            finish();
        }
        // Both request and result code must be 112; a cancelled pick leaves make and model as they
        // were.
        if (requestCode == 112 && resultCode==112) {
            if (data.getExtras() != null) {
                MakesBean makesBean = (MakesBean) data.getSerializableExtra("makesBean");
                make_id = makesBean.getMake().getId();
                // Swapping in the chosen make's models decides what the model screen lists next.
                vechilelistData = makesBean.getVehicleModel();
                makeTv.setText(makesBean.getMake().getName());
                makeTv.setTextColor(getResources().getColor(R.color.blackcolor));

                // The model label goes back to its hint, so btnNext asks for a model again after
                // the make changes.
                modelTv.setText(getResources().getString(R.string.model));
                modelTv.setTextColor(getResources().getColor(R.color.texthintcolor));
            }
        }else if (requestCode == 113 && resultCode==113){
            if (data.getExtras() != null) {
                VehicleModelBean vehicleModelBean = (VehicleModelBean) data.getSerializableExtra("vehicleModelBean");
                // The model id, label text and type tag are set together; save_data reads all
                // three.
                model_id = vehicleModelBean.getId();
                modelTv.setText(vehicleModelBean.getName());
                modelTv.setTag(vehicleModelBean.getType());
                modelTv.setTextColor(getResources().getColor(R.color.blackcolor));
            }
        }
    }
}
