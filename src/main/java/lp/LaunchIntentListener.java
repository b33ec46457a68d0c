/*
 * Holds a fixed activity and optional intent, and acts only in onAnimationEnd, so it must be
 * attached to the closing animation after both are known.
 */
package lp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;

/**
 * Once a flurp's closing animation ended: starts the flurp's action and closes the flurp screen
 * (RESULT_OK).
 */
public class LaunchIntentListener extends AnimatorListenerAdapter {
    public final Activity activity;
    public final Intent intent;

    public LaunchIntentListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A screen already closing returns here, so a repeated end callback starts no second
        // activity and sets no second result.
        if (activity.isFinishing()) {
            return;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        // Placed after finish so the closing screen fades out while the next screen appears
        // without an entering animation.
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }
}
