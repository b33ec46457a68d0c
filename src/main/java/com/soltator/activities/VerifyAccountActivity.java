/*
 * Runs the email and password sign-in that verifies an account, and can merge it with a Facebook
 * or Google login when the launch extras ask for that. submitCredentials checks the input and the
 * network and starts a background email login. Two EventBus subscribers then drive the outcome: a
 * WrappedY event shows the invalid-credentials state, and a StringHolderZ event moves the flow
 * forward. The flags mergeRequested, mergeAttempted and forceMerge form a small state machine. The
 * first success shows the merge dialog, the user's choice calls signIn to log in again, and the
 * next success calls the mergeUser API. Without a merge, success stores preferences, links the
 * social accounts and restarts the app from SplashActivity. nextMenuItem is assigned only when the
 * options menu is created, and several UI-state methods use it.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.dialogfragments.MergeAccountDialogFragment;
import com.soltator.views.ViewUtils;

import strings.StringBuilders;
import preferences.PreferenceUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.greenrobot.eventbus.Subscribe;
import app.util2.FacebookPermissions;
import app.util2.FacebookShareTask;
import app.util2.GoogleConnector;
import network.NetworkUtils;
import app.holder.WrappedY;
import app.holder.StringHolderZ;
import app.listeners.EmailTextWatcher;
import app.listeners.InvalidEmailDialogListener;
import app.listeners.PasswordEditorActionListener;
import app.listeners.PasswordTextWatcher;
import app.listeners.VerifyAccountCallback;
import app.listeners.VerifyAccountTouchListener;
import app.listeners.VerifyTouchListener;
import app.auth.AuthRequests;
import app.auth.RefreshedEmailLoginThread;
import analytics.UserSync;
import analytics.Analytics;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class VerifyAccountActivity extends BaseFragmentActivity implements View.OnClickListener, MergeAccountDialogFragment.Listener {

    public static final int DEFAULT_FLAGS = 0;
    public Button clearEmailButton;
    public TextView forgotPasswordText;
    public MenuItem nextMenuItem;
    public RelativeLayout loginLayout;
    public RelativeLayout signingInLayout;
    public TextView forgotPasswordMessageText;
    public SharedPreferences preferences;
    public EditText emailEditText;
    public Button clearPasswordButton;
    public EditText passwordEditText;

    /**
     * Set from the merge dialog choice and sent to mergeUser as 1 when true, 0 when false.
     */
    public boolean forceMerge;
    /**
     * When true, the next StringHolderZ event shows the merge dialog instead of finishing sign-in.
     */
    public boolean mergeRequested;
    /**
     * When true, the next StringHolderZ event calls mergeUser instead of running the normal
     * post-login steps.
     */
    public boolean mergeAttempted;

    /**
     * Restores the visible login form and re-enables the Next action; it needs the options menu to
     * exist, because nextMenuItem is dereferenced.
     */
    public static void resetLoginUi(VerifyAccountActivity verifyAccountActivity) {
        verifyAccountActivity.loginLayout.setVisibility(View.VISIBLE);
        verifyAccountActivity.signingInLayout.setVisibility(View.INVISIBLE);
        verifyAccountActivity.forgotPasswordText.setVisibility(View.VISIBLE);
        verifyAccountActivity.nextMenuItem.setEnabled(true);
    }

    /**
     * Runs a second login after the merge dialog: it clears mergeRequested so the dialog is not
     * shown again, sets mergeAttempted so the next success calls mergeUser, and records the user's
     * choice in forceMerge. Nothing happens if either field is empty.
     */
    public final void signIn(boolean isMergeRequired) {
        String emailId = StringBuilders.textOf(emailEditText);
        String pass = passwordEditText.getText().toString();
        if (emailId.length() > 0 && pass.length() > 0) {
            mergeRequested = false;
            mergeAttempted = true;
            forceMerge = isMergeRequired;
            RefreshedEmailLoginThread thread = new RefreshedEmailLoginThread(emailId, pass);
            thread.start();
        }
    }

    @Override
    public void onMergeDeclined(int which) {
        // Declining syncs the current app user through UserSync and then logs in again without
        // forcing a merge, so mergeUser receives 0.
        UserSync.update(CoreApplication.getAppUserId());
        signIn(false);
    }

    /**
     * Shows the form again with red text in both fields and the forgot-password message, and
     * re-enables Next so the user can retry.
     */
    public final void showInvalidCredentials() {
        loginLayout.setVisibility(View.VISIBLE);
        signingInLayout.setVisibility(View.INVISIBLE);
        emailEditText.setTextColor(getResources().getColor(R.color.ruby_bold));
        passwordEditText.setTextColor(getResources().getColor(R.color.ruby_bold));
        forgotPasswordMessageText.setVisibility(View.VISIBLE);
        forgotPasswordText.setSingleLine(false);
        nextMenuItem.setEnabled(true);
    }

    public final void submitCredentials() {
        Intent intent = getIntent();
        boolean mergeWithFacebook = intent.getBooleanExtra("mergeFromFacebook", false);
        boolean mergeWithGoogle = getIntent().getBooleanExtra("mergeFromGoogle", false);
        String emailAddress = StringBuilders.textOf(emailEditText);
        String password = passwordEditText.getText().toString();
        // The password must contain a non-blank character, while the email only has to be
        // non-empty here; if either check fails, the tap does nothing and gives no feedback.
        if (emailAddress.length() > 0 && password.trim().length() > 0) {
            FacebookPermissions.hideKeyboard(this, passwordEditText);
            // Next is disabled while the form is hidden behind the signing-in layout;
            // showInvalidCredentials and resetLoginUi enable it again.
            nextMenuItem.setEnabled(false);
            loginLayout.setVisibility(View.INVISIBLE);
            signingInLayout.setVisibility(View.VISIBLE);

            // mergeRequested is set before the online and email checks, so it stays true for a
            // later retry even when this attempt stops early.
            if (mergeWithFacebook || mergeWithGoogle)
                mergeRequested = true;

            if (NetworkUtils.isOnline()) {
                boolean isValid = false;
                if (emailAddress.trim().length() != 0) {
                    Pattern pattern = Patterns.EMAIL_ADDRESS;
                    if (pattern.matcher(emailAddress).matches()) {
                        isValid = true;
                    }
                }
                // An invalid email shows a dialog instead of contacting the server; the signing-in
                // layout is already visible at this point.
                if (!isValid) {
                    final String message = getString(R.string.please_enter_valid_email_id);
                    final String title = getString(R.string.app_name);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(getString(android.R.string.ok), new InvalidEmailDialogListener(this));
                    builder.create().show();
                } else {
                    // The login call returns immediately, and the form stays hidden until a
                    // handler such as showInvalidCredentials restores it.
                    AuthRequests.loginWithEmailInBackground(emailAddress, password);
                }
            } else {
                String message = getString(R.string.try_again_when_you_are_online);
                // When offline, the form is restored in its invalid-credentials state.
                showInvalidCredentials();
            }
        }
    }

    @Override
    public void onJsonResult(JSONObject jsonObject, boolean flag) {

    }

    @Override
    public void onMergeConfirmed(int which) {
        // Confirming logs in again with forceMerge set, so mergeUser receives 1.
        signIn(true);
    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_BACK);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ForgotPassword_TextView) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_FORGOT_PWD);
            Intent intent = new Intent(this, NewPasswordActivity.class);
            // The trimmed email is passed to NewPasswordActivity so that its form is prefilled.
            intent.putExtra("email", emailEditText.getText().toString().trim());
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right_animation,
                    R.anim.out_from_left_animation);
        } else if (id == R.id.ClearEmail_Button) {
            emailEditText.setText("");
        } else if (id == R.id.ClearPassword_Button) {
            passwordEditText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenTracker.trackScreen("Android - Verify Account");
        Analytics.getInstance().track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_SCREEN_SHOW);

        setContentView(R.layout.verify_account);
        // The "wine_list" preferences file holds the social account ids and the flags that the
        // success handler reads and writes.
        preferences = getSharedPreferences("wine_list", MODE_PRIVATE);
        long userId = CoreApplication.getAppUserId();
        loginLayout = findViewById(R.id.Login_RelativeLayout);
        signingInLayout = findViewById(R.id.SigningIn_RelativeLayout);
        clearEmailButton = findViewById(R.id.ClearEmail_Button);
        clearPasswordButton = findViewById(R.id.ClearPassword_Button);
        forgotPasswordText = findViewById(R.id.ForgotPassword_TextView);
        emailEditText = findViewById(R.id.Email_EditText);
        passwordEditText = findViewById(R.id.Password_EditText);
        forgotPasswordMessageText = findViewById(R.id.ForgotPassword_Message_TextView);
        RelativeLayout parentLayout = findViewById(R.id.parentLayout);

        clearEmailButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);

        // The touch and text listeners receive this activity so they can update its fields and
        // buttons as the user edits.
        emailEditText.setOnTouchListener(new VerifyTouchListener(this));
        passwordEditText.setOnTouchListener(new VerifyAccountTouchListener(this));
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
        emailEditText.addTextChangedListener(new EmailTextWatcher(this));
        passwordEditText.setOnEditorActionListener(new PasswordEditorActionListener(this));
        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The soft keyboard is forced open as the screen appears.
        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        String email = getIntent().getStringExtra("email");
        // The email from the launch extras is prefilled, and the cursor is placed at its end; a
        // missing extra leaves the field empty with the cursor at 0.
        emailEditText.setText(email);
        int textLength = emailEditText.getText().toString().length();
        emailEditText.setSelection(textLength);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.verify_account, menu);
        // This is the only place nextMenuItem is assigned, so it is null until the menu has been
        // inflated.
        nextMenuItem = menu.findItem(R.id.action_next);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WrappedY data) {
        getString(R.string.the_password_is_not_correct);
        showInvalidCredentials();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            Analytics.getInstance().track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_BACK);
            return true;
        }
        if (itemId == R.id.action_next) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.VERIFY_ACCOUNT_BUTTON_SIGN_IN);
            submitCredentials();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolderZ data) {
        // This event is handled in one of three ways: show the merge dialog, call mergeUser after
        // a second login, or complete the normal post-login steps.
        if (mergeRequested) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // An earlier merge dialog with the same tag is removed first, so only one is ever
            // shown, and the transaction goes on the back stack so that Back can pop it.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            MergeAccountDialogFragment dialog = MergeAccountDialogFragment.newInstance(0);
            dialog.show(ft, "MergeAccountDialog");
        } else {
            boolean isMergeRequired = false;
            if (mergeAttempted) {
                if (forceMerge) {
                    isMergeRequired = true;
                }

                // forceMerge decides the second argument: a confirmed merge sends 1 and a declined
                // one sends 0, and VerifyAccountCallback handles the response.
                goRestInterface.mergeUser(null, isMergeRequired ? 1 : 0).enqueue(new VerifyAccountCallback(this));
            } else {
                // The profile is marked as modified, and the installation is marked as no longer
                // fresh, before any linking starts.
                PreferenceUtils.putBoolean(preferences, "profile_modified", true);
                preferences.edit().putBoolean("fresh_intallation", false).apply();
                String accessToken = null;
                if (AccessToken.getCurrentAccessToken() != null) {
                    accessToken = AccessToken.getCurrentAccessToken().getToken();
                }
                String fbUserId = preferences.getString("facebook_user_id", "");
                final long userId = CoreApplication.getAppUserId();
                // Facebook sharing runs only with a positive app user id, a current Facebook token
                // and a stored Facebook user id.
                if (userId > 0 && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(fbUserId)) {
                    FacebookShareTask facebookShareTask = new FacebookShareTask();
                    facebookShareTask.execute(getResources(), goRestInterface, fbUserId, accessToken);
                }

                String googlePlusUserId = preferences.getString("googleplus_user_id", "");
                String googlePlusUserName = preferences.getString("googleplus_user_username", "");

                // Google is connected only once: this needs a stored Google user id, a positive
                // user id, a token extra, and no earlier "google_connect_done" flag.
                if (!TextUtils.isEmpty(googlePlusUserId) && userId > 0 && getIntent().hasExtra("Googleplustoken") && !preferences.getBoolean("google_connect_done", false)) {
                    final GoogleConnector googleConnect = new GoogleConnector();
                    googleConnect.connectGoogle(googlePlusUserId, getIntent().getStringExtra("Googleplustoken"), null);
                }
                // Every receiver registered for the local "finish" action is told to close before
                // the app restarts from SplashActivity.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish"));
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("SPLASH_UPGRADING", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // setFlags replaces the flags added above, so the intent carries only
                // FLAG_ACTIVITY_CLEAR_TOP.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }
}
