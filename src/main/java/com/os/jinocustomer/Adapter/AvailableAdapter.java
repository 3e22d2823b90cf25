/*
 * Shows a list of dates, each with a row of time-slot chips, and keeps a single adapter-wide
 * selection of one date and one slot. Tapping a date calls the date listener, clears the chosen
 * slot, records the date and position, then rebinds the rows. Tapping a slot's start time records
 * its start and end text and its date, calls the slot listener, then rebinds. On each bind the
 * date background is painted from selectedDate, and setFlex rebuilds that row's chips,
 * highlighting the chip whose shown start and end text and date match the stored selection.
 */
package com.os.jinocustomer.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Bean.AvailableModel;
import com.os.jinocustomer.Bean.AvailableSlotsModel;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AvailableAdapter extends RecyclerView.Adapter<AvailableAdapter.MyViewHolder> {

    DisplayImageOptions options;
    List<AvailableModel> availableModels;
    Context context;
    /**
     * Adapter position of the last tapped date, or -1 until a date is tapped; it is taken from
     * getAdapterPosition at click time.
     */
    int posSelected = -1;
    /**
     * The slot is kept as the formatted text shown in its chip, not raw times, so matching in
     * setFlex compares TextView text. While selectedSlotStart or selectedSlotEnd is null, no chip
     * is highlighted.
     */
    String selectedSlotStart = null, selectedSlotEnd = null, selectedDate = null;
    private OnItemClickListener listener;
    private OnItemClickListenerSlot listenerSlots;


    /**
     * Called when a date is tapped, before the adapter updates its own selection.
     */
    public interface OnItemClickListener {
        void onItemClick(AvailableModel item);
    }

    /**
     * Called when a slot's start view is tapped, with the row's model and the start time as shown
     * on screen.
     */
    public interface OnItemClickListenerSlot {
        void onItemClickSlot(AvailableModel item, String slot);
    }

    public AvailableAdapter(Context context, List<AvailableModel> availableModels, OnItemClickListener listener, OnItemClickListenerSlot listenerSlots) {
        this.listener = listener;
        this.listenerSlots = listenerSlots;
        this.context = context;
        this.availableModels = availableModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.available_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The click listener is installed again on every bind, because a recycled holder would
        // otherwise still point at the item it showed before.
        holder.bind(availableModels.get(position), listener, position);
        Log.e("", "posSelected" + posSelected);
        // Both branches set a background explicitly, so a recycled holder that showed the selected
        // date does not keep the dark background.
        if (selectedDate != null && selectedDate.equals(availableModels.get(position).getDate())) {
            holder.txtDate.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_dark_blue));
        } else {
            holder.txtDate.setBackground(context.getResources().getDrawable(R.drawable.rectangle_rounded_corner_white));
        }
        String date = availableModels.get(position).getDate();
        holder.txtDate.setText(date);

        // The selection state passed here is adapter-wide, so every rebind redraws all rows from
        // posSelected, selectedSlotStart and selectedDate rather than from the holder.
        setFlex(holder.flexBox, availableModels.get(position).getAvailableSlotsModels(), posSelected, date, position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return availableModels == null ? 0 : availableModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlengine;
        public RelativeLayout rlExteriourCleaning;
        public RelativeLayout rl_exteriorwash;
        public LinearLayout llMyBooking;
        public RelativeLayout rlPackage;
        TextView txtDate, tv_exteriorwash_days, tv_interiorwash_days, tv_enginewash_days,
                tv_package, tv_expire_date, tv_include_vat, tv_interiorwash,
                tv_enginewash,
                txtType, txtUpcoming, tvCast;

        public TextView txt_notificationtext, txt_time;
        public TextView userNameTv;
        public CircleImageView circleimageview;
        ViewGroup flexBox;

        public MyViewHolder(View view) {
            super(view);
            txtDate = view.findViewById(R.id.txtDate);
            flexBox = view.findViewById(R.id.flexBox);

        }

        /**
         * The listener captures this row's item and holder. At tap time getAdapterPosition gives
         * the row's current position, not the position it had when bound.
         */
        void bind(final AvailableModel item, final OnItemClickListener listener, int pos) {

            txtDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                    // Changing the date drops the slot choice, so no chip is highlighted until a
                    // slot on the new date is tapped.
                    selectedSlotStart = null;
                    selectedSlotEnd = null;
                    selectedDate = item.getDate().toString();
                    posSelected = getAdapterPosition();
                    // Rebinds the rows so the previously chosen date loses its dark background and
                    // the new one gains it.
                    notifyDataSetChanged();
                    Log.e("", "availableModels.get(position).getAvailableSlotsModels()" + posSelected);
                }
            });
        }
    }

    /**
     * Rebuilds one row's chips from scratch. removeAllViews comes first because a recycled holder
     * still holds the previous item's chips, and without it chips would pile up. Each chip is
     * inflated without attaching, wired and coloured, then appended.
     */
    private void setFlex(ViewGroup layoutFlex, List<AvailableSlotsModel> items, int selectedPos, String date, int position) {
        layoutFlex.setVisibility(View.VISIBLE);

        layoutFlex.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);

        for (AvailableSlotsModel value : items) {
            LinearLayout tag = (LinearLayout) inflater.inflate(
                    R.layout.tv_tag, layoutFlex, false);

            final TextView start = tag.findViewById(R.id.start);
            final TextView end = tag.findViewById(R.id.end);
            // This formatted text is what a slot tap stores and what the highlight check compares
            // against.
            start.setText(AppUtils.milliToTimesShow(value.getStartTime().toString()));
            end.setText(AppUtils.milliToTimesShow(value.getEndTime().toString()));

            try {
                // All chips in the row share the row's model, so the slot listener gets the date's
                // item and tells slots apart only by their start text.
                bindSlot(start, end, availableModels.get(position), listenerSlots, date, selectedPos, position);
            } catch (ArrayIndexOutOfBoundsException e) {

            }
            // highlight the slot chosen on the selected date
            if (selectedSlotStart != null && selectedSlotEnd != null) {
                // All three must match. A slot with the same start and end text on a different
                // date stays plain, because selectedDate names only one date.
                if (selectedSlotStart.equals(start.getText().toString())
                        && selectedSlotEnd.equals(end.getText().toString())
                        && date.equals(selectedDate)) {
                    start.setTextColor(context.getResources().getColor(R.color.white));
                    start.setBackground(context.getResources().getDrawable(R.drawable.selected_round_border_bg));
                    end.setTextColor(context.getResources().getColor(R.color.white));
                    end.setBackground(context.getResources().getDrawable(R.drawable.selected_round_border_bg));

                } else {
                    start.setTextColor(context.getResources().getColor(R.color.blackcolor));
                    start.setBackground(context.getResources().getDrawable(R.drawable.round_border_bg));
                    end.setTextColor(context.getResources().getColor(R.color.blackcolor));
                    end.setBackground(context.getResources().getDrawable(R.drawable.round_border_bg));

                }
            }

            layoutFlex.addView(tag);
        }
    }

    /**
     * Only the start view gets a listener, so tapping the end time selects nothing.
     */
    void bindSlot(final TextView textView, final TextView textViewEnd, final AvailableModel item, final OnItemClickListenerSlot listener,
                  String date, int selectedPos, int position) {

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is stored before the listener is called, so a listener that reads
                // adapter state sees the new slot.
                selectedSlotStart = textView.getText().toString();
                selectedSlotEnd = textViewEnd.getText().toString();
                listener.onItemClickSlot(item, textView.getText().toString());
                selectedDate = item.getDate().toString();
                // The tapped chip is painted at once. notifyDataSetChanged then rebuilds every row
                // through setFlex, which returns the previously chosen chip to the plain style.
                if (selectedSlotStart != null) {
                    if (selectedSlotStart.equals(textView.getText().toString())
                            && selectedSlotEnd.equals(textViewEnd.getText().toString())) {
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                        textView.setBackground(context.getResources().getDrawable(R.drawable.selected_round_border_bg));
                        textViewEnd.setTextColor(context.getResources().getColor(R.color.white));
                        textViewEnd.setBackground(context.getResources().getDrawable(R.drawable.selected_round_border_bg));
                    } else {
                        textView.setTextColor(context.getResources().getColor(R.color.blackcolor));
                        textView.setBackground(context.getResources().getDrawable(R.drawable.round_border_bg));
                        textViewEnd.setTextColor(context.getResources().getColor(R.color.blackcolor));
                        textViewEnd.setBackground(context.getResources().getDrawable(R.drawable.round_border_bg));
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

}
