/*
 * Binds a list of plan cards to a RecyclerView. Each card shows the plan name, its amount, one to
 * three service icons and a discount badge, and is styled as either selected or unselected.
 * Tapping a card sends its position to PlanSelectedListener. The adapter never changes selection
 * itself: the listener's owner must update the isSelected flags and refresh the list. While
 * binding a selected card, the adapter writes the shared GlobalControl.serviceName.
 */
package com.os.jinocustomer.Adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.os.jinocustomer.Bean.PlanListModel
import com.os.jinocustomer.Constant.GlobalControl
import com.os.jinocustomer.R
import com.os.jinocustomer.interfaces.PlanSelectedListener

import java.util.ArrayList

class PlainAdapter(internal var context: Context, var planList: ArrayList<PlanListModel.ResponseBean.DataBean>, internal var planSelectedListener: PlanSelectedListener) : RecyclerView.Adapter<PlainAdapter.MyViewHolder>() {


    /**
     * Image-loader settings that show the default background bitmap while an image loads, when its
     * URI is empty and when loading fails, with memory and disk caching and EXIF orientation
     * applied.
     */
    internal var options: DisplayImageOptions


    init {

        // One decoded bitmap is wrapped in three separate BitmapDrawables, one for each loader
        // state.
        val bmp = BitmapFactory.decodeResource(context.resources, R.drawable.defalut_bg)

        this.options = DisplayImageOptions.Builder()
                .showImageOnLoading(BitmapDrawable(context.resources, bmp))// resource
                // or
                // drawable
                .showImageForEmptyUri(BitmapDrawable(context.resources, bmp))// resource or
                // drawable
                .showImageOnFail(BitmapDrawable(context.resources, bmp))// resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.plain_items, parent, false)
        return MyViewHolder(view)
    }

    /**
     * True only for null or a zero-length string, so a string holding just a space counts as
     * non-empty.
     */
    fun isNullOrEmpty(str: String?): Boolean {

        return str == null || str.length == 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Position comes from RecyclerView and must stay within planList, so the list and the
        // adapter's notifications have to be kept in step.
        val objModel = planList[position]

        holder.itemView.findViewById<TextView>(R.id.tv_silver).text = objModel.name

        holder.itemView.findViewById<TextView>(R.id.tv_silverAmount).text = objModel.amount


        // The icon count is the number of comma-separated pieces. An empty services string still
        // splits into one piece, so it shows one icon; "a,b" and "a," both give 2.
        var count = objModel.services.split(",").size

        // Three or more entries show all three icons.
        when (count) {
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.img_car_silver).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.chair_platinum).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.engine_platinum).visibility = View.GONE
            }
            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.img_car_silver).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.chair_platinum).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.engine_platinum).visibility = View.GONE
                // Case 1 sets no tint at all. Tints chosen here are overwritten just below,
                // because both selection branches reset every icon's color filter.
                holder.itemView.findViewById<ImageView>(R.id.chair_platinum).setColorFilter(context.resources.getColor(R.color.blackcolor))
            }
            else -> {
                holder.itemView.findViewById<ImageView>(R.id.img_car_silver).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.chair_platinum).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.engine_platinum).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.engine_platinum).setColorFilter(context.resources.getColor(R.color.blackcolor))
                holder.itemView.findViewById<ImageView>(R.id.chair_platinum).setColorFilter(context.resources.getColor(R.color.blackcolor))

            }
        }


        // The selected look applies only when the flag equals true. Anything else takes the
        // unselected branch.
        if (objModel.isSelected == true) {

            // Each selected card that is bound overwrites this shared value, so the last one bound
            // wins. It reads the name text set just above.
            GlobalControl.serviceName = "Plan - " + holder.itemView.findViewById<TextView>(R.id.tv_silver).text.toString()

            holder.itemView.findViewById<ImageView>(R.id.image_back_silver).visibility = View.VISIBLE

            holder.itemView.findViewById<RelativeLayout>(R.id.rl_silver).background = context.resources.getDrawable(R.drawable.card_bg_darkblue)


            holder.itemView.findViewById<TextView>(R.id.tv_silverAmount).setTextColor(context.resources.getColor(R.color.white))

            holder.itemView.findViewById<TextView>(R.id.tv_silver).setTextColor(context.resources.getColor(R.color.white))

            holder.itemView.findViewById<ImageView>(R.id.img_car_silver).setColorFilter(context.resources.getColor(R.color.white))
            holder.itemView.findViewById<ImageView>(R.id.engine_platinum).setColorFilter(context.resources.getColor(R.color.white))
            holder.itemView.findViewById<ImageView>(R.id.chair_platinum).setColorFilter(context.resources.getColor(R.color.white))


            // The discount is compared as the exact string "0". A value such as "10" shows a badge
            // reading "10%", but "0.0" or an empty string would still show a badge.
            if (objModel.discount == "0") {
                holder.itemView.findViewById<Button>(R.id.tv_discount_image).visibility = View.INVISIBLE
            } else {
                holder.itemView.findViewById<Button>(R.id.tv_discount_image).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.tv_discount_image).text = objModel.discount + "%"
            }

        } else {

            // Stores the flag as plain false, so the model matches the unselected style being
            // applied.
            objModel.isSelected = false


            if (objModel.discount == "0") {
                holder.itemView.findViewById<Button>(R.id.tv_discount_image).visibility = View.INVISIBLE
            } else {
                holder.itemView.findViewById<Button>(R.id.tv_discount_image).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.tv_discount_image).text = objModel.discount + "%"
            }

            // Both branches set every styled view because ViewHolders are recycled, and a skipped
            // property would keep the previous card's look.
            holder.itemView.findViewById<ImageView>(R.id.image_back_silver).visibility = View.GONE

            holder.itemView.findViewById<RelativeLayout>(R.id.rl_silver).background = context.resources.getDrawable(R.drawable.card_bg)


            holder.itemView.findViewById<TextView>(R.id.tv_silverAmount).setTextColor(context.resources.getColor(R.color.blackcolor))

            holder.itemView.findViewById<TextView>(R.id.tv_silver).setTextColor(context.resources.getColor(R.color.blackcolor))

            holder.itemView.findViewById<ImageView>(R.id.img_car_silver).setColorFilter(context.resources.getColor(R.color.blackcolor))
            holder.itemView.findViewById<ImageView>(R.id.engine_platinum).setColorFilter(context.resources.getColor(R.color.blackcolor))
            holder.itemView.findViewById<ImageView>(R.id.chair_platinum).setColorFilter(context.resources.getColor(R.color.blackcolor))

        }


        // The position is captured when the card is bound and passed with true. Only a later
        // notify from the listener's owner will restyle the cards.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_silver).setOnClickListener{planSelectedListener.planSelected(position,true)}
    }

    /**
     * The item count follows planList directly, so replacing or changing the list needs a notify
     * call.
     */
    override fun getItemCount() = planList.size

    /**
     * The holder only wraps the inflated view. Child views are looked up with findViewById on
     * every bind instead of being cached.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        override fun onClick(v: View) {

            when (v.id) {


            }
        }

    }
}
