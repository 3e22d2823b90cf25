/*
 * Renders package cards in a RecyclerView, one card per entry of the supplied list. Each card
 * shows the package label, one row for each wash type whose count is not "0", and a percentage
 * badge when the package has a discount. The card whose index equals selectedPosition gets a gold
 * backdrop with white text and icons. Binding that card also writes its label into
 * GlobalControl.serviceName. The caller's click listener sits on each card root and reads the
 * card's index from its tag. A new selectedPosition shows only on cards bound after it is set.
 */
package com.os.jinocustomer.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Bean.Pakages_List_Model;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.R;

import java.util.List;

public class ServiceSelectedAdapter extends RecyclerView.Adapter<ServiceSelectedAdapter.MyViewHolder> {
    /**
     * Index of the highlighted card. It starts at 0, so the first package is selected before any
     * tap. It is read only while binding, so after it changes, both the old and the new card must
     * be rebound to show the change.
     */
    public int selectedPosition = 0;
    DisplayImageOptions options;
    /**
     * Backing list, held by reference; getItemCount reads its size on every call.
     */
    List<Pakages_List_Model.ResponseBean.DataBean> packageBeanList;
    Context context;
    /**
     * One listener shared by every card, attached once per holder in MyViewHolder's constructor.
     */
    View.OnClickListener onClickListener;


