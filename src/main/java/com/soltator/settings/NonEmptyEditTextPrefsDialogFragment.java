/*
 * Keeps the dialog's OK button tied to the field: after each edit it is enabled only while the
 * trimmed text is non-empty.
 */
package com.soltator.settings;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * The profile text dialog for values that may not be empty (names, alias): its OK button is
 * enabled only while the text is not blank.
 */
public class NonEmptyEditTextPrefsDialogFragment extends SoltatorEditTextPrefsDialogFragment {

    /**
     * Builds its arguments with the parent's helper, so the parent's binding reads them unchanged.
     */
    public static SoltatorEditTextPrefsDialogFragment newInstance(String key, Integer maxLength, boolean multiLine, boolean url) {
        NonEmptyEditTextPrefsDialogFragment fragment = new NonEmptyEditTextPrefsDialogFragment();
        fragment.setArguments(arguments(key, maxLength, multiLine, url));
        return fragment;
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);
        final EditText editText = (EditText) view.findViewById(android.R.id.edit);
        // With no standard edit field there is nothing to watch, so the parent's binding stands
        // alone.
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Trimming means "   " disables OK while " a " enables it; the state changes only
                // after an edit.
                if (getDialog() instanceof AlertDialog) {
                    ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
                            .setEnabled(s.toString().trim().length() > 0);
                }
            }
        });
    }
}
