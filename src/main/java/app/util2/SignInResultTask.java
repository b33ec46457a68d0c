/*
 * Delivers a sign-in outcome to a listener as a Runnable. On success it posts a SignInEvent on the
 * default EventBus before calling onSuccess with params. On failure it passes params, account id
 * and token to onFailure.
 */
package app.util2;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.events.SignInEvent;

public final class SignInResultTask implements Runnable {

    public final boolean success;
    public final ActionCallbacks.ActionResultListener callback;
    public final Map params;
    public final String accountId;
    public final String authToken;

    public SignInResultTask(boolean success, ActionCallbacks.ActionResultListener callback, Map params, String accountId, String authToken) {
        this.success = success;
        this.callback = callback;
        this.params = params;
        this.accountId = accountId;
        this.authToken = authToken;
    }

    /**
     * callback must be non-null. The listener runs on whichever thread executes this task.
     */
    @Override public final void run() {
        if (success) {
            EventBus.getDefault().post(new SignInEvent());
            callback.onSuccess(params);
        } else {
            callback.onFailure(params, accountId, authToken);
        }
    }
}
