package com.soltator.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.ShareToTwitterActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import connectivity.NetworkUtils;

import d9.a0_2;

import g00.h_2;

import gl.o_2;
import gl.p_2;

import login.TwitterLogin;

import network.ActivityHolder;
import network.ApiCall;
import network.ApiResponse;

import org.json.JSONObject;

import twitter.TwitterCallbackBase;
import twitter.TwitterSessionBase;
import twitter.TwitterSessionManager;

import app.util.AppUtils;

import soltator.web.app.R;

/**
 * Settings entry for Twitter. With no stored Twitter user name it runs a Twitter login and
 * registers the session with the server. Otherwise it offers a disconnect.
 */
public class ConnectToTwitterActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.Listener {
    public static final int DEFAULT_VALUE = 0;
    public TwitterLogin twitterLogin;

    /**
     * The Twitter login reports back through this activity's result, so it is forwarded while a
     * login exists. Results arriving before one is created are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (twitterLogin != null) {
            twitterLogin.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResponseReceived(JSONObject response, boolean quiet) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        boolean loggedIn = CoreApplication.getUserId() > 0L
                && NetworkUtils.isConnected();

        if (loggedIn) {
            final String userName = preferences.getString("twitter_user_name", "");

            // An empty stored name is read as "not connected", so a login starts. Any other value
            // shows the sign-out dialog.
            if (TextUtils.isEmpty(userName)) {
                twitterLogin = new TwitterLogin();
                twitterLogin.start(ConnectToTwitterActivity.this, new TwitterCallbackBase<p_2>() {
                    @Override
                    public void onSuccess(h_2 result) {
                        ShareToTwitterActivity.shareEnabled = false;
                        // The user name is stored before the server call, so it stays set even if
                        // the server later rejects the connection.
                        preferences.edit().putString("twitter_user_name", ((p_2) result.a).c()).apply();
                        TwitterSessionBase session = (p_2) result.a;
                        TwitterAuthToken token = (TwitterAuthToken) session.getAuthToken();

                        // The server receives the session id as a decimal string and the token
                        // fields joined by "|". For example, c = "abc" and d = "xyz" send
                        // "abc|xyz".
                        apiService.connectToSocialNetwork(
                                SocialNetwork.twitter,
                                String.valueOf(session.getId()),
                                token.c + "|" + token.d).enqueue(new ActivityHolder<Void>() {
                            @Override
                            public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
                                response.isSuccessful();
                                if (!response.isSuccessful()) {
                                    Log.w("ConnectToTwitterActivity", "message: " + response.rawResponse.message);
                                    ErrorResponse errorResponse = AppUtils.parseErrorResponse(response);
                                    // Shows the server's own error text when the body parses and
                                    // carries one, otherwise the generic oops string.
                                    ConnectToTwitterActivity.this.showMessage(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : ConnectToTwitterActivity.this.getString(R.string.oops_error));
                                }

                                // Finishes whether or not the server accepted the connection.
                                ConnectToTwitterActivity.this.finish();
                            }

                            @Override
                            public void onFailure(ApiCall<Void> call, Throwable t) {
                                Log.e("ConnectToTwitterActivity", "connectToSocialNetwork failure");

                                ConnectToTwitterActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(a0_2 exception) {
                        // A login failure closes the screen without any message.
                        finish();
                    }
                });
            } else {
                final FragmentManager fm = getSupportFragmentManager();
                final BackStackRecord ft = new BackStackRecord(fm);
                final Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
                if (prev != null) {
                    ft.j(prev);
                }
                ft.d(null);

                SignOutFromDialogFragment frag = new SignOutFromDialogFragment();
                Bundle args = new Bundle();
                // Twitter variant of the sign-out dialog; Facebook passes 0.
                args.putInt("arg_type", 1);
                frag.setArguments(args);

                frag.show(ft, "signOutFromDialog");
            }
        } else {
            finish();
        }
    }

    @Override
    public void onSignOutCancelled(SettingsFragment.Entry settingToChange) {
        finish();
    }

    @Override
    public void onSignOut(SettingsFragment.Entry settingToChange) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();

        apiService.disconnectFromSocialNetwork(SocialNetwork.twitter).enqueue(new ActivityHolder<Void>() {

            private void fail() {
                progressDialog.dismiss();
                showMessage(getString(R.string.error_disconnecting_twitter));
                finish();
            }

            @Override
            public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
                if (response.isSuccessful()) {
                    // The stored name is removed only after the server confirms. With it gone, the
                    // next visit to this screen starts a fresh login.
                    preferences.edit().remove("twitter_user_name").apply();

                    final p_2 activeSession = (p_2) ((TwitterSessionManager) o_2.d().a).getActiveSession();

                    // The local session is cleared only when one is active.
                    if (activeSession != null) {
                        ((TwitterSessionManager) o_2.d().a).clearActiveSession();
                    }

                    showMessage(getString(R.string.twitter_disconnected));
                    progressDialog.dismiss();
                    finish();
                } else {
                    fail();
                }
            }

            @Override
            public void onFailure(ApiCall<Void> call, Throwable t) {
                fail();
            }
        });
    }
}