    /**
     * Builds display options that show the default background image while loading, for an empty
     * URI and on failure, with caching in memory and on disk.
     */
    public ServiceSelectedAdapter(Context context, List<Pakages_List_Model.ResponseBean.DataBean> packageBeanList, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.context = context;
        this.packageBeanList = packageBeanList;
        Bitmap defaultImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_bg);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new BitmapDrawable(context.getResources(), defaultImage))
                .showImageForEmptyUri(new BitmapDrawable(context.getResources(), defaultImage))
                .showImageOnFail(new BitmapDrawable(context.getResources(), defaultImage))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)

                .build();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_service_selected_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final Pakages_List_Model.ResponseBean.DataBean dataBean = packageBeanList.get(position);
        // The tag is refreshed on every bind, so the listener sees the index the holder shows now,
        // not the one it was created for.
        holder.mainLayout.setTag(position);


        if (dataBean != null) {
            // The label joins the period and the name with a space; for example "Monthly" and
            // "Basic" give "Monthly Basic".
            holder.tvSilver.setText(dataBean.getPackage().getMonthly_yearly() + " " + dataBean.getPackage().getName());
            // Holders are recycled, so all three wash rows are made visible again first. Without
            // this, a row hidden for an earlier package would stay hidden.
            holder.rl_interiorwash.setVisibility(View.VISIBLE);
            holder.rlExteriourCleaning.setVisibility(View.VISIBLE);
            holder.rlengine.setVisibility(View.VISIBLE);
            // Counts arrive as strings. A count of "0", with surrounding spaces ignored, hides the
            // whole row rather than showing "0 X Exterior Wash". A hidden row keeps text from an
            // earlier bind, but that text is not seen.
            if (!dataBean.getPackage().getNo_of_exterior_wash().trim().equals("0")) {
                holder.tvExteriourWash.setText(dataBean.getPackage().getNo_of_exterior_wash() + " X Exterior Wash");
            } else {
                holder.rlExteriourCleaning.setVisibility(View.GONE);
            }
            if (!dataBean.getPackage().getNo_of_interior_wash().trim().equals("0")) {
                holder.tvInteriorWash.setText(dataBean.getPackage().getNo_of_interior_wash() + " X Interior Wash");
            } else {
                holder.rl_interiorwash.setVisibility(View.GONE);
            }




            // The engine row is driven by the general wash count, getNo_of_wash, and labelled
            // "Engine Wash".
            if (!dataBean.getPackage().getNo_of_wash().trim().equals("0")) {
                holder.rlengineTV.setText(dataBean.getPackage().getNo_of_wash() + " X Engine Wash");
            } else {
                holder.rlengine.setVisibility(View.GONE);
            }
            holder.mainLayout.setBackgroundResource(R.drawable.card_bg);


            if (selectedPosition == position) {

                // The discount is compared to "0" without trimming, unlike the wash counts.
                // INVISIBLE keeps the badge's space in the layout, and a value of "15" shows as
                // "15%".
                if (dataBean.getPackage().getOff_price().equals("0")) {
                    holder.tv_discount_image.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_discount_image.setVisibility(View.VISIBLE);
                    holder.tv_discount_image.setText(dataBean.getPackage().getOff_price() + "%");
                }


                // Rendering has a side effect here. The global gets, for example, "Package -
                // Monthly Basic", and it is updated only when the selected card is bound, not when
                // selectedPosition is assigned.
                GlobalControl.serviceName = "Package" + " - " + dataBean.getPackage().getMonthly_yearly() + " " + dataBean.getPackage().getName();
                holder.imgBackGold.setVisibility(View.VISIBLE);
                // Every color is set in both branches because a recycled holder may still carry
                // the colors of the other state.
                holder.tvSilver.setTextColor(context.getResources().getColor(R.color.whitecolor));
                holder.rlengineTV.setTextColor(context.getResources().getColor(R.color.whitecolor));
                holder.tvExteriourWash.setTextColor(context.getResources().getColor(R.color.whitecolor));
                holder.tvInteriorWash.setTextColor(context.getResources().getColor(R.color.whitecolor));

                // The three wash icons are tinted to match the white text.
                holder.image_car_clogo2.setColorFilter(context.getResources().getColor(R.color.white));
                holder.image_car_clogo1.setColorFilter(context.getResources().getColor(R.color.white));
                holder.imageCarengine.setColorFilter(context.getResources().getColor(R.color.white));

            } else {
                // Unselected cards hide the gold backdrop and use blue for the text and the icon
                // tint; the badge logic is the same as in the selected branch.
                holder.imgBackGold.setVisibility(View.GONE);

                if (dataBean.getPackage().getOff_price().equals("0")) {
                    holder.tv_discount_image.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_discount_image.setVisibility(View.VISIBLE);
                    holder.tv_discount_image.setText(dataBean.getPackage().getOff_price() + "%");
                }


                holder.rlengineTV.setTextColor(context.getResources().getColor(R.color.button_blue));
                holder.tvSilver.setTextColor(context.getResources().getColor(R.color.button_blue));
                holder.tvExteriourWash.setTextColor(context.getResources().getColor(R.color.button_blue));
                holder.tvInteriorWash.setTextColor(context.getResources().getColor(R.color.button_blue));
                holder.image_car_clogo2.setColorFilter(context.getResources().getColor(R.color.button_blue));
                holder.image_car_clogo1.setColorFilter(context.getResources().getColor(R.color.button_blue));
                holder.imageCarengine.setColorFilter(context.getResources().getColor(R.color.button_blue));

            }


        }

    }

    @Override
    public int getItemCount() {
        return packageBeanList.size();
    }

    /**
     * Holds one card's views. It is a non-static inner class, so its constructor can reach the
     * adapter's onClickListener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mainLayout;
        private final ImageView imgBackGold;
        private ImageView image_car_clogo2;
        private ImageView image_car_clogo1;
        Button tv_discount_image;
        private final ImageView imageCarengine;
        public TextView tvSilver, tvExteriourWash;
        private final TextView rlengineTV;
        public TextView tvInteriorWash;
        public RelativeLayout rlExteriourCleaning;
        public  RelativeLayout rl_interiorwash;
        public RelativeLayout rlengine;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.rlPackage);
            imgBackGold = itemView.findViewById(R.id.img_back_gold);
            image_car_clogo2 = itemView.findViewById(R.id.image_car_clogo2);
            image_car_clogo1 = itemView.findViewById(R.id.image_car_clogo1);
            tv_discount_image = itemView.findViewById(R.id.tv_discount_image);
            imageCarengine = itemView.findViewById(R.id.image_carengine);
            tvSilver = itemView.findViewById(R.id.tv_name);
            tvExteriourWash = itemView.findViewById(R.id.rlExteriourWash);
            // rlengineTV is the text view with id rlengine, while the engine row container below
            // uses id rl_exteriorRl.
            rlengineTV = itemView.findViewById(R.id.rlengine);
            tvInteriorWash = itemView.findViewById(R.id.tv_name1);
            // The listener is attached once per holder; the tapped index comes from the tag set in
            // onBindViewHolder.
            mainLayout.setOnClickListener(onClickListener);
            rlExteriourCleaning= itemView.findViewById(R.id.rl_exterior);
            // rl_interiorwash is bound to the view with id rl.
            rl_interiorwash= itemView.findViewById(R.id.rl);
            rlengine= itemView.findViewById(R.id.rl_exteriorRl);
        }
    }
}
