package tasks;

import org.greenrobot.eventbus.EventBus;

import app.holder.EmptyF;

/**
 * Run a moment after the questionnaire opens from the shop onboarding: tells the market that the
 * onboarding changed, so it drops the onboarding pager.
 */
public final class DelayedRunnable implements Runnable {
    public static final DelayedRunnable INSTANCE = new DelayedRunnable();

    private DelayedRunnable() {
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new EmptyF());
    }
}
