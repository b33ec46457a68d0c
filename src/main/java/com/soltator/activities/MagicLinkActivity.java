/*
 * Signs the user in from an opened link. The e-mail and token from the link's query go to the
 * token endpoint on a background thread, the returned OAuth is installed, and the user record is
 * fetched to start the session. The outcome is handed back to the UI thread, which either opens
 * the main screen or shows the failure text and hides the progress view.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.auth.AuthRequests;
import app.network2.ApiProvider;
import app.util2.FacebookPermissions;
import http.ApiResponse;
import soltator.web.app.R;

/**
 * Opens a sign-in link from an e-mail (…?email=…&token=…): trades the link's token for a session,
 * starts it as an e-mail sign-in does and opens the main screen; an expired or broken link says so.
 */
public class MagicLinkActivity extends BaseActivity {
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        messageView = (TextView) findViewById(R.id.splash_title);
        messageView.setText(R.string.magic_link_signing_in);
        Uri link = getIntent().getData();
        final String email = link != null ? link.getQueryParameter("email") : null;
        final String token = link != null ? link.getQueryParameter("token") : null;
        // A link with no data, or with a missing or empty email or token, fails at once without a
        // network call.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(token)) {
            onSignInFailed();
            return;
        }
        // Both requests use the blocking execute(), so they must stay off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean signedIn = false;
                try {
                    ApiResponse<OAuth> response = restInterface().requestOAuthTokenLogin("magic_link", email, token,
                            ApiProvider.CLIENT_ID, ApiProvider.CLIENT_SECRET).execute();
                    if (response.isSuccessful() && response.body != null) {
                        // Stored before getUser is called, so that request goes out after the new
                        // token is in place.
                        ApiProvider.setOAuth(response.body);
                        ApiResponse user = restInterface().getUser(null).execute();
                        if (user.isSuccessful()) {
                            AuthRequests.startSession((UserBackend) user.body);
                            signedIn = true;
                        }
                    }
                } catch (Exception ignored) {
                    // Reported below.
                }
                // A final copy is needed because signedIn is reassigned, and the inner Runnable
                // can only capture final or effectively final locals.
                final boolean success = signedIn;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            FacebookPermissions.openMainScreen(MagicLinkActivity.this, true, false, true);
                        } else {
                            onSignInFailed();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Uses the activity's apiService when it is set, otherwise the shared interface from
     * ApiProvider.
     */
    public com.soltator.retrofit.SoltatorGoRestInterface restInterface() {
        return apiService != null ? apiService : ApiProvider.getInstance().getRestInterface();
    }

    public void onSignInFailed() {
        messageView.setText(R.string.magic_link_failed);
        findViewById(R.id.splash_progress).setVisibility(View.GONE);
    }
}
