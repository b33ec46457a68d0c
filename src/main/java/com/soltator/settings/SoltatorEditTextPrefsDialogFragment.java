package com.soltator.settings;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.preference.EditTextPreferenceDialogFragmentCompat;

/**
 * Dialog that edits a profile text preference: limits the length ("max_length", none when
 * absent), keeps the text on one line unless it may be long ("multi_line"), and asks for a web
 * address for the website ("url").
 */
public class SoltatorEditTextPrefsDialogFragment extends EditTextPreferenceDialogFragmentCompat {

    public static SoltatorEditTextPrefsDialogFragment newInstance(String key, Integer maxLength, boolean multiLine, boolean url) {
        SoltatorEditTextPrefsDialogFragment fragment = new SoltatorEditTextPrefsDialogFragment();
        fragment.setArguments(arguments(key, maxLength, multiLine, url));
        return fragment;
    }

    public static Bundle arguments(String key, Integer maxLength, boolean multiLine, boolean url) {
        Bundle bundle = new Bundle(4);
        bundle.putString("key", key);
        if (maxLength != null) {
            bundle.putInt("max_length", maxLength);
        }
        bundle.putBoolean("multi_line", multiLine);
        bundle.putBoolean("url", url);
        return bundle;
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);
        EditText editText = (EditText) view.findViewById(android.R.id.edit);
        if (editText == null) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments.containsKey("max_length")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(arguments.getInt("max_length"))});
        }
        if (arguments.getBoolean("url")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        } else if (arguments.getBoolean("multi_line")) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
    }
}
