/*
 * Lists the user's saved locations in a RecyclerView, with a radio image, an address line and a
 * type line per row. The selected row is held in selectedPosition. Tapping a row's radio image
 * stores the holder's layout position and rebinds all rows, so only that row shows
 * radio_button_on. Tapping any row other than the first opens AddLocation in edit mode, passing
 * the location's type, id, address and coordinates as string extras.
 */
package com.os.jinocustomer.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Activity.AddLocation;
import com.os.jinocustomer.Bean.Location_Model;
import com.os.jinocustomer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyViewHolder> {

    Context context;
    List<Location_Model.ResponseBean.DataBean> listData;
    /**
     * When true, the first row to be bound becomes the selected one, and onBindViewHolder clears
     * the flag after that single use.
     */
    boolean defaultFlag = false;
    // The row whose radio was tapped, kept here because holders are reused for other rows
    int selectedPosition = -1;
    DisplayImageOptions options;


    public LocationAdapter(Context context, List<Location_Model.ResponseBean.DataBean> listData, boolean defaultFlag) {
        this.context = context;
        this.listData = listData;
        this.defaultFlag  = defaultFlag;
        Bitmap defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_bg);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new BitmapDrawable(context.getResources(), defaultImage))
                .showImageForEmptyUri(new BitmapDrawable(context.getResources(), defaultImage))
                .showImageOnFail(new BitmapDrawable(context.getResources(), defaultImage))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_location, parent, false);
        return new LocationAdapter.MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The radio image is set from selectedPosition on every bind, because a recycled holder
        // may still show another row's state.
        if(position == selectedPosition){
            holder.imvBooking.setImageResource(R.drawable.radio_button_on);
        }else{
            holder.imvBooking.setImageResource(R.drawable.radio_button_off);
        }
        // The first bound row is shown as selected when the default flag is set
        if (defaultFlag){
            // Clearing the flag makes later binds, including those after notifyDataSetChanged,
            // follow selectedPosition alone. Example: with the flag set and row 0 bound first,
            // selectedPosition becomes 0 and stays there until a radio tap changes it.
            defaultFlag = false;
            selectedPosition = position;
            holder.imvBooking.setImageResource(R.drawable.radio_button_on);
        }

        // Visibility is restored first because the "default" type hides this view, and a recycled
        // holder may still have it hidden.
        holder.tv_location_type.setVisibility(View.VISIBLE);
        // An empty address clears the text instead of showing the bare "House No: " prefix.
        if(!listData.get(position).getUserLocation().getAddress().equalsIgnoreCase("")) {
            holder.tv_location.setText("House No: " + listData.get(position).getUserLocation().getAddress());
        }else{
            holder.tv_location.setText("");
        }
        // Type matching ignores case, so "Home" and "HOME" both read Home. Any other type,
        // including an empty one, falls through to Other.
        if(listData.get(position).getUserLocation().getType().equalsIgnoreCase("home")) {
            holder.tv_location_type.setText("Location Type: Home");
        }else if(listData.get(position).getUserLocation().getType().equalsIgnoreCase("work")) {
            holder.tv_location_type.setText("Location Type: Work");
        }else if(listData.get(position).getUserLocation().getType().equalsIgnoreCase("default")) {
            holder.tv_location_type.setVisibility(View.GONE);
        }else {
            holder.tv_location_type.setText("Location Type: Other");
        }

        // The row's position is kept in its tag for the edit click, while the radio click uses
        // getLayoutPosition instead.
        holder.rlLocationRow.setTag(position);

    }


    @Override
    public int getItemCount() {
        return listData.size();
    }




    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public CircleImageView circleimageview;
        public RelativeLayout view_background,row_bg;
        private final RelativeLayout rlLocationRow;
        private  ImageView imvBooking;
        public TextView tv_location_type,tv_location;
        public MyViewHolder(View view) {
            super(view);
            rlLocationRow = (RelativeLayout) view.findViewById(R.id.rlLocationRow);
            imvBooking = (ImageView) view.findViewById(R.id.imvBooking);
           tv_location_type = (TextView) view.findViewById(R.id.tv_location_type);
            tv_location = (TextView) view.findViewById(R.id.tv_location);
           rlLocationRow.setOnClickListener(this);
           imvBooking.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.imvBooking:
                    // getLayoutPosition gives the row's position as currently laid out.
                    // notifyDataSetChanged then rebinds every row, so the previous selection turns
                    // off; for example, tapping row 2 after row 0 leaves only row 2 on.
                    selectedPosition = getLayoutPosition();
                    notifyDataSetChanged();

                    break;

                case R.id.rlLocationRow:
                    int pos = (int) v.getTag();
                    // The first row cannot be edited
                    if(pos==0){
                        return;
                    }
                   // Every extra is concatenated with "", so AddLocation always receives strings,
                   // including the text "null" for a missing value.
                   Intent intentedit = new Intent(context, AddLocation.class);
                    intentedit.putExtra("from","Edit" );
                    intentedit.putExtra("address_type",""+listData.get(pos).getUserLocation().getType());
                    intentedit.putExtra("addressId",""+listData.get(pos).getUserLocation().getId());
                    intentedit.putExtra("address",""+listData.get(pos).getUserLocation().getAddress());
                    intentedit.putExtra("latitude",""+listData.get(pos).getUserLocation().getLatitude());
                    intentedit.putExtra("logitude",""+listData.get(pos).getUserLocation().getLongitude());
                    context.startActivity(intentedit);
                    break;
            }
        }
    }
}
