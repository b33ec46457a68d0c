/*
 * Signs the user in to Twitter through TwitterAuthClient unless TwitterLoginUtils reports an
 * existing login, in which case it returns RESULT_OK at once. A successful sign-in stores the user
 * name in preferences, sets RESULT_OK and finishes. A failed one finishes without setting a
 * result. onActivityResult passes the login screen's result back to the client.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.soltator.CoreApplication;

import app.util2.TwitterLoginUtils;

public class TwitterAuthorizeActivity extends BaseActivity {
    /**
     * Created only when a login is needed. It stays null when the user is already logged in.
     */
    public TwitterAuthClient authorizer;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results with request code 140 go to the auth client, and only when one exists. All other
        // results go to the base class.
        if (requestCode == 140) {
            if (authorizer != null) {
                authorizer.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!TwitterLoginUtils.isLoggedIn()) {

            authorizer = new TwitterAuthClient();
            authorizer.authorize(this, new Callback<TwitterSession>() {

                @Override
                public void success(final Result<TwitterSession> result) {
                    final String userName = result.data.getUserName();
                    // apply() writes the name asynchronously, so the result is returned without
                    // waiting for the disk write.
                    CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", userName).apply();
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void failure(TwitterException exception) {
                    finish();
                }
            });
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
