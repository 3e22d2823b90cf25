/*
 * Binds the user's purchased packages, reusing the package card layout. Each row shows the plan
 * period, package name and vehicle model name, the package type, wash counts taken from the user
 * package record, and an expiry date formatted by Util.convertExpiryDate. The discount and price
 * views of the shared layout are hidden. No click listener is attached, so the index tag on
 * rlPackage is the only link back to the row.
 */
package com.os.jinocustomer.Adapter;

import android.content.Context;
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
import com.os.jinocustomer.Bean.packageList.Datum;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.Util;

import java.text.ParseException;
import java.util.List;

public class PakagesListAdapter extends RecyclerView.Adapter<PakagesListAdapter.MyViewHolder> {
    Context context;
    List<Datum> packageBeanList;
    DisplayImageOptions options;

    public PakagesListAdapter(Context context, List<Datum> packageBeanList) {
        this.context = context;
        this.packageBeanList = packageBeanList;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_bg);
        options = new DisplayImageOptions.Builder().showImageOnLoading(new BitmapDrawable(context.getResources(), bitmap)).showImageForEmptyUri(new BitmapDrawable(context.getResources(), bitmap)).showImageOnFail(new BitmapDrawable(context.getResources(), bitmap)).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflated_packages_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The row's package, user package and vehicle model are all dereferenced without null
        // checks, so each must be present.
        Datum datum = packageBeanList.get(position);


        // Made invisible rather than gone, so the card keeps the space these views would take.
        holder.tv_exteriorwash_days.setVisibility(View.INVISIBLE);
        holder.tvCast.setVisibility(View.INVISIBLE);

        // The name is compared ignoring case; only three backgrounds change here because the
        // discount label is hidden.
        if (datum.getPackage().getName().equalsIgnoreCase("Green")) {
            holder.llMyBooking.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white));
            holder.txtUpcoming.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white));
            holder.txtType.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white));
        } else {
            holder.llMyBooking.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue));
            holder.txtUpcoming.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue));
            holder.txtType.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue));
        }

        // Period, package name and vehicle model name are joined, for example "Monthly", "Green"
        // and the model name give "Monthly Green - " followed by the model name.
        holder.txtUpcoming.setText(datum.getPackage().getMonthlyYearly() + " " + packageBeanList.get(position).getPackage().getName() + " - " + datum.getUserVehicle().getVehicleModel().getName());
        holder.txtType.setText(datum.getPackage().getType());

        // All three rows are made visible first and then hidden one by one below, so a recycled
        // holder never keeps a row hidden by an earlier bind.
        holder.rlExteriourCleaning.setVisibility(View.VISIBLE);
        holder.rl_exteriorwash.setVisibility(View.VISIBLE);
        holder.rlengine.setVisibility(View.VISIBLE);

        // Unlike PakagesAdapter, "0" counts as missing too: null, empty or "0" hides the row. For
        // example "0" hides rlExteriourCleaning, while "2" shows "2 X Exterior Wash".
        if (datum.getUserPackage().getNoOfExteriorWash() != null && !datum.getUserPackage().getNoOfExteriorWash().equalsIgnoreCase("") && !datum.getUserPackage().getNoOfExteriorWash().equalsIgnoreCase("0")) {
            holder.tv_exteriorwash.setText(datum.getUserPackage().getNoOfExteriorWash() + " X Exterior Wash");
        } else {
            holder.rlExteriourCleaning.setVisibility(View.GONE);
            holder.tv_exteriorwash.setText("0 X Exterior Wash");
        }

        // Same rule for interior washes, whose row is the container named rl_exteriorwash.
        if (datum.getUserPackage().getNoOfInteriorWash() != null && !datum.getUserPackage().getNoOfInteriorWash().equalsIgnoreCase("") && !datum.getUserPackage().getNoOfInteriorWash().equalsIgnoreCase("0")) {
            holder.tv_interiorwash.setText(datum.getUserPackage().getNoOfInteriorWash() + " X Interior Wash");
        } else {
            holder.rl_exteriorwash.setVisibility(View.GONE);
            holder.tv_interiorwash.setText("0 X Interior Wash");
        }

        // Same rule for the engine wash count taken from getNoOfWash, whose row is rlengine.
        if (datum.getUserPackage().getNoOfWash() != null && !datum.getUserPackage().getNoOfWash().equalsIgnoreCase("") && !datum.getUserPackage().getNoOfWash().equalsIgnoreCase("0")) {
            holder.tv_enginewash.setText(datum.getUserPackage().getNoOfWash() + " X Engine Wash");
        } else {
            holder.rlengine.setVisibility(View.GONE);
            holder.tv_enginewash.setText("0 X Engine Wash");
        }

        // Stored on every bind so the index stays current after the holder is recycled.
        holder.rlPackage.setTag(position);
        try {
            // The expiry date is reformatted with the pattern "yyyy-MMM-dd"; on a parse failure
            // no date is shown.
            holder.tv_expire_date.setText(Util.convertExpiryDate(datum.getUserPackage().getExpiryDate(), "yyyy-MMM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tv_expire_date.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return packageBeanList.size();
    }

    /**
     * Looks views up by the same ids as PakagesAdapter's holder, since both inflate
     * inflated_packages_layout. No listeners are set here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout row_bg;
        public LinearLayout llMyBooking;
        TextView txtUpcoming;
        TextView txtType;
        TextView tv_exteriorwash;
        TextView tv_exteriorwash_days;
        TextView tv_interiorwash;
        TextView tv_enginewash;
        TextView tv_expire_date;
        TextView tvCast;
        public RelativeLayout rlPackage;
        TextView tv_package, tv_include_vat, tv_interiorwash_days, tv_enginewash_days;
        public RelativeLayout view_background;
        public RelativeLayout rlExteriourCleaning;
        public RelativeLayout rl_exteriorwash;

        public RelativeLayout rlengine;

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
            rlPackage = (RelativeLayout) view.findViewById(R.id.rlPackage);
            rlExteriourCleaning = (RelativeLayout) view.findViewById(R.id.rlExteriourCleaning);
            rl_exteriorwash = (RelativeLayout) view.findViewById(R.id.rl_exteriorwash);
            rlengine = (RelativeLayout) view.findViewById(R.id.rlengine);
        }
    }
}
