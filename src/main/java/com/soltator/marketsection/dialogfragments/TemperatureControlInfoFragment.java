/*
 * Bottom sheet that shows the temperature control info layout over a transparent-background style.
 * Its "read more" view calls MentionUserAdapter.open with the current activity.
 */
package com.soltator.marketsection.dialogfragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.marketsection.R;

import app.util2.MentionUserAdapter;

import app.core.DebouncedClickListener;

public class TemperatureControlInfoFragment extends BottomSheetDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the style to apply to it.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);
    }

    /**
     * Suppression is needed because setupDialog is a restricted library API.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with no parent, since the view gets attached only through setContentView.
        View view = View.inflate(getContext(), R.layout.temperature_control_info, null);
        dialog.setContentView(view);

        // The action lives in onDebouncedClick of a DebouncedClickListener built with 2000L, not
        // in a plain onClick.
        view.findViewById(R.id.read_more).setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public void onDebouncedClick(View v) {
                MentionUserAdapter.open(getActivity(), 5);
            }
        });
    }
}
