/*
 * Signs a returning user in with a known email and a typed password. The email comes from the
 * intent or, failing that, from ApiProvider; the keyboard action (through
 * WelcomeBackEditorListener) and the login button both lead to attemptEmailLogin. That method
 * checks the input, shows the spinner and runs the login and the user fetch on a background
 * thread, then returns to the UI thread. There it either records the login and opens the main
 * screen, or shows the change-password dialog.
 */
package com.soltator.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import analytics.Analytics;
import app.listeners.ActionDialogListener;
import app.listeners.ConfirmDialogListener;
import app.listeners.WelcomeBackEditorListener;
import app.network2.ApiProvider;
import app.util2.FacebookPermissions;
import http.ApiResponse;
import soltator.web.app.R;

/**
 * Welcomes back a user who was signed out: signs in again with the stored email ("user email"
 * extra, else the saved one) and a password. A password that fails offers to set a new one
 * (ChangePasswordActivity) or to go on without signing in.
 */
public class WelcomebackActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public static final int REQUEST_CODE = 1002;

    public String userEmail;
    public EditText passwordView;
    public ProgressBar progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_back);
        // The extra key contains a space and must match what senders use exactly.
        userEmail = getIntent().getStringExtra("user email");
        if (userEmail == null) {
            userEmail = ApiProvider.getUserEmail();
        }
        ((TextView) findViewById(R.id.welcome_back_email)).setText(userEmail);
        passwordView = (EditText) findViewById(R.id.welcome_back_password);
        progressView = (ProgressBar) findViewById(R.id.welcome_back_progress);
        passwordView.setOnEditorActionListener(new WelcomeBackEditorListener(this));
        findViewById(R.id.welcome_back_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptEmailLogin();
            }
        });
    }

    /** Signs in with the email and the typed password, off the main thread. */
    public void attemptEmailLogin() {
        final String password = passwordView.getText().toString();
        // An empty email gets the same error as an empty password, shown on the password field.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(userEmail)) {
            passwordView.setError(getString(R.string.password_hint));
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // requestEmailLogin returns its response directly and getUser is run with execute(), so
        // both block; Android does not allow such network calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean signedIn = false;
                try {
                    // Sign-in counts only when the login succeeds and the user fetch that follows
                    // succeeds too; the user is saved only after both.
                    ApiResponse<OAuth> response = ApiProvider.requestEmailLogin(userEmail, password);
                    if (response.isSuccessful()) {
                        ApiResponse userResponse = ApiProvider.getInstance().getRestInterface().getUser(null).execute();
                        if (userResponse.isSuccessful()) {
                            ApiProvider.saveUser((UserBackend) userResponse.body);
                            signedIn = true;
                        }
                    }
                } catch (Exception ignored) {
                    // Handled as a failed sign-in below.
                }
                // A final copy is needed because the UI-thread Runnable can only capture final
                // locals.
                final boolean success = signedIn;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        // The success path opens the main screen without checking whether this
                        // screen is finishing.
                        if (success) {
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Login", "Banner", "Welcome back");
                            FacebookPermissions.openMainScreen(WelcomebackActivity.this);
                        } else if (!isFinishing()) {
                            showChangePasswordBanner();
                        }
                    }
                });
            }
        }).start();
    }

    /** The "Welcome back" banner: set a new password (Yes) or go on (Not now). */
    public void showChangePasswordBanner() {
        // The two listeners get this activity and the codes 1 and 0, and handle the button presses
        // themselves.
        new AlertDialog.Builder(this)
                .setTitle(R.string.welcome_back)
                .setMessage(R.string.welcome_back_wrong_password)
                .setPositiveButton(R.string.yes, new ActionDialogListener(this, 1))
                .setNegativeButton(R.string.not_now, new ConfirmDialogListener(this, 0))
                .show();
    }
}
