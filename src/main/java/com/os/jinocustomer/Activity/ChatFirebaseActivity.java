/*
 * Runs a one-to-one text chat stored in Firebase Realtime Database between the current user and
 * another user whose ids arrive in the launching Intent. The two ids form a conversation key. The
 * activity listens on ChatHistory under that key and redraws the whole message list on every
 * change. A send writes the message into ChatHistory and into a Recents entry for each of the two
 * users, then asks the backend to deliver a chat notification. onCreate must run fetchIntentData,
 * init, setAdapter and loadFireBaseData in that order, because later steps read fields set by
 * earlier ones, and onDestroy detaches the listener.
 */
package com.os.jinocustomer.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.os.jinocustomer.Adapter.ChatAdapter;
import com.os.jinocustomer.Bean.ChatMessageModel;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.ConvertJsonToMap;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFirebaseActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = this.getClass().getName();

    //firebase
    FirebaseDatabase database;
    /**
     * chatHistoryRef points at the ChatHistory root and recentsRef at Recents. chatHistoryRef and
     * database are set only in loadFireBaseData, so onClick relies on onCreate having already run
     * it.
     */
    DatabaseReference chatHistoryRef, recentsRef;
    /**
     * The node the listener is attached to, kept so that onDestroy detaches from the same
     * reference.
     */
    DatabaseReference chatNodeReference;
    /**
     * Conversation key shared by both participants, built in fetchIntentData. It keeps this
     * initial value if the ids cannot be parsed.
     */
    String chatNodeKey = "";
    Context context = this;

    //Recyclerview
    private RecyclerView mRecyclerView;
    private ChatAdapter myadapter;
    private LinearLayoutManager mLayoutManager;

    //Emoji
    private ImageView emojiImageView;
    private RelativeLayout rootView;
    private EmojiconEditText editWriteMessage;

    private ImageView btnsendMessage;

    //ArrayList
    private List<ChatMessageModel> mMessageList = new ArrayList<>();

    //String
    private String sender_id;
    private String receiverUserId;
    private String receiverName;
    private String imageDriver;

    /**
     * Captured once at the start of each send and stored as the Time field. The Date field comes
     * from a separate Util.getDateTime call.
     */
    private String sentDateTime;

    /**
     * Taken from the "from" extra. The value "new" selects the send path that is tied to the
     * current user's Recents write.
     */
    private String from = "";

    private ImageView imvBack;
    private MyProgressDialog myProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        myProgressDialog = new MyProgressDialog(this);
        myProgressDialog.setCancelable(false);

        // Runs first because loadFireBaseData needs chatNodeKey.
        fetchIntentData();
        init();
        // Needs mRecyclerView from init. It must come before loadFireBaseData because the listener
        // calls myadapter and mLayoutManager.
        setAdapter();
        // The dialog stays up until the first onDataChange or onCancelled dismisses it.
        myProgressDialog.show();
        loadFireBaseData();



    }

    /**
     * Reads the receiver, sender, display name, image and origin extras, each defaulting to an
     * empty string when missing, then derives chatNodeKey. Both ids must parse as integers. If
     * either is empty or non-numeric, parseInt throws, the catch prints it, and chatNodeKey keeps
     * its initial value.
     */
    public void fetchIntentData() {

        try {
            if (getIntent() != null) {
                imageDriver = getIntent().hasExtra("img") ? getIntent().getStringExtra("img") : "";
                if (from.equalsIgnoreCase("new")) {

                    receiverUserId = getIntent().hasExtra("receiver") ? getIntent().getStringExtra("receiver") : "";
                    receiverName = getIntent().hasExtra("receiverName") ? getIntent().getStringExtra("receiverName") : "";
                    sender_id = getIntent().hasExtra("sender") ? getIntent().getStringExtra("sender") : "";
                    from = getIntent().hasExtra("from") ? getIntent().getStringExtra("from") : "";
                } else {
                    receiverUserId = getIntent().hasExtra("receiver") ? getIntent().getStringExtra("receiver") : "";
                    receiverName = getIntent().hasExtra("receiverName") ? getIntent().getStringExtra("receiverName") : "";
                    sender_id = getIntent().hasExtra("sender") ? getIntent().getStringExtra("sender") : "";
                    from = getIntent().hasExtra("from") ? getIntent().getStringExtra("from") : "";

                }
                // the chat node key always puts the larger id first
                if (Integer.parseInt(sender_id) > Integer.parseInt(receiverUserId)) {
                    // The comparison is numeric. Sender "9" and receiver "12" give "12_9", and
                    // swapping the roles gives the same key, so both sides read one node.
                    chatNodeKey = sender_id + "_" + receiverUserId;

                } else {
                    chatNodeKey = receiverUserId + "_" + sender_id;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }




    /**
     * Binds the views and wires the emoji popup, which swaps emojiImageView between the keyboard
     * and smiley icons and inserts into editWriteMessage inside rootView.
     */
    private void init() {
        rootView = findViewById(R.id.rootView);
        mRecyclerView = findViewById(R.id.messageRecyclerView);

        editWriteMessage = findViewById(R.id.edittext_msg);
        btnsendMessage = findViewById(R.id.submit_btn);
        emojiImageView = findViewById(R.id.emoji_btn);
        imvBack = findViewById(R.id.imvBack);
        btnsendMessage.setOnClickListener(this);
        imvBack.setOnClickListener(this);

        //Emoji
        EmojIconActions emojIconActions = new EmojIconActions(this, rootView, editWriteMessage, emojiImageView);
        emojIconActions.ShowEmojIcon();
        emojIconActions.setIconsIds(R.drawable.ic_action_keyboard, R.drawable.smiley);
        emojIconActions.setKeyboardListener(new EmojIconActions.KeyboardListener() {
            @Override
            public void onKeyboardOpen() {
                Log.e(TAG, "Keyboard opened!");
            }

            @Override
            public void onKeyboardClose() {
                Log.e(TAG, "Keyboard closed");
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the value listener keeps firing after the activity is gone and touches its
        // destroyed views.
        chatNodeReference.removeEventListener(valueEventListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // Disabled only for the duration of this handler. The Firebase writes below
                // complete asynchronously, so the button is enabled again before they finish.
                view.setEnabled(false);
                sentDateTime = Util.getDateTime();
                // Empty input only shows a toast. Whitespace-only text still counts, since the
                // length is not trimmed.
                if (editWriteMessage.getText().toString().length() > 0) {

                    final String message = editWriteMessage.getText().toString();
                    // In the "new" path the notification waits on the current user's Recents
                    // write. In the other path it waits on the history push.
                    if (from.equalsIgnoreCase("new")) {
                        // Recents holds one latest-message entry per user per conversation, which
                        // setValue overwrites on every send.
                        recentsRef = database.getReference().child("Recents");
                        try {
                            HashMap<String, Object> mapfirst = new HashMap<String, Object>();
                            mapfirst.put("Count", "0");
                            mapfirst.put("Date", Util.getDateTime());
                            mapfirst.put("Message", message);
                            mapfirst.put("Receivername", receiverName);
                            mapfirst.put("ReciverId", receiverUserId);
                            mapfirst.put("SenderId", sender_id);
                            mapfirst.put("Sendername", MySharedPreferences.getFirstName(context));
                            mapfirst.put("Time", sentDateTime);
                            mapfirst.put("Timestamp", "");
                            mapfirst.put("reciverImage", "");
                            mapfirst.put("sendImage", imageDriver);
                            mapfirst.put("chatType", "text");
                            // onComplete runs on success and on failure alike, so the notification
                            // request is sent even if this write was rejected.
                            recentsRef.child(MySharedPreferences.getUserId(context))
                                    .child(chatNodeKey)
                                    .setValue(mapfirst)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                              sendChatMsg(sender_id,receiverUserId,message);
                                        }
                                    });
                            recentsRef.child(receiverUserId)
                                    .child(chatNodeKey)
                                    .setValue(mapfirst)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                        }
                                    });

                            // push adds a child with a time-ordered unique key, so the listener's
                            // iteration follows send order.
                            chatHistoryRef.child(chatNodeKey)
                                    .push()
                                    .setValue(mapfirst)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                        }
                                    });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {

                            // Same fields as the "new" path, except that reciverImage is not
                            // written.
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("Count", "0");
                            map.put("Date", Util.getDateTime());
                            map.put("Message", message);
                            map.put("Receivername", receiverName);
                            map.put("ReciverId", receiverUserId);
                            map.put("SenderId", sender_id);
                            map.put("Sendername", MySharedPreferences.getFirstName(context));
                            map.put("Time", sentDateTime);
                            map.put("Timestamp", "");
                            map.put("chatType", "text");
                            map.put("sendImage", imageDriver);


                            // In this path the notification is triggered by completion of the
                            // history write.
                            chatHistoryRef.child(chatNodeKey)
                                    .push()
                                    .setValue(map)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            sendChatMsg(sender_id,receiverUserId,message);

                                        }
                                    });
                            recentsRef = database.getReference().child("Recents");

                            recentsRef.child(receiverUserId)
                                    .child(chatNodeKey)
                                    .setValue(map)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                        }
                                    });

                            recentsRef.child(MySharedPreferences.getUserId(this))
                                    .child(chatNodeKey)
                                    .setValue(map)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                        }
                                    });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(this, "Enter more Characters", Toast.LENGTH_SHORT).show();
                }
                // The field is cleared even when nothing was sent, and before any write has
                // finished.
                editWriteMessage.setText("");
                 view.setEnabled(true);
                break;

            case R.id.imvBack:
                Util.hideKeyboard(context, view);
                finish();
                break;
        }
    }


    /**
     * Must run after fetchIntentData. Attaching the listener delivers an initial onDataChange with
     * the node's current contents, which dismisses the progress dialog.
     */
    private void loadFireBaseData() {
        database = FirebaseDatabase.getInstance();
        chatHistoryRef = database.getReference().child("ChatHistory");
        chatNodeReference = chatHistoryRef.child(chatNodeKey);
        chatNodeReference.addValueEventListener(valueEventListener);
    }

    /**
     * Rebuilds the list from every child of the conversation node on each change, mapping each
     * child into ChatMessageModel, then scrolls to the newest entry.
     */
    ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            //Add list
            mMessageList.clear();
            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                ChatMessageModel chatMessage = snapshot.getValue(ChatMessageModel.class);
                mMessageList.add(chatMessage);
            }

            myadapter.notifyDataSetChanged();
            mRecyclerView.invalidate();
            // With three messages this scrolls to index 2, the newest.
            mLayoutManager.scrollToPosition(mMessageList.size() - 1);

            Util.dismissPrograssDialog(myProgressDialog);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // A cancelled or denied read shows the error and drops the dialog, so the screen is
            // not left blocked.
            Toast.makeText(ChatFirebaseActivity.this, "Failed " + databaseError.toString(), Toast.LENGTH_SHORT).show();
            Util.dismissPrograssDialog(myProgressDialog);
        }
    };


    /**
     * Creates the adapter over mMessageList before any data arrives, so the list is still empty
     * here.
     */
    private void setAdapter() {
        myadapter = new ChatAdapter(this, mMessageList);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL));
        mRecyclerView.setAdapter(myadapter);
        myadapter.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the notification payload (sender, receiver, text and sender_type "User"), converts
     * the JSON to a map, and posts it asynchronously through the RxService created from
     * JinoApplication's request queue. Parse errors, a missing body and network failures are only
     * printed. The message already written to Firebase is unaffected by any of them.
     */
    private void sendChatMsg(String sender_id, String receiverid, String message) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sender_id", sender_id);
            jsonObject.put("receiver_id", receiverid);
            jsonObject.put("msg", message);
            jsonObject.put("sender_type", "User");
            //making api call
            RxService rxService = JinoApplication.getInstance().getRequestQueue().create(RxService.class);
            Call<ResponseBody> call = rxService.chatNotification(new ConvertJsonToMap().jsonToMap(jsonObject));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Retrofit returns a null body for non-2xx replies, and the resulting
                        // exception lands in the catch below.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Log.e("tg", "response from server = " + jsonObject.toString());

                        JSONObject object = jsonObject.getJSONObject("response");
                        boolean status = object.getBoolean("status");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {

        }

    }



}
