package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.soltator.activities.NewProfileActivity;

import analytics.Analytics;
import app.auth.EmailLoginThread;
import soltator.web.app.R;

/**
 * Perform the login.
 */
public final class LoginConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The activity.
     */
    public final NewProfileActivity activity;

    /**
     * The e-mail address.
     */
    public final String email;

    /**
     * The password.
     */
    public final String password;

    /**
     * Create a new dialog click listener that logs in with the given credentials.
     *
     * @param activity The activity.
     * @param email    The e-mail address.
     * @param password The password.
     */
    public LoginConfirmListener(final NewProfileActivity activity,
                                final String email, final String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    /**
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface dialog, int id) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_LOGIN);

        // Each click creates a new dialog and replaces the activity's reference to it.
        activity.progressDialog = new ProgressDialog(activity);

        activity.progressDialog.setTitle(activity.getResources().getString(
                R.string.signing_in_txt));
        activity.progressDialog.setMessage(activity.getResources().getString(
                R.string.please_wait));
        activity.progressDialog.setIndeterminate(false);
        // The dialog cannot be cancelled by the user. It stays until it is dismissed in code.
        activity.progressDialog.setCancelable(false);

        activity.progressDialog.show();

        // Credentials are stored on the activity and also passed to the login thread.
        activity.loginEmail = email;
        activity.loginPassword = password;

        // Login runs off the UI thread and starts only after the progress dialog is showing.
        new EmailLoginThread(email, password, true).start();
    }
}
