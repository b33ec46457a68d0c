package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import app.ui.listeners.ClickActionHandler;
import colors.ThemeColors;

/**
 * Screen whose content lives in a bottom sheet. It closes when the sheet is swiped fully hidden or
 * when Done is tapped.
 */
public class OptionalFeedbackActivityWithBottomSheetBehaviour  extends BaseActivity {

    public EditText feedbackInput;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_feedback_with_bottom_sheet_behaviour);

        getWindow().setStatusBarColor(ThemeColors.ColorResolver.resolve(getBaseContext(), android.R.color.transparent));

        // Setup Bottom Sheet behaviour
        final View container = findViewById(R.id.container);
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(container);
        final BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // Only STATE_HIDDEN ends the screen. Dragging the sheet between collapsed and
                // expanded keeps it open.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                // No implementation required. All is handled in onStateChanged().
            }
        };
        // The callback is a new object on every onCreate, so this check only stops the same
        // instance from being added twice.
        // (addBottomSheetCallback skips a callback already in the list.)
        bottomSheetBehavior.addBottomSheetCallback(callback);

        feedbackInput = findViewById(R.id.feedback);
        // The feedback field takes focus at once so the user can start typing.
        feedbackInput.requestFocus();
        // Done hands the feedback back (OPTIONAL_FEEDBACK_TEXT, RESULT_OK) before it finishes.
        findViewById(R.id.done).setOnClickListener(new ClickActionHandler(this, 22));
    }

    /**
     * Done and hiding the sheet both leave through the same transition-aware finish.
     */
    private void done() {
        supportFinishAfterTransition();
    }
}
