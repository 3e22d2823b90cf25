/*
 * Binds package offers to cards. Each row shows the plan period and name, the type, a discount
 * percent, a count for each kind of wash, and a price, styled white for the package named Green
 * and blue for the others. Taps are handled outside the adapter: every holder hands its package
 * area to the listener given to the constructor. onBindViewHolder tags that area with the row
 * index, so the listener can find the row in the same list.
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
import com.os.jinocustomer.Bean.Pakages_List_Model;
import com.os.jinocustomer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PakagesAdapter extends RecyclerView.Adapter<PakagesAdapter.MyViewHolder> {
    /**
     * Shared by all rows and attached in each holder's constructor, so it must be passed in before
     * any holder is created.
     */
    View.OnClickListener onClickListener;
    Context context;
    List<Pakages_List_Model.ResponseBean.DataBean> packageBeanList;
    DisplayImageOptions options;

    public PakagesAdapter(Context context, List<Pakages_List_Model.ResponseBean.DataBean> packageBeanList, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.context = context;
        this.packageBeanList = packageBeanList;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_bg);
        // Same default image setup as the other adapters: one bitmap wrapped for loading, empty
        // URI and failure, cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(new BitmapDrawable(context.getResources(), bitmap)).showImageForEmptyUri(new BitmapDrawable(context.getResources(), bitmap)).showImageOnFail(new BitmapDrawable(context.getResources(), bitmap)).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflated_packages_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        packageBeanList.get(position).getPackage().getName();
        String monthly_yearly = packageBeanList.get(position).getPackage().getMonthly_yearly();
        String type = packageBeanList.get(position).getPackage().getType();
        String modified = packageBeanList.get(position).getPackage().getModified();
        String no_of_exterior_wash = packageBeanList.get(position).getPackage().getNo_of_exterior_wash();
        String no_of_interior_wash = packageBeanList.get(position).getPackage().getNo_of_interior_wash();
        String no_of_wash = packageBeanList.get(position).getPackage().getNo_of_wash();
        String off_price = packageBeanList.get(position).getPackage().getOff_price();
        // The name is compared ignoring case, so "green" also picks white. Both branches set all
        // four backgrounds, so a recycled holder never keeps the other style.
        if (packageBeanList.get(position).getPackage().getName().equalsIgnoreCase("Green")) {
            holder.llMyBooking.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white));
            holder.txtUpcoming.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white));
            holder.txtType.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white));
            holder.tv_exteriorwash_days.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white));
        } else {
            holder.llMyBooking.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue));
            holder.txtUpcoming.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue));
            holder.txtType.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue));
            holder.tv_exteriorwash_days.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_blue));
        }

        // An empty value clears its text, so a recycled holder keeps no text from an earlier row.
        if (monthly_yearly != null && !monthly_yearly.equalsIgnoreCase("")) {
            // Period and name are joined by a space, for example "Monthly" and "Green" give
            // "Monthly Green"; the name itself is not null-checked.
            holder.txtUpcoming.setText(packageBeanList.get(position).getPackage().getMonthly_yearly() + " " + packageBeanList.get(position).getPackage().getName());
        } else {
            holder.txtUpcoming.setText("");
        }

        if (type != null && !type.equalsIgnoreCase("")) {
            holder.txtType.setText("" + packageBeanList.get(position).getPackage().getType());
        } else {
            holder.txtType.setText("");
        }

        // The discount is shown as a percent, for example "10" becomes "10% OFF"; an empty value
        // clears the label.
        if (off_price != null && !off_price.equalsIgnoreCase("")) {
            holder.tv_exteriorwash_days.setText(packageBeanList.get(position).getPackage().getOff_price() + "% OFF");
        } else {
            holder.tv_exteriorwash_days.setText("");
        }

        // Only null or empty hides the row; a server value of "0" stays visible as "0 X Exterior
        // Wash". The fallback text is set even though the row is hidden.
        if (no_of_exterior_wash != null && !no_of_exterior_wash.equalsIgnoreCase("")) {
            holder.rlExteriourCleaning.setVisibility(View.VISIBLE);
            holder.tv_exteriorwash.setText(packageBeanList.get(position).getPackage().getNo_of_exterior_wash() + " X Exterior Wash");
        } else {
            holder.rlExteriourCleaning.setVisibility(View.GONE);
            holder.tv_exteriorwash.setText("0 X Exterior Wash");

        }

        // Here the interior count switches rl_exteriorwash, the container that holds the interior
        // wash text.
        if (no_of_interior_wash != null && !no_of_interior_wash.equalsIgnoreCase("")) {
            holder.rl_exteriorwash.setVisibility(View.VISIBLE);
            holder.tv_interiorwash.setText(packageBeanList.get(position).getPackage().getNo_of_interior_wash() + " X Interior Wash");
        } else {
            holder.rl_exteriorwash.setVisibility(View.GONE);
            holder.tv_interiorwash.setText("0 X Interior Wash");

        }

        // The no_of_wash value fills the engine wash row, for example "3" becomes "3 X Engine
        // Wash".
        if (no_of_wash != null && !no_of_wash.equalsIgnoreCase("")) {
            holder.rlengine.setVisibility(View.VISIBLE);
            holder.tv_enginewash.setText(packageBeanList.get(position).getPackage().getNo_of_wash() + " X Engine Wash");
        } else {
            holder.rlengine.setVisibility(View.GONE);
            holder.tv_enginewash.setText("0 X Engine Wash");
        }


        // Cost is prefixed with the currency code, for example "120" becomes "AED 120"; a null
        // cost shows no price.
        if (packageBeanList.get(position).getPackage().getCost() != null) {
            holder.tvCast.setText("AED " + packageBeanList.get(position).getPackage().getCost());
        } else {
            holder.tvCast.setText("");
        }

        // The tag is refreshed on every bind, so a recycled holder reports its current row to the
        // shared listener.
        holder.rlPackage.setTag(position);
    }

    @Override
    public int getItemCount() {
        return packageBeanList.size();
    }

    /**
     * Only the fields assigned in the constructor hold views; the others stay null and must be
     * looked up before onBindViewHolder uses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView userNameTv;
        public TextView txt_notificationtext;
        public TextView txt_time;
        public CircleImageView circleimageview;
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
        TextView tv_package,tv_include_vat,tv_interiorwash_days,tv_enginewash_days;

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
            // The listener is attached once per holder, not once per bind, and the row is
            // identified through the tag that onBindViewHolder sets.
            rlPackage.setOnClickListener(onClickListener);
        }
    }
}
