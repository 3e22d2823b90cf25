/*
 * Shows the user's vehicles with make, model and plate, country, picture, and edit and delete
 * buttons. On construction the adapter resolves the country of the saved location in the
 * background. Until that finishes, countryName is null and plates use the code-number format. Taps
 * on a row open the vehicle status view in MainActivity and store the row index in
 * GlobalControl.vechile_pos. Edit taps start EditVehicleDetailsActivity with the vehicle's fields
 * as extras. Delete taps go to the caller's IItemClick unless the vehicle is booked. Each click
 * reads the row index from the tag set in onBindViewHolder.
 */
package com.os.jinocustomer.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Activity.EditVehicleDetailsActivity;
import com.os.jinocustomer.Activity.MainActivity;
import com.os.jinocustomer.Bean.My_vechiles_Model;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.PicassoTrustAll;
import com.os.jinocustomer.Utils.Util;
import com.os.jinocustomer.interfaces.IAdapterClick;

import java.util.List;
import java.util.Locale;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.MyViewHolder> {

    Context context;
    DisplayImageOptions options;
    List<My_vechiles_Model.ResponseBean.DataBean> listData;
    /**
     * Null until selectRegion succeeds, and it stays null if selectRegion fails; any value other
     * than "Qatar" selects the plate-code format.
     */
    private String countryName;
    /**
     * Static, so shared by every instance and kept across adapters. A missing saved value leaves
     * the previous number, which is 0.0 at first.
     */
    public static double latitudes;
    public static double longitudes;

    /**
     * Receives the list index of a row whose delete button was tapped; the adapter itself removes
     * nothing from listData.
     */
    private IAdapterClick.IItemClick mListener;

    /**
     * The context must be a MainActivity, because a row tap casts it to MainActivity in onClick.
     */
    public VehicleAdapter(Context context, List<My_vechiles_Model.ResponseBean.DataBean> listData, IAdapterClick.IItemClick itemClick) {

        this.context = context;
        this.listData = listData;
        mListener = itemClick;

        Bitmap defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_bg);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new BitmapDrawable(context.getResources(), defaultImage))
                .showImageForEmptyUri(new BitmapDrawable(context.getResources(), defaultImage))
                .showImageOnFail(new BitmapDrawable(context.getResources(), defaultImage))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)

                .build();

        // The geocoder may wait on the network, so it runs off the main thread; the rows are
        // bound again once the country is known.
        Util.runInBackground(this::selectRegion, this::notifyDataSetChanged);

    }

    // Resolves the country of the saved location; it decides the plate number format
    private void selectRegion() {
        try {
            // Empty saved values are skipped rather than parsed, since Double.parseDouble("")
            // throws.
            if (!MySharedPreferences.getLatitude(context).isEmpty()) {
                latitudes =Double.parseDouble( MySharedPreferences.getLatitude(context));

            }
            if (!MySharedPreferences.getLongitude(context).isEmpty()) {
                longitudes =Double.parseDouble( MySharedPreferences.getLongitude(context));

            }
            Log.i("", "latitude, longitude : " + latitudes + longitudes);
            // English, so that countryName is "Qatar" whatever the device language.
            Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
            // At most one result is requested. An empty list makes get(0) throw, and the catch
            // below absorbs that.
            List<Address> addresses = geocoder.getFromLocation(latitudes, longitudes, 1);
            // The address line with ", <country>" removed is used only for the log below.
            String address = addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(), "");
            countryName =addresses.get(0).getCountryName();
            Log.i("", "address :: " + address);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_myvehicle, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.tv_country_name.setText("" + listData.get(position).getCountry_name());
        if(listData.get(position).getMake_name().equalsIgnoreCase(""))
            holder.tv_make_name.setText("Not available");
        else
            holder.tv_make_name.setText(""+listData.get(position).getMake_name());
        // An empty model name shows "Not available". Otherwise, with model "Sedan", code "B" and
        // number "1234", the label is "Sedan B-1234", or "Sedan 1234" when countryName is "Qatar".
        if(listData.get(position).getModal_name().equalsIgnoreCase(""))
            holder.tv_model_name.setText("Not available");
        else {
            // Qatar plates are shown without a plate code
            if("Qatar".equals(countryName))
                holder.tv_model_name.setText(listData.get(position).getModal_name()+" "+listData.get(position).getPlate_number());
            else
                holder.tv_model_name.setText(listData.get(position).getModal_name()+" "+listData.get(position).getPlate_code()+"-"+listData.get(position).getPlate_number());
        }
        // Tags hold the row index for onClick; they are set on each bind because holders are
        // recycled.
        holder.imvEditBt.setTag(position);
        holder.rlVehicleRow.setTag(position);
        holder.imvDelete.setTag(position);
        // Delete is re-enabled and made opaque first, so a recycled holder does not keep a booked
        // row's state. Booked vehicles (is_booked equal to 1) then get a disabled,
        // half-transparent button.
        holder.imvDelete.setEnabled(true);
        holder.imvDelete.setAlpha(1.0f);
        if(listData.get(position).getIs_booked() == 1) {
            holder.imvDelete.setEnabled(false);
            holder.imvDelete.setAlpha(0.5f);
        }

        // An empty picture URL shows no_image directly. Otherwise PicassoTrustAll loads the URL,
        // and the catch shows no_image only for errors thrown while the request is being set up.
        if (!listData.get(position).getMake_picture().equalsIgnoreCase("")){
            try {
                PicassoTrustAll.getInstance(context).load(listData.get(position).getMake_picture()).into(holder.img_vechile);
            }catch (Exception e){
                holder.img_vechile.setImageResource(R.drawable.no_image);
            }
        }else {
            holder.img_vechile.setImageResource(R.drawable.no_image);

        }



    }

    @Override
    public int getItemCount() {
        // Size of the backing list, read on each call.
        return listData.size();
    }

    /**
     * One holder handles taps on the edit icon, the row and the delete icon, choosing the action
     * by view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_make_name;
        private TextView tv_model_name;
        private ImageView img_vechile;
        private final ImageView imvEditBt;
        private final RelativeLayout rlVehicleRow;
        private TextView tv_country_name;
        private ImageView imvDelete;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            rlVehicleRow = itemView.findViewById(R.id.rlVehicleRow);
            tv_make_name = itemView.findViewById(R.id.tv_make_name);
            tv_model_name = itemView.findViewById(R.id.tv_model_name);
            tv_country_name = itemView.findViewById(R.id.tv_country_name);

            img_vechile = itemView.findViewById(R.id.img_vechile);
            imvEditBt = itemView.findViewById(R.id.imvEdit);
            imvDelete = itemView.findViewById(R.id.imvDelete);

            imvEditBt.setOnClickListener(this);
            rlVehicleRow.setOnClickListener(this);
            imvDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imvEdit:
                    // The tag was set in onBindViewHolder, and the cast unboxes the stored
                    // Integer.
                    int editPosition = (int) v.getTag();
                    My_vechiles_Model.ResponseBean.DataBean dataBean =listData.get(editPosition);
                    String carRegister =dataBean.getCar_registration();
                    String insuranceexpiry = dataBean.getInsurance_expiry();
                    String tyremanufa = dataBean.getTire_manufactured();
                    String batterylife = dataBean.getBattery_lifetime();

                    Intent intent = new Intent(context, EditVehicleDetailsActivity.class);
                    // The four tyre pressures are passed one per corner: front-left, front-right,
                    // rear-right and rear-left.
                    intent.putExtra("tyre_fl", dataBean.getTyre_pressure_fl());
                    intent.putExtra("tyre_fr", dataBean.getTyre_pressure_fr());
                    intent.putExtra("tyre_rr", dataBean.getTyre_pressure_rr());
                    intent.putExtra("tyre_rl", dataBean.getTyre_pressure_rl());
                    intent.putExtra("care_register", carRegister);
                    // The country name travels under "country_id" and the country id under
                    // "emirites". The plate number is sent twice, as "plate_number" and
                    // "plate_number_qa".
                    intent.putExtra("country_id", dataBean.getCountry_name());
                    intent.putExtra("insurance_exp", insuranceexpiry);
                    intent.putExtra("tyre_manufactured", tyremanufa);
                    intent.putExtra("battery_life", batterylife);
                    intent.putExtra("make", dataBean.getMake_id());
                    intent.putExtra("type", dataBean.getType());
                    intent.putExtra("model", dataBean.getModal_id());
                    intent.putExtra("make_name", dataBean.getMake_name());
                    intent.putExtra("model_name", dataBean.getModal_name());
                    intent.putExtra("emirites", dataBean.getCountry_id());
                    intent.putExtra("year", dataBean.getYear());
                    intent.putExtra("plate_code", dataBean.getPlate_code());
                    intent.putExtra("plate_number", dataBean.getPlate_number());
                    intent.putExtra("plate_number_qa", dataBean.getPlate_number());
                    intent.putExtra("vechile_id", dataBean.getId());
                    intent.putExtra("color", dataBean.getColor());
                    intent.putExtra("vechile_image", dataBean.getVehicle_picture());
                    context.startActivity(intent);
                    break;
                case R.id.rlVehicleRow:
                    int position = (int) v.getTag();
                    // Rows without a model name only show a toast. Otherwise context is cast to
                    // MainActivity to switch to the "VECHILESTATUS" view.
                    if (listData.get(position).getModal_name().equalsIgnoreCase("")) {
                        Toast.makeText(context, "Not Available", Toast.LENGTH_SHORT).show();
                    } else {
                        ((MainActivity) context).displayView("VECHILESTATUS", null, null);
                        MySharedPreferences.setfromVechile(context, true);
                        // VechilesPackage_List_Adapter reads this same global to mark its selected
                        // row.
                        GlobalControl.vechile_pos = position;

                    }
                    break;
                case R.id.imvDelete:

                    // The booked check is repeated here even though bind disables the button for
                    // booked rows; the listener gets the list index.
                    position = (int) v.getTag();
                    if(listData.get(position).getIs_booked() != 1)
                        mListener.onClick(position);
                    break;


            }
        }
    }
}
