/*
 * Runnable that raises the editor note toolbar to elevation 1 and colors the window's status bar
 * from a color resource; it touches views, so it belongs on the UI thread.
 */
package app.listeners;

import com.soltator.activities.EditorNoteActivity;

import soltator.web.app.R;

public class StatusBarTintRunnable implements Runnable {
    public final EditorNoteActivity activity;

    public StatusBarTintRunnable(EditorNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        androidx.core.view.ViewCompat.setElevation(this.activity.toolbar, 1.0f);
        this.activity.getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.ruby_bold_247));
    }
}
