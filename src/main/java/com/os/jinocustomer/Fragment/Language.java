/*
 * Shows a two-button language choice whose checked button follows the stored language, and writes
 * the new code to preferences whenever the user switches. The English code is the fallback for
 * anything that is not the Arabic code.
 */
package com.os.jinocustomer.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MySharedPreferences;

/**
 * The language choice: stores the language code that requests send (GlobalControl.API_LANGUAGE_*).
 */
public class Language extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * This static field is shared by all instances. newInstance sets it and onCreateView replaces
     * it with the host activity.
     */
    static Context context;

    public static Language newInstance(Context ctxt) {
        Language fragment = new Language();
        context = ctxt;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        context = getActivity();
        RadioGroup rgLanguage = view.findViewById(R.id.rgLanguage);
        // Any stored value other than the Arabic code checks English, and that includes no stored
        // value at all.
        rgLanguage.check(GlobalControl.API_LANGUAGE_ARABIC.equals(MySharedPreferences.getLanguage(context)) ? R.id.rbArabic : R.id.rbEnglish);
        // The listener is attached after the initial check() call, so restoring the saved choice
        // does not write the preference again.
        rgLanguage.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rbArabic stores the English code.
        MySharedPreferences.setLanguage(context, checkedId == R.id.rbArabic ? GlobalControl.API_LANGUAGE_ARABIC : GlobalControl.API_LANGUAGE_ENGLISH);
    }
}
