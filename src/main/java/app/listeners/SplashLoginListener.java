package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.SplashActivity;

/**
 * Dismisses the dialog and starts the login task on a background thread.
 */
public final class SplashLoginListener implements DialogInterface.OnClickListener {
    /**
     * The activity.
     */
    public final SplashActivity activity;

    /**
     * The persist login flag.
     */
    public final boolean persistLogin;

    /**
     * The e-mail address.
     */
    public final String email;

    /**
     * Create a new dialog click listener for the given activity.
     *
     * @param activity     The activity.
     * @param persistLogin The persist login flag.
     * @param email        The e-mail address.
     */
    public SplashLoginListener(SplashActivity activity, boolean persistLogin, String email) {
        this.activity = activity;
        this.persistLogin = persistLogin;
        this.email = email;
    }

    /**
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface dialog, int id) {
        // The dialog is closed before the login work starts.
        dialog.dismiss();
        // Login runs off the UI thread. The runnable gets the activity, the persist flag and the
        // email as they were when this listener was built.
        new Thread(new OAuthFixTask(activity, persistLogin, email)).start();
    }
}
