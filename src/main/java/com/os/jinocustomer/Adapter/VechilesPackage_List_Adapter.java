/*
 * Lists the user's vehicles by make name, each row with a radio-style marker. The row whose index
 * equals GlobalControl.vechile_pos gets the selected drawable, and every other row gets the
 * unselected one. The selection therefore lives in that global, not in the adapter. Each bind puts
 * the row's index in its container's tag and attaches the caller's click listener, which reads the
 * tag to find the tapped row.
 */
package com.os.jinocustomer.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Bean.My_vechiles_Model;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VechilesPackage_List_Adapter extends RecyclerView.Adapter<VechilesPackage_List_Adapter.MyViewHolder> {

    Context context;
    DisplayImageOptions options;
    /**
     * Backing list, held by reference; getItemCount reads its size on each call.
     */
    List<My_vechiles_Model.ResponseBean.DataBean> listData;
    private View.OnClickListener onClickListener;

    public VechilesPackage_List_Adapter(Context context, List<My_vechiles_Model.ResponseBean.DataBean> listData, View.OnClickListener onClickListener) {

        this.context = context;
        this.onClickListener = onClickListener;
        this.listData = listData;

        // These image options show the default background while loading, for an empty URI and on
        // failure, and they cache in memory and on disk.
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
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_vechiles_listing_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Both branches set a drawable because holders are recycled and could still show the
        // previous row's marker. For example, with vechile_pos at 2, only row 2 shows
        // select_radio.
        if (GlobalControl.vechile_pos == position) {
            holder.radioButton.setBackground((context.getResources().getDrawable(R.drawable.select_radio)));
        } else {
            holder.radioButton.setBackground((context.getResources().getDrawable(R.drawable.unselect_radio)));

        }
        // The tag and listener are set on every bind, not once per holder, so the tag always
        // matches the row now shown.
        holder.ll_main_row.setTag(position);
        holder.ll_main_row.setOnClickListener(onClickListener);
        String makeName = listData.get(position).getMake_name();

        // A null or empty make name shows "Not Available"; equalsIgnoreCase("") acts as an isEmpty
        // test.
        if (makeName == null || makeName.equalsIgnoreCase("")) {
            holder.tv_vechile_name.setText("Not Available");

        } else {
            // The "" + prefix turns the value into a String for setText.
            holder.tv_vechile_name.setText("" + listData.get(position).getMake_name());

        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Holds the name label, the marker image and the row container that carries the tag and
     * listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_vechile_name;
        private ImageView radioButton;
        private CircleImageView vehicleIv;
        private LinearLayout ll_main_row;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_vechile_name = itemView.findViewById(R.id.tv_vechile_name);
            radioButton = itemView.findViewById(R.id.radioButton);
            ll_main_row = itemView.findViewById(R.id.ll_main_row);
        }
    }
}
