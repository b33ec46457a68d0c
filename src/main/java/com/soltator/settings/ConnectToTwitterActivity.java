/*
 * Links or unlinks the Twitter account for a signed-in, online user. The stored twitter_user_name
 * decides the path. Without it, onCreate authorizes through the Twitter SDK and, on success, sends
 * the session id and token to the server. With it, the sign-out dialog appears and onSignOut asks
 * the server to disconnect. twitterLogin must exist before the login screen returns, because
 * onActivityResult forwards the result to it. Every shown callback ends in finish without setting
 * a result code.
 */
package com.soltator.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.ShareToTwitterActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import network.NetworkUtils;

import com.twitter.sdk.android.core.TwitterException;

import com.twitter.sdk.android.core.Result;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.TwitterCore;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import http.ActivityHolder;
import http.Call;
import http.ApiResponse;

import org.json.JSONObject;

import com.twitter.sdk.android.core.Callback;

import app.util.AppUtils;

import soltator.web.app.R;

public class ConnectToTwitterActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.Listener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Null until a login starts; activity results arriving while it is null are dropped.
     */
    public TwitterAuthClient twitterLogin;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (twitterLogin != null) {
            twitterLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onJsonResult(JSONObject response, boolean quiet) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Needs both a positive app user id and a connection; otherwise the else branch closes the
        // screen.
        boolean loggedIn = CoreApplication.getAppUserId() > 0L
                && NetworkUtils.isOnline();

        if (loggedIn) {
            // An empty or missing name means not linked and leads to authorization; any stored
            // name leads to the unlink dialog.
            final String userName = preferences.getString("twitter_user_name", "");

            if (TextUtils.isEmpty(userName)) {
                twitterLogin = new TwitterAuthClient();
                twitterLogin.authorize(ConnectToTwitterActivity.this, new Callback<TwitterSession>() {
                    @Override
                    public void success(Result<TwitterSession> result) {
                        ShareToTwitterActivity.shareEnabled = false;
                        // The name is saved before the server call, so the next launch takes the
                        // unlink branch even when the request below fails.
                        preferences.edit().putString("twitter_user_name", result.data.getUserName()).apply();
                        TwitterSession session = result.data;
                        // The cast exposes the token and secret fields sent to the server.
                        TwitterAuthToken token = (TwitterAuthToken) session.getAuthToken();

                        // The server receives the session id as a decimal string and the token
                        // fields joined by "|". For example, token "abc" and secret "xyz" send
                        // "abc|xyz".
                        goRestInterface.connectToSocialNetwork(
                                SocialNetwork.twitter,
                                String.valueOf(session.getUserId()),
                                token.token + "|" + token.secret).enqueue(new ActivityHolder<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                                response.isSuccessful();
                                if (!response.isSuccessful()) {
                                    Log.w("ConnectToTwitterActivity", "message: " + response.raw.message());
                                    // The toast uses the server's error message when the body
                                    // parses and carries an error; otherwise it falls back to the
                                    // generic string.
                                    ErrorResponse errorResponse = AppUtils.parseErrorResponse(response);
                                    ConnectToTwitterActivity.this.showToast(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : ConnectToTwitterActivity.this.getString(R.string.oops_error));
                                }

                                // Reached on success and on an error response alike, so the screen
                                // closes whenever the server answers.
                                ConnectToTwitterActivity.this.finish();
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                // A transport failure is only logged; no toast is shown before
                                // closing.
                                Log.e("ConnectToTwitterActivity", "connectToSocialNetwork failure");

                                ConnectToTwitterActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        // Authorization failure closes the screen without writing any preference.
                        finish();
                    }
                });
            } else {
                final FragmentManager fm = getSupportFragmentManager();
                final FragmentTransaction ft = fm.beginTransaction();
                // A dialog already shown under this tag is removed in the same transaction, so
                // only one copy appears.
                final Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                SignOutFromDialogFragment frag = new SignOutFromDialogFragment();
                Bundle args = new Bundle();
                // Type 1 here; the Facebook screen passes 0 under the same key.
                args.putInt("arg_type", 1);
                frag.setArguments(args);

                frag.show(ft, "signOutFromDialog");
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
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();

        goRestInterface.disconnectFromSocialNetwork(SocialNetwork.twitter).enqueue(new ActivityHolder<Void>() {

            // Shared by an unsuccessful response and a transport failure; the stored name and the
            // SDK session stay untouched.
            private void fail() {
                progressDialog.dismiss();
                showToast(getString(R.string.error_disconnecting_twitter));
                finish();
            }

            @Override
            public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                if (response.isSuccessful()) {
                    // Removing the name sends the next launch back to authorization.
                    preferences.edit().remove("twitter_user_name").apply();

                    final TwitterSession activeSession = TwitterCore.getInstance().getSessionManager().getActiveSession();

                    // The SDK session is cleared only when one exists, so a missing session is
                    // simply skipped.
                    if (activeSession != null) {
                        TwitterCore.getInstance().getSessionManager().clearActiveSession();
                    }

                    showToast(getString(R.string.twitter_disconnected));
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
