/*
 * Shows one row per chat conversation in a RecyclerView and opens ChatFirebaseActivity for the
 * tapped row. onBindViewHolder fills each recycled MyViewHolder with the message text, the other
 * participant's name, a count and an avatar, and stores the row position as the tag of row_bg.
 * MyViewHolder.onClick reads that tag back to pick the ChatMessageModel. It then works out which
 * side of the message is the current user via MySharedPreferences.getUserId and passes both ids,
 * the partner's name and the image URL to the chat screen as extras. The list is held by
 * reference, so the adapter reads the caller's current contents.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Activity.ChatFirebaseActivity;
import com.os.jinocustomer.Bean.ChatMessageModel;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.PicassoTrustAll;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    Context context;
    DisplayImageOptions options;

    private List<ChatMessageModel> chatList;

    /**
     * Holder that finds each row view once and listens for taps on row_bg; it is an inner class so
     * onClick can reach the adapter's chatList and context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_notificationtext,tv_message_count,userNameTv,txt_time;
        public RelativeLayout view_background,row_bg;
        public CircleImageView circleimageview;

        public MyViewHolder(View view) {
            super(view);
            txt_notificationtext = (TextView) view.findViewById(R.id.txt_notificationtext);
            tv_message_count = (TextView) view.findViewById(R.id.tv_message_count);
            userNameTv = (TextView) view.findViewById(R.id.userNameTv);

            circleimageview = (CircleImageView) view.findViewById(R.id.circleimageview);
            row_bg = (RelativeLayout) view.findViewById(R.id.row_bg);
            view_background = (RelativeLayout) view.findViewById(R.id.view_background);
            row_bg.setOnClickListener(this);


        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.row_bg:
                    // The tag is the adapter position written in onBindViewHolder, rewritten on
                    // every bind, so it matches the row a recycled holder currently shows.
                    int pos=(int)view.getTag();
                    String reciverId = "", senderId = "";
                    String receivername = "";
                    // The chat partner is whichever side of the message is not the current user
                    if (chatList.get(pos).getSenderId().equals(MySharedPreferences.getUserId(context))) {
                        reciverId = chatList.get(pos).getReciverId();
                        senderId = chatList.get(pos).getSenderId();
                        receivername = chatList.get(pos).getReceivername();
                    }else{
                        reciverId = chatList.get(pos).getSenderId();
                        senderId = chatList.get(pos).getReciverId();
                        receivername = chatList.get(pos).getSendername();
                    }
                    Intent intentChat = new Intent(context, ChatFirebaseActivity.class);
                    intentChat.putExtra("sender", senderId);
                    intentChat.putExtra("receiver", reciverId);
                    intentChat.putExtra("receiverName", receivername);
                    intentChat.putExtra("from", "old");
                    // The image extra is always the message's send image, whichever side the
                    // current user is on.
                    intentChat.putExtra("img", chatList.get(pos).getSendImage());
                    context.startActivity(intentChat);
                    break;
            }
        }
    }


    public MessageAdapter(Context context, List<ChatMessageModel> chatList) {
        this.chatList = chatList;
        this.context = context;

        // Decodes defalut_bg once and uses it as the placeholder for loading, empty-URI and failed
        // loads; the built options also turn on memory and disk caching and EXIF orientation.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.defalut_bg);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new BitmapDrawable(context.getResources(), icon))
                .showImageForEmptyUri(new BitmapDrawable(context.getResources(), icon))
                .showImageOnFail(new BitmapDrawable(context.getResources(), icon))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is passed
        // only so message_child gets proper layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_child, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txt_notificationtext.setText(chatList.get(position).getMessage());
        // The chat partner is whichever side of the message is not the current user
        if (chatList.get(position).getSenderId().equals(MySharedPreferences.getUserId(context))) {
            holder.userNameTv.setText(chatList.get(position).getReceivername());
        } else {
            holder.userNameTv.setText(chatList.get(position).getSendername());
        }

        holder.tv_message_count.setText(chatList.get(position).getCount());
        // Stored so MyViewHolder.onClick can map the tapped row back to its entry in chatList.
        holder.row_bg.setTag(position);
        // The avatar is loaded from the message's send image URL into the circular image view
        // through PicassoTrustAll.getInstance.
        PicassoTrustAll.getInstance(context)
                .load(chatList.get(position).getSendImage())
                .into(holder.circleimageview);
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

}
