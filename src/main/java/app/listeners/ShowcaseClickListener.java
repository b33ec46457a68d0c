/*
 * Shared click handlers for the product showcase, selected by an action code. Code 0 forwards to
 * the showcase listener's create-account click. Any other code removes the stored profile
 * background preference, posts a ProfileUpdatedEvent and queues a worker that deletes the
 * background image.
 */
package app.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.ProductShowcaseAdapter;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserBackgroundImageWorker;

import org.greenrobot.eventbus.EventBus;
import app.holder.ProfileUpdatedEvent;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

public final class ShowcaseClickListener implements android.view.View.OnClickListener {
    /**
     * Two prebuilt instances cover both codes, so callers reuse them instead of constructing
     * listeners.
     */
    public static final ShowcaseClickListener showcaseSlideAction = new ShowcaseClickListener(0);
    public static final ShowcaseClickListener deleteBackgroundAction = new ShowcaseClickListener(1);
    public final int action;

    public ShowcaseClickListener(int n) {
        this.action = n;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // The preference is removed before the event is posted, so subscribers reacting to
            // ProfileUpdatedEvent already read no stored background.
            default: {
                CoreApplication.instance.getPreferences().edit().remove("preference_profile_background").apply();
                EventBus.getDefault().post(new ProfileUpdatedEvent());
                // REPLACE is passed as the policy for the unique name queue_background_image.
                ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
                ConnectedWorker.enqueueUnique("queue_background_image", Data.EMPTY,
                        DeleteUserBackgroundImageWorker.class, policy);
                return;
            }
            // Case 0 has no statements, so it leaves the switch and reaches the create-account
            // call below. The default case returns before that call.
            case 0:
        }
        ProductShowcaseAdapter.listener.onCreateAccountClick();
    }
}
