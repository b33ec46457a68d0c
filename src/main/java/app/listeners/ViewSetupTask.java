/*
 * Runnable posted for an ActivityNavigator. Action 0 loads its image URL with Picasso into its
 * image view; any other action shows the overlay and starts the reveal animation on the title and
 * subtitle.
 */
package app.listeners;

import com.soltator.activities.ActivityNavigator;

public final class ViewSetupTask implements Runnable {
    public final int action;
    public final ActivityNavigator owner;

    public ViewSetupTask(ActivityNavigator activityNavigator, int action) {
        this.action = action;
        this.owner = activityNavigator;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ActivityNavigator activityNavigator = this.owner;
                activityNavigator.imageView.getWidth();
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(activityNavigator.imageUrl);
                // The placeholder is used only when the target is the header image and a
                // placeholder exists.
                if (activityNavigator.imageView == activityNavigator.binding.headerImage && activityNavigator.placeholder != null) {
                    request.placeholder(activityNavigator.placeholder);
                }
                // No fade, fitted to the view and centre-cropped.
                request.noFade();
                request.fit();
                request.centerCrop();
                // TransitionCallback is notified by Picasso when the load succeeds or fails.
                request.into(activityNavigator.imageView, new TransitionCallback(activityNavigator));
                return;
            default:
                ActivityNavigator navigator = this.owner;
                // 0 is View.VISIBLE.
                navigator.binding.overlay.setVisibility(0);
                navigator.binding.titleView.startAnimation(navigator.revealAnimation);
                navigator.binding.subtitleView.startAnimation(navigator.revealAnimation);
                return;
        }
    }
}
