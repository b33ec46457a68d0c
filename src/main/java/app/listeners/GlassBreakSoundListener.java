/*
 * Animation listener that plays the glass breaking sound from raw resources when the animation
 * ends; start and repeat do nothing.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.animation.Animation;

import com.soltator.activities.ActivityNavigator;

import soltator.web.app.R;

public class GlassBreakSoundListener implements Animation.AnimationListener {
    public final ActivityNavigator activity;

    public GlassBreakSoundListener(ActivityNavigator activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // MediaPlayer.create returns an already prepared player, so start can follow at once; each
        // end creates a new player.
        MediaPlayer.create(this.activity, R.raw.glass_breaking).start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
