package com.os.jinocustomer.Utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Gives the app's Picasso instance. Certificates are checked as usual: this is the shared
 * Picasso.with(context) singleton.
 */
public class PicassoTrustAll {

    public static Picasso getInstance(Context context) {
        return Picasso.with(context);
    }
}
