package com.os.jinocustomer.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.os.jinocustomer.R;
import com.os.jinocustomer.interfaces.OnDataPass;

/**
 * Bottom sheet with a text field, prefilled from the "key" argument, and a button that hands the
 * text to the host activity's OnDataPass; the host closes the sheet.
 */
public class SendBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_bottom_sheet, container, false);
        final EditText sendEt = view.findViewById(R.id.sendEt);
        Button sendBtn = view.findViewById(R.id.sendBtn);
        if (getArguments() != null) {
            sendEt.setText(getArguments().getString("key"));
        }
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnDataPass) getActivity()).onDataPass(sendEt.getText().toString());
            }
        });
        return view;
    }
}
