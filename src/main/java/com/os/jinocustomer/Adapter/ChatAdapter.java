/*
 * Shows chat messages in a RecyclerView. Every row carries both a sender bubble and a receiver
 * bubble, and binding hides one of them. A message counts as the user's own when its sender id
 * matches the stored user id, ignoring case. Own messages show their text and time; other messages
 * also show the sender's name and an image loaded through PicassoTrustAll. Times are parsed from
 * the message date with the pattern yyyy-MM-dd HH:mm:ss and turned into text by Util.getlongtoago.
 */
package com.os.jinocustomer.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Bean.ChatMessageModel;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.PicassoTrustAll;
import com.os.jinocustomer.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * The empty initial list is replaced by the constructor's list, which is held by reference.
     * Callers therefore change their own list and then notify the adapter.
     */
    private List<ChatMessageModel> mMessageList = new ArrayList<>();
    DisplayImageOptions options;

    public ChatAdapter(Context context, List<ChatMessageModel> messageList) {
        mContext = context;
        mMessageList = messageList;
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
    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_width and layout_height attributes are not
        // applied, and the layout manager supplies default layout params instead.
        View itemView = null;
        try {
            itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.list_chat_sender_recevier, null);
        }catch (Exception e){
            Log.e("Exception" , e.toString());
        }

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ChatAdapter.ViewHolder holder, int position) {
        // Any exception thrown while binding is only logged. The row is then left partly filled,
        // or still showing values from the holder's previous message.
        try {
            // Own messages go to the sender bubble, all others to the receiver bubble
            if (mMessageList.get(position).getSenderId().equalsIgnoreCase(MySharedPreferences.getUserId(mContext))) {
                // Both bubbles' visibility is set on every bind, because a recycled holder may
                // have shown the other side.
                holder.receiver_linear_layout.setVisibility(View.GONE);
                holder.sender_linear_layout.setVisibility(View.VISIBLE);
                holder.tv_sender_message.setText(mMessageList.get(position).getMessage());

                // The date string must follow yyyy-MM-dd HH:mm:ss, on a 24-hour clock, for the
                // conversion to milliseconds before the relative-time text is built.
                long messageTimestamp = Util.convertDateTimeToMilliSeconds(mMessageList.get(position).getDate(),"yyyy-MM-dd HH:mm:ss");
                holder.tv_senderTime.setText(Util.getlongtoago(messageTimestamp));
            } else {
                holder.sender_linear_layout.setVisibility(View.GONE);
                holder.receiver_linear_layout.setVisibility(View.VISIBLE);
                holder.tv_receiver_message.setText(mMessageList.get(position).getMessage());
                holder.tv_reciverName.setText(mMessageList.get(position).getSendername());
                // The sender image is requested on every bind of another user's message; loading
                // and caching are left to the PicassoTrustAll instance.
                PicassoTrustAll.getInstance(mContext).load(mMessageList.get(position).getSendImage()).into(holder.imgReceiver);

                long messageTimestamp = Util.convertDateTimeToMilliSeconds(mMessageList.get(position).getDate(), "yyyy-MM-dd HH:mm:ss");
                holder.tv_ReceiverTime.setText(Util.getlongtoago(messageTimestamp));
            }
        }catch (Exception e){
            Log.e("Exception" , e.toString());
        }


    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_sender_message, tv_reciverName,tv_senderTime;
        private TextView tv_receiver_message,tv_ReceiverTime;
        private ImageView imgReceiver;
        private LinearLayout sender_linear_layout,receiver_linear_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder so that binding only sets their contents; the
            // receiver's name sits under the id tv_name.
            try {
                tv_sender_message = (TextView) itemView.findViewById(R.id.tv_sender_message);
                tv_reciverName = (TextView) itemView.findViewById(R.id.tv_name);
                tv_senderTime = (TextView) itemView.findViewById(R.id.tv_senderTime);
                tv_receiver_message = (TextView) itemView.findViewById(R.id.tv_receiver_message);
                tv_ReceiverTime     = (TextView) itemView.findViewById(R.id.tv_ReceiverTime);
                imgReceiver = (ImageView) itemView.findViewById(R.id.imgReceiver);

                sender_linear_layout = (LinearLayout) itemView.findViewById(R.id.sender_linear_layout);
                receiver_linear_layout = (LinearLayout) itemView.findViewById(R.id.receiver_linear_layout);

            }catch (Exception e){
                Log.e("Exception",e.toString());
            }
        }

    }


}
