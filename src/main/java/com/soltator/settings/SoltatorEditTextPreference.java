package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

/**
 * Edit-text preference of the profile's free texts (bio, website), edited in a
 * SoltatorEditTextPrefsDialogFragment; an empty value is allowed.
 */
public class SoltatorEditTextPreference extends EditTextPreference {

    public SoltatorEditTextPreference(Context context) {
        super(context);
    }

    public SoltatorEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoltatorEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
