package com.soltator.marketsection.activities;

import android.content.Intent;

import com.soltator.activities.BaseActivity;

/**
 * A screen whose wine cards can be given negative feedback (NegativeSignalActivity, request
 * 9003); it is told when the feedback was given so it can drop the card.
 */
public abstract class SignalsActivity extends BaseActivity {
    public static final int NEGATIVE_SIGNAL_REQUEST = 9003;

    /** Feedback was given on the card of the given vintage. */
    public abstract void onNegativeSignal(long vintageId);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NEGATIVE_SIGNAL_REQUEST && resultCode == RESULT_OK && data != null) {
            onNegativeSignal(data.getLongExtra("VINTAGE_ID", 0L));
        }
    }
}
