/*
 * The fragment hands one list object to MessageAdapter when the view is built, then keeps it live.
 * A Firebase value listener on the user's Recents node refills that same list in place and tells
 * the adapter to redraw. Because the fragment and the adapter share the list, it is cleared and
 * refilled rather than replaced.
 */
package com.os.jinocustomer.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.os.jinocustomer.Adapter.MessageAdapter;
import com.os.jinocustomer.Bean.ChatMessageModel;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MySharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * MESSAGE: the user's conversations, the last message of each as ChatFirebaseActivity keeps it
 * under Recents/<user id> in the Firebase database. A row opens that chat.
 */
public class MessagesFragment extends Fragment {

    /**
     * Passed to MessageAdapter by reference, so it must only be changed in place; if it were
     * reassigned, the adapter would keep showing the old list.
     */
    private List<ChatMessageModel> chatList = new ArrayList<>();
    private MessageAdapter messageAdapter;

    public static MessagesFragment newInstance() {
        return new MessagesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        messageAdapter = new MessageAdapter(getActivity(), chatList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(messageAdapter);
        // Unlike a single read, addValueEventListener fires at once with the current data and
        // again on every later change under this user's node.
        FirebaseDatabase.getInstance().getReference().child("Recents")
                .child(MySharedPreferences.getUserId(getActivity()))
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each callback carries the whole node, so the list is cleared first or
                        // rows would double; a node with no children leaves the list empty.
                        chatList.clear();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            chatList.add(snapshot.getValue(ChatMessageModel.class));
                        }
                        messageAdapter.notifyDataSetChanged();
                    }

                    // On cancel the list keeps whatever the last update put in it.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        return view;
    }
}
