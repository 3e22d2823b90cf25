/*
 * Lists a customer's current packages in a RecyclerView, one card per DataPackageCustomer, and
 * lets packages flagged as going to expire be renewed through Expire_Package_Renew_Activity.
 * onBindViewHolder shows or hides the renew button from getGoing_to_expire and colors the card
 * blue or white from the package name. It writes the title, vehicle type and "left / total"
 * counters for exterior, interior and engine washes, hiding a section when both of its values are
 * absent, and formats the expiry date. Each bind keeps its package in a final local, so the renew
 * listener captures that row's own DataPackageCustomer.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Activity.Expire_Package_Renew_Activity;
import com.os.jinocustomer.Bean.DataPackageCustomer;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.Util;

import java.text.ParseException;
import java.util.List;

public class MyPakagesProgressListAdapter extends RecyclerView.Adapter<MyPakagesProgressListAdapter.MyViewHolder> {
    Context context;
    DisplayImageOptions options;

    List<DataPackageCustomer> packageBeanList;

    public MyPakagesProgressListAdapter(Context context, List<DataPackageCustomer> packageBeen) {
        this.context = context;
        this.packageBeanList = packageBeen;

        // Decodes defalut_bg once and uses it as the loading, empty-URI and failure placeholder,
        // with memory and disk caching and EXIF orientation in the built options.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_bg);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new BitmapDrawable(context.getResources(), icon))
                .showImageForEmptyUri(new BitmapDrawable(context.getResources(), icon))
                .showImageOnFail(new BitmapDrawable(context.getResources(), icon))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the card with attachToRoot false because RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflated_packages_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final local so the anonymous renew listener below captures this row's package; no field
        // is shared between rows.
        final DataPackageCustomer model = packageBeanList.get(position);
        // INVISIBLE hides the days and cost views on every card while keeping their space in the
        // layout.
        holder.tv_exteriorwash_days.setVisibility(View.INVISIBLE);
        holder.tvCast.setVisibility(View.INVISIBLE);

        // Renew button only for packages about to expire
        if(model.getGoing_to_expire()){
            holder.tv_renew.setVisibility(View.VISIBLE);
        }else{
            holder.tv_renew.setVisibility(View.GONE);
        }
        // The match on the package name is case sensitive; both branches set every background so a
        // recycled card never keeps the other color.
        if (model.getPackage_name().contains("Blue")) {
            holder.llMyBooking.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue));
            holder.txtUpcoming.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue));
            holder.txtType.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue));
            // The renew button uses the _btn variants of the blue and white drawables, unlike the
            // card and title backgrounds.
            holder.tv_renew.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue_btn));

        }else{
            holder.tv_renew.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white_btn));
            holder.llMyBooking.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white));
            holder.txtUpcoming.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white));
            holder.txtType.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white));
        }

        // Title joins package and car name, so package "Blue" with car "Sedan" reads "Blue -
        // Sedan".
        holder.txtUpcoming.setText(packageBeanList.get(position).getPackage_name() +" - " +model.getCar_name());
        holder.txtType.setText(model.getType_of_vechile());

        // All three sections are reset to visible first because a recycled holder may still have
        // them GONE from an earlier row.
        holder.rlExteriourCleaning.setVisibility(View.VISIBLE);
        holder.rl_exteriorwash.setVisibility(View.VISIBLE);
        holder.rlengine.setVisibility(View.VISIBLE);


        // A section is hidden only when both the total and the remaining count are null or empty;
        // with left "2" and total "4" the text reads "2 left /4 X Exterior Wash".
        if( (model.getTotal_no_of_exterior() == null || model.getTotal_no_of_exterior().equalsIgnoreCase(""))
                && (model.getNo_of_exterior_left() == null || model.getNo_of_exterior_left().equalsIgnoreCase(""))){
            holder.rlExteriourCleaning.setVisibility(View.GONE);
            holder.tv_exteriorwash.setText("0" +"/"+"0" + " X Exterior Wash");
        }else{
            holder.tv_exteriorwash.setText(model.getNo_of_exterior_left() +" left " + "/" +model.getTotal_no_of_exterior() + " X Exterior Wash");
        }

        // The interior counts decide the visibility of rl_exteriorwash, while rlExteriourCleaning
        // follows the exterior counts above.
        if( (model.getTotal_no_of_interior() == null || model.getTotal_no_of_interior().equalsIgnoreCase(""))
                && (model.getNo_of_interior_left() == null || model.getNo_of_interior_left().equalsIgnoreCase(""))){
            holder.rl_exteriorwash.setVisibility(View.GONE);
            holder.tv_interiorwash.setText("0" +"/"+"0" + " X Interior Wash");
        }else{

            holder.tv_interiorwash.setText(model.getNo_of_interior_left() +" left " + "/" +model.getTotal_no_of_interior() + " X Interior Wash");
        }

        // Engine counts follow the same rule: both values empty hides rlengine and writes a 0/0
        // counter.
        if((model.getTotal_no_of_engine() == null || model.getTotal_no_of_engine().equalsIgnoreCase(""))
                && (model.getNo_of_engine_left() == null || model.getNo_of_engine_left().equalsIgnoreCase("")) ){
            holder.rlengine.setVisibility(View.GONE);
            holder.tv_enginewash.setText("0" +"/"+"0" + " X Engine Wash");
        }else{
            holder.tv_enginewash.setText(model.getNo_of_engine_left() +" left " + "/" +model.getTotal_no_of_engine() + " X Engine Wash");
        }

        holder.rlPackage.setTag(position);
        try {
            // Util.convertExpiryDate receives the expiry date and the pattern "yyyy-MMM-dd"; on a
            // ParseException the text is cleared so a recycled card does not show another
            // package's date.
            holder.tv_expire_date.setText(Util.convertExpiryDate( model.getExpiry_date(), "yyyy-MMM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tv_expire_date.setText("");
        }


        // The listener is set on every bind even when the button is GONE, replacing the one left
        // from the holder's previous row.
        holder.tv_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, Expire_Package_Renew_Activity.class);
                // The whole package goes under "packageDetails", so DataPackageCustomer has to be
                // storable as an intent extra.
                intent.putExtra("packageDetails",model);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return packageBeanList.size();
    }

    /**
     * Holder that looks up the card's views once so binding only sets values on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMyBooking;
        public RelativeLayout row_bg, view_background, rlPackage,rlExteriourCleaning,rl_exteriorwash;
        public RelativeLayout rlengine;
        TextView txtUpcoming, txtType;
        TextView tv_package, tv_include_vat, tv_exteriorwash, tv_exteriorwash_days;
        TextView tv_interiorwash, tv_interiorwash_days , tv_enginewash , tv_enginewash_days;
        TextView tv_expire_date, tv_renew, tvCast;

        public MyViewHolder(View view) {
            super(view);

            llMyBooking = (LinearLayout) view.findViewById(R.id.llMyBooking);
            txtUpcoming = (TextView) view.findViewById(R.id.txtUpcoming);
            txtType = (TextView) view.findViewById(R.id.txtType);
            tv_exteriorwash = (TextView) view.findViewById(R.id.tv_exteriorwash);
            tv_exteriorwash_days = (TextView) view.findViewById(R.id.tv_exteriorwash_days);
            tv_interiorwash = (TextView) view.findViewById(R.id.tv_interiorwash);
            tv_enginewash = (TextView) view.findViewById(R.id.tv_enginewash);
            tv_expire_date = (TextView) view.findViewById(R.id.tv_expire_date);
            tvCast = (TextView) view.findViewById(R.id.tvCast);
            tv_renew = (TextView) view.findViewById(R.id.tv_renew);
            rlPackage = (RelativeLayout) view.findViewById(R.id.rlPackage);
            rlExteriourCleaning = (RelativeLayout) view.findViewById(R.id.rlExteriourCleaning);
            rl_exteriorwash= (RelativeLayout) view.findViewById(R.id.rl_exteriorwash);
            rlengine = (RelativeLayout) view.findViewById(R.id.rlengine);
        }

    }


}
