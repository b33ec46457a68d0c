package app.listeners;

import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.UnmatchedPreviewActivity;

import soltator.web.app.R;

/**
 * The help link of the unmatched-label screen: how to take a label photo that can be matched.
 * Taps within the given interval of the last one are ignored.
 */
public class HelpClickListener implements View.OnClickListener {
    public final UnmatchedPreviewActivity activity;
    public final long intervalMs;
    public long lastClickAt;

    public HelpClickListener(UnmatchedPreviewActivity activity, long intervalMs) {
        this.activity = activity;
        this.intervalMs = intervalMs;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickAt != 0 && now - lastClickAt < intervalMs) {
            return;
        }
        lastClickAt = now;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.label_guide_message)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }
}
