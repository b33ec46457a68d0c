/*
 * Lets a signed-out user ask the backend to mail a password-reset link to an e-mail address.
 * onCreate binds the views, wires the listeners and prefills the field from the launch intent.
 * submitEmail checks the trimmed address and the connection, then sends the request while the send
 * button is disabled and the spinner shows. Both request callbacks restore the button and spinner
 * before showResult writes the outcome into the message line.
 */
package com.soltator.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.jsonModels.ErrorResponse;

import org.json.JSONObject;

import app.listeners.NewPasswordEditorActionListener;
import app.listeners.NewPasswordTextWatcher;
import app.util.AppUtils;
import app.util2.FacebookPermissions;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import network.NetworkUtils;
import soltator.web.app.R;

/**
 * "Forgot your password": asks for the account's e-mail (extra "email" prefills it) and has the
 * backend mail a link to choose a new password.
 */
public class NewPasswordActivity extends BaseFragmentActivity {
    public EditText emailEdit;
    public View sendButton;
    public View clearButton;
    public View progressView;
    public TextView messageText;

    public static boolean isValidEmail(Context context, String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        emailEdit = findViewById(R.id.new_password_email);
        sendButton = findViewById(R.id.new_password_send);
        clearButton = findViewById(R.id.new_password_clear);
        progressView = findViewById(R.id.new_password_progress);
        messageText = findViewById(R.id.new_password_message);

        emailEdit.addTextChangedListener(new NewPasswordTextWatcher(this));
        emailEdit.setOnEditorActionListener(new NewPasswordEditorActionListener(this));
        clearButton.setOnClickListener(v -> emailEdit.setText(""));
        sendButton.setOnClickListener(v -> submitEmail());

        // A prefilled address gets the cursor after its last character so the user can keep
        // typing; a missing or empty extra leaves the field blank.
        String email = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
            emailEdit.setSelection(email.length());
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Sends the reset request for the e-mail in the field. */
    public void submitEmail() {
        // Trimming first means stray spaces from the keyboard do not fail validation; an invalid
        // address returns here with no message and no request.
        final String email = emailEdit.getText().toString().trim();
        if (!isValidEmail(this, email)) {
            return;
        }
        FacebookPermissions.hideKeyboard(this, emailEdit);
        if (!NetworkUtils.isOnline()) {
            showResult(getString(R.string.internet_not_available));
            return;
        }
        // Send stays disabled until a callback runs, so a second tap cannot fire a duplicate
        // request; hiding the old message keeps a stale result from showing beside the spinner.
        sendButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
        goRestInterface.requestPasswordReset(email).enqueue(new ActivityHolder<Void>() {
            @Override
            public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                progressView.setVisibility(View.GONE);
                sendButton.setEnabled(true);
                if (response.isSuccessful()) {
                    showResult(getString(R.string.reset_link_sent));
                } else {
                    // The server's message is shown only when the parsed error, its nested error
                    // and that error's message are all non-null; otherwise the generic error text
                    // is used.
                    ErrorResponse error = AppUtils.parseErrorResponse(response);
                    showResult(error != null && error.getError() != null && error.getError().getMessage() != null
                            ? error.getError().getMessage() : getString(R.string.oops_error));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                progressView.setVisibility(View.GONE);
                sendButton.setEnabled(true);
                // A failure with no response at all always shows the generic error, never a server
                // message.
                showResult(getString(R.string.oops_error));
            }
        });
    }

    /**
     * Used for success, failure and offline outcomes; each call replaces the previous text and
     * makes the line visible.
     */
    public void showResult(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onJsonResult(JSONObject json, boolean isLogged) {
    }
}
