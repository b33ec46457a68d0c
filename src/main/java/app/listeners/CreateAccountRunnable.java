/*
 * Defers opening a new profile. When run, it passes the stored email and password to the
 * activity's openNewProfile, on whichever thread the runnable is posted to and at the time it
 * executes.
 */
package app.listeners;

import com.soltator.activities.CreateNewAccountActivity;

public class CreateAccountRunnable implements Runnable {
    public final CreateNewAccountActivity activity;
    public final String email;
    public final String password;

    public CreateAccountRunnable(CreateNewAccountActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        final CreateNewAccountActivity activity = this.activity;
        final String email = this.email;
        final String password = this.password;
        final int i = CreateNewAccountActivity.UNUSED_DEFAULT;
        activity.openNewProfile(email, password);
    }
}
