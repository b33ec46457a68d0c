/*
 * Lets a signed-in, online user link or unlink Facebook from settings. onCreate picks one branch
 * from the stored preferences: with no stored Facebook id it either closes (when a valid current
 * token exists) or starts a login; with a stored id it shows the sign-out dialog unless the user
 * name is exempt. The dialog reports back through onSignOutCancelled or onSignOut, and onSignOut
 * sends the disconnect request whose callbacks close the screen.
 */
package com.soltator.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.network2.ApiProvider;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.SocialNetwork;

import network.NetworkUtils;

import http.ActivityHolder;
import http.Call;
import http.ApiResponse;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Settings entry for the Facebook link. Every path either finishes at once or hands over to the
 * sign-out dialog or a Facebook login (when no Facebook account is stored yet), whose profile result ends it.
 */
public class ConnectToFacebookActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.Listener {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onJsonResult(JSONObject response, boolean quiet) {
        // Setting RESULT_OK before finish is what tells the caller a link happened; every other
        // finish in this class leaves the default canceled result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Both a positive app user id and a network connection are required; if either is missing,
        // the else branch closes the screen at once.
        boolean loggedIn = CoreApplication.getAppUserId() > 0L
                && NetworkUtils.isOnline();

        if (loggedIn) {
            // The empty default makes a missing key behave like an unlinked account.
            String faceId = preferences.getString("facebook_user_id", "");

            // With no stored Facebook id, it finishes only when a current access token exists and
            // it has not expired. Every other case starts a Facebook login.
            if (TextUtils.isEmpty(faceId)) {

                if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
                    finish();
                } else {
                    loginWithFacebook(true, true);
                }

            } else {
                final String userName = preferences.getString("user_name", "");

                // A stored user name ending in "@app-users.example" closes the screen without
                // offering to unlink.
                if (!TextUtils.isEmpty(userName) && userName.endsWith("@app-users.example")) {
                    finish();
                } else {
                    final FragmentManager fm = getSupportFragmentManager();
                    final FragmentTransaction ft = fm.beginTransaction();
                    // Removing any dialog already under this tag in the same transaction keeps two
                    // copies from stacking if onCreate runs again.
                    final Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    SignOutFromDialogFragment frag = new SignOutFromDialogFragment();
                    Bundle args = new Bundle();
                    // Type 0 here; the Twitter screen puts 1 under the same key.
                    args.putInt("arg_type", 0);
                    frag.setArguments(args);

                    frag.show(ft, "signOutFromDialog");
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onSignOutCancelled(SignOutFromDialogFragment.Entry settingToChange) {
        finish();
    }

    @Override
    public void onSignOut(SignOutFromDialogFragment.Entry settingToChange) {
        // Shown before the request and dismissed on every outcome: success and both failure paths.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();

        ApiProvider.getInstance().getApi().disconnectFromSocialNetwork(SocialNetwork.facebook).enqueue(new ActivityHolder<Void>() {

            // Shared by an unsuccessful HTTP response and a transport failure, so both show the
            // same error and close.
            private void fail() {
                progressDialog.dismiss();
                showToast(getString(R.string.error_disconnecting_facebook));
                finish();
            }

            @Override
            public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                if (response.isSuccessful()) {
                    // Prefs are cleared only after the server confirms, so a failed request leaves
                    // the stored id in place and the next visit takes the linked branch again.
                    clearFacebookPrefs(preferences);

                    showToast(getString(R.string.facebook_disconnected));
                    progressDialog.dismiss();
                    finish();
                } else {
                    fail();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                fail();
            }
        });
    }
}
