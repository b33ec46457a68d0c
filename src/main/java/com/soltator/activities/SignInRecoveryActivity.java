package com.soltator.activities;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.views.TextInputLayoutWithEditText;

import app.listeners.AccountMergeRunnable;
import app.network2.ApiProvider;
import app.ui.listeners.ClickActionHandler;
import http.ApiResponse;
import soltator.web.app.R;

/**
 * Signs a registered user back in after the session was lost ("recovered_email" prefills the
 * email): with the password the user's account gets a new session and the data made while signed
 * out is merged into it (AccountMergeRunnable), then the app restarts from the splash screen.
 * "Forgot your password?" opens NewPasswordActivity.
 */
public class SignInRecoveryActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    public TextInputLayoutWithEditText emailInput;
    public TextInputLayoutWithEditText passwordInput;
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_recovery);
        emailInput = (TextInputLayoutWithEditText) findViewById(R.id.recovery_email);
        passwordInput = (TextInputLayoutWithEditText) findViewById(R.id.recovery_password);
        progressView = findViewById(R.id.recovery_progress);
        passwordInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        String email = getIntent().getStringExtra("recovered_email");
        if (email != null) {
            emailInput.setText(email);
        }
        findViewById(R.id.recovery_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        findViewById(R.id.recovery_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ClickActionHandler(SignInRecoveryActivity.this, 5).onClick(view);
            }
        });
    }

    /** Requests a session for the email and password, then merges the account off the main thread. */
    public void signIn() {
        final String email = emailInput.getText().trim();
        final String password = passwordInput.getText();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            passwordInput.setRubyColor();
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResponse<OAuth> response = ApiProvider.requestEmailLogin(email, password);
                    if (response.isSuccessful() && response.body != null) {
                        new AccountMergeRunnable(SignInRecoveryActivity.this, response.body.getAccessToken()).run();
                        return;
                    }
                } catch (Exception ignored) {
                    // Reported below.
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        passwordInput.setRubyColor();
                        passwordInput.setError(getString(R.string.email_or_password_was_incorrect));
                    }
                });
            }
        }).start();
    }
}
