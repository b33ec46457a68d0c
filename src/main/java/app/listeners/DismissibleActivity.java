package app.listeners;

import android.view.View;

import com.soltator.activities.BaseActivity;

import app.ui.listeners.ClickActionHandler;

/**
 * A screen with a close control: tapping the view given to setDismissView finishes it
 * (ClickActionHandler kind 7).
 */
public abstract class DismissibleActivity extends BaseActivity {
    public void setDismissView(View view) {
        view.setOnClickListener(new ClickActionHandler(this, 7));
    }
}
