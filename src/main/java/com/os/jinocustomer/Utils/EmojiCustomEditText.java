package com.os.jinocustomer.Utils;

import android.content.Context;
import android.util.AttributeSet;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

/**
 * The remark field of the booking summary: an emoji-capable EditText used from the layout.
 */
public class EmojiCustomEditText extends EmojiconEditText {

    public EmojiCustomEditText(Context context) {
        super(context);
    }

    public EmojiCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiCustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
