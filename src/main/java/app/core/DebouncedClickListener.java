/*
 * Click listener base that passes clicks on to onDebouncedClick only after a quiet interval, which
 * is one second by default.
 */
package app.core;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public long lastClickTime;

    public abstract void onDebouncedClick(View view);

    // clicks that follow the previous one within the interval are ignored
    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        long j = currentTimeMillis - this.lastClickTime;
        // The time is stored even for ignored clicks, so taps that keep arriving less than the
        // interval apart are all dropped.
        this.lastClickTime = currentTimeMillis;
        // Strictly greater, so a click exactly at the interval is ignored; the first click passes
        // because lastClickTime starts at 0.
        if (j > this.intervalMillis) {
            onDebouncedClick(view);
        }
    }

    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public DebouncedClickListener() {
        this(1000L);
    }
}
