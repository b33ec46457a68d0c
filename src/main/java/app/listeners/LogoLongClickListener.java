package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ActivityProjectOrange;
import com.soltator.activities.MainActivity;

/**
 * Long press on the toolbar logo of the main screen: the logo game (ActivityProjectOrange with its
 * "soltator_logo_texture_view" extra).
 */
public class LogoLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public LogoLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.startActivity(new Intent(activity, ActivityProjectOrange.class).putExtra("soltator_logo_texture_view", true));
        return true;
    }
}
