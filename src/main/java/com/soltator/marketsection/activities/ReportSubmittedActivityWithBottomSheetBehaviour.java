/*
 * Shows a confirmation screen, after a report is submitted, laid out as a bottom sheet over a
 * transparent status bar. The activity finishes once the sheet is swiped to the hidden state. Two
 * views get click listeners built with the activity and a fixed number.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.stripe.android.view.q_2;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import market.clicks.ActionClickListener;

public class ReportSubmittedActivityWithBottomSheetBehaviour extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_submitted_with_bottom_sheet_behaviour);

        Window window = getWindow();
        // A transparent status bar lets whatever is behind the sheet show through at the top.
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        BottomSheetBehavior behaviour = BottomSheetBehavior.from(findViewById(R.id.container));
        behaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only the hidden state matters; dragging or expanding the sheet leaves the
                // activity open.
                switch(newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        supportFinishAfterTransition();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {}
        });


        findViewById(R.id.clickable_container).setOnClickListener(new q_2(this, 22));
        findViewById(R.id.done).setOnClickListener(new ActionClickListener(this, 3));
    }
}
