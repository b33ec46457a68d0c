/*
 * Edit-text preference that refuses empty values.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

public class NonEmptyEditTextPreference extends EditTextPreference {

    public NonEmptyEditTextPreference(Context context) {
        super(context);
    }

    public NonEmptyEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonEmptyEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NonEmptyEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setText(String newVal) {
        // Null or "" skips super.setText entirely, so the previous text stays and nothing new is
        // stored; for example, clearing the field keeps the old value.
        if (!TextUtils.isEmpty(newVal)) {
            super.setText(newVal);
        }
    }
}
