/*
 * Signs the user out, either directly or after a confirmation dialog, and returns to MainActivity
 * once two separate steps report done. logout starts a LogoutTask that calls back onLogoutStart
 * and onLogoutComplete. Each callback marks one flag through checkLogoutComplete, and the launcher
 * is started only when both flags are set.
 */
package com.soltator.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.Auth;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MainActivity;
import com.soltator.dialogfragments.SignOutDialogFragment;

import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;

import com.google.android.gms.common.api.GoogleApi;

import org.json.JSONObject;

import com.google.android.gms.common.internal.PendingResultUtil;

import app.util2.LogoutTask;

import analytics.AnalyticsTracker;

public class LogoutActivity extends BaseFragmentActivity implements SignOutDialogFragment.Listener, LogoutTask.LogoutListener {

    public boolean googleSignedOut;
    public boolean serverSignedOut;
    /**
     * Set when logout begins and read in onLogoutComplete to log the elapsed milliseconds.
     */
    public long logoutStartTime;

    @Override
    public void logout(boolean businessAccount) {
        logoutStartTime = System.currentTimeMillis();

        LogoutTask logoutTask = new LogoutTask(goRestInterface, preferences, this, false, businessAccount);
        logoutTask.execute();
    }

    @Override
    public void onJsonResult(JSONObject response, boolean quiet) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true extra skips the dialog and logs out at once; a missing intent or extra shows the
        // dialog instead.
        boolean shouldDisplaySignOutConfirmationDialog = getIntent() != null &&
                getIntent().getBooleanExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", false);

        if (shouldDisplaySignOutConfirmationDialog) {
            logout(true);
        } else {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();

            SignOutDialogFragment frag = new SignOutDialogFragment();
            frag.show(ft, "signOutDialog");
        }
    }

    @Override
    public void onSignOutDismissed() {
        finish();
    }


    @Override
    public void onLogoutStart() {
        GoogleApi<Auth.AuthCredentialsOptions> credentialsClient = Credentials.getClient((Context) this, CredentialsOptions.DEFAULT);
        // The auto sign-in request is fired without waiting for its result, and the Google flag is
        // set right after.
        PendingResultUtil.toVoidTask(Auth.CredentialsApi.disableAutoSignIn(credentialsClient.asGoogleApiClient()));
        checkLogoutComplete(true, false);
    }

    @Override
    public void onLogoutComplete() {
        long logoutSize = System.currentTimeMillis() - logoutStartTime;
        AnalyticsTracker.getInstance().log("time to logout: " + logoutSize);
        // Facebook prefs are cleared only after the server logout reports complete.
        clearFacebookPrefs(preferences);

        checkLogoutComplete(false, true);
    }

    /**
     * Flags are only ever set to true and never reset, so the two callbacks may arrive in either
     * order: (true,false) then (false,true) leaves both set and triggers navigation.
     */
    public final void checkLogoutComplete(boolean googleSignedOut, boolean serverSignedOut) {

        if (googleSignedOut) {
            this.googleSignedOut = googleSignedOut;
        }
        if (serverSignedOut) {
            this.serverSignedOut = serverSignedOut;
        }
        if (this.googleSignedOut && this.serverSignedOut) {
            Intent backToLauncher = new Intent(LogoutActivity.this, MainActivity.class);
            backToLauncher.putExtra("logout", true);
            // CLEAR_TOP drops activities above an existing MainActivity, and the logout extra
            // travels with the intent.
            backToLauncher.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backToLauncher);
            finish();
        }
    }
}
