package com.os.jinocustomer.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * A title-less dialog showing only a spinning ProgressBar on a transparent background, shown
 * while a server call runs.
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Also remembers this dialog in Util, so that Util.dismissProDialog() closes it.
     */
    @Override
    public void show() {
        super.show();
        Util.currentDialog = new WeakReference<MyProgressDialog>(this);
    }
}
