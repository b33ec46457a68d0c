/*
 * Shows the parent's value list inside a bottom sheet with the field title above it, and closes
 * without setting a result when the area outside is tapped or the sheet is hidden. Overriding
 * layoutRes is what lets the parent's onCreate inflate the sheet layout and wire up the list
 * before this class looks up its own views.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import soltator.web.app.R;

/**
 * The short-list variant of FieldTypeListActivity (fewer than 10 values): the values in a bottom
 * sheet with the field's title; tapping outside or swiping the sheet away cancels.
 */
public class FieldTypeListActivityWithBottomSheetBehaviour extends FieldTypeListActivity {

    @Override
    public int layoutRes() {
        return R.layout.activity_field_type_list_bottom_sheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: it calls setContentView with layoutRes(), and the findViewById calls
        // below find views only once that layout is set.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.field_type_title)).setText(getIntent().getStringExtra("ARG_FIELD_TITLE"));
        findViewById(R.id.field_type_outside).setOnClickListener(v -> supportFinishAfterTransition());
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(findViewById(R.id.field_type_sheet));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the hidden state closes the screen; dragging or settling leaves it open.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }
}
