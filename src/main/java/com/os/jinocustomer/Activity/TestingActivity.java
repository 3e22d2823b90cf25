/*
 * Test screen: a button opens SendBottomSheetFragment and passes the button's current text as an
 * argument. The activity implements OnDataPass, so a value passed back replaces the button text,
 * adds a done icon and closes the sheet.
 */
package com.os.jinocustomer.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.os.jinocustomer.Fragment.SendBottomSheetFragment;
import com.os.jinocustomer.R;
import com.os.jinocustomer.interfaces.OnDataPass;

public class TestingActivity extends AppCompatActivity implements OnDataPass {
    private BottomSheetBehavior sheetBehavior;
    private LinearLayout bottom_sheet;
    Button openButton;
    BottomSheetDialogFragment bottomSheetDialogFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);
        openButton = findViewById(R.id.button);
        // A sheet restored with a recreated activity is found again by its tag.
        bottomSheetDialogFragment = (BottomSheetDialogFragment) getSupportFragmentManager().findFragmentByTag("send");

        openButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new sheet is created on every click, and the field always holds the latest
                // one.
                bottomSheetDialogFragment = new SendBottomSheetFragment();
                bottomSheetDialogFragment.setCancelable(true);

                Bundle bundle = new Bundle();
                // The sheet gets the button's current text under "key", so after a value is passed
                // back, reopening it carries that value.
                bundle.putString("key",openButton.getText().toString());

                bottomSheetDialogFragment.setArguments(bundle);
                bottomSheetDialogFragment.show(getSupportFragmentManager(),"send");

            }
        });

    }

    @Override
    public void onDataPass(String data) {
        Drawable img = getApplicationContext().getResources().getDrawable( R.drawable.promo_done );
        openButton.setCompoundDrawablesWithIntrinsicBounds(img,null,null,null);
        openButton.setText(data);
        bottomSheetDialogFragment.dismiss();
    }
}
