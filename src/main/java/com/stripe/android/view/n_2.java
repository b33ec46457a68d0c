package com.stripe.android.view;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's own dialog button actions that the build merged under this name (nothing of the
 * payment SDK); the number given with the target picks the action.
 */
public final class n_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int action;

    public n_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 2: {
                // ConfirmDialogListener's age check: the user is not of drinking age, so the
                // purchase screen closes.
                Activity activity = (Activity) target;
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).supportFinishAfterTransition();
                } else {
                    activity.finish();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("No action " + action + " for " + target);
        }
    }
}
