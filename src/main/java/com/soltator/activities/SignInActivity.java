/*
 * This activity signs a user in with an email and password, with Facebook, or with Google, and
 * closes with RESULT_OK once a login succeeds. Email sign-in starts in attemptSignIn, which keeps
 * the typed credentials and starts a background login through AuthRequests. Login outcomes arrive
 * as EventBus events that the onEventMainThread overloads handle on the main thread: they
 * re-enable the controls, show errors, or save credentials through GoogleSignInHelper2 before
 * finishing. Facebook profile data comes through onJsonResult, and Google results come through the
 * GoogleSignInListener callbacks and onActivityResult. signInMenuItem exists only after
 * onCreateOptionsMenu, so each use of it is null-checked.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.stripe.android.paymentsheet.o_2;
import com.stripe.android.view.q_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.settings.SocialMediaDialogFragmentCompat;
import com.soltator.views.AnimationUtils;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.auth.AuthRequests;
import app.auth.SocialLoginHelper;
import app.auth.ResultListener;
import app.auth.GoogleSignInListener;
import app.core.DebouncedClickListener;
import app.ui.dialog.ActionClickListener;
import app.holder.StringBox;
import app.holder.StringBoxK;
import app.holder.StringHolderX;
import app.holder.StringHolderZ;
import app.holder.StringPairT;
import app.holder.WrappedJ;
import app.holder.WrappedX;
import app.holder.WrappedY;
import app.util2.FacebookPermissions;
import app.util2.GoogleSignInHelper2;
import app.util2.MentionUserAdapter;
import app.listeners.ActionEditorListener;
import listeners.DialogListeners;
import network.NetworkUtils;
import prefs.LoginPreferenceListener;
import session.SessionManager;
import app.util.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class SignInActivity extends BaseFragmentActivity implements GoogleSignInListener, ResultListener {

    /**
     * Compared with resultCode in onActivityResult. Activity.RESULT_CANCELED is also 0, so a
     * cancelled result both re-enables the social layouts and takes the RESULT_CANCELED branch.
     */
    public static final int DEFAULT_RESULT_CODE = 0;
    public TextInputLayoutWithEditText emailLayout;
    public TextInputLayoutWithEditText passwordLayout;
    public View progressView;
    public TextView needHelpText;
    public MenuItem signInMenuItem;
    public TextView errorText;
    public AlertDialog alertDialog;
    public View facebookRegistrationLayout;
    public View googleRegistrationLayout;
    /**
     * Set only when onCreate starts a login from a sign_in deep link. After a successful email
     * login, it makes the StringHolderZ handler continue with the intent's data.
     */
    public boolean fromDeepLink = false;
    /**
     * Read once from the ARG_HANDLE_FLOW_FOR_ACCOUNT_ALREADY_EXISTS extra. After login it triggers
     * continueAfterLogin and makes the activity close with supportFinishAfterTransition.
     */
    public boolean handleAccountAlreadyExists = false;
    /**
     * Registered with the app preferences in onCreate, then unregistered and set to null in
     * onStop.
     */
    public LoginPreferenceListener preferenceListener = new LoginPreferenceListener(this);
    /**
     * Filled by attemptSignIn so the StringHolderZ success handler can save the same email and
     * password as a credential. Deep-link logins leave both null, so that handler skips the save
     * for them.
     */
    public String pendingEmail, pendingPassword;

    @Override
    public void onJsonResult(JSONObject me, boolean requestedMeApi) {
        if (me != null) {
            Log.e("SignInActivity", "user object" + me.toString());
            JSONObject jsonObject = me.optJSONObject("location");

            if (jsonObject != null) {
                jsonObject.optString("name");
                final String stateValue = jsonObject.optString("name");
                try {
                    if (!TextUtils.isEmpty(stateValue)) {
                        // The text after the first comma is stored untrimmed. For example,
                        // "Springfield, Illinois" splits into two parts and stores " Illinois"
                        // with its leading space. A name with no comma stores nothing.
                        final String[] dataArray = stateValue.split(",");
                        if (dataArray.length > 1) {
                            if (dataArray[1] != null) {
                                Log.e("SignInActivity", "the state is" + dataArray[1]);
                                preferences.edit().putString("facebook_state", dataArray[1]).apply();
                            }
                        }
                    }
                } catch (final Exception e) {
                    Log.e("SignInActivity", "Exception: ", e);
                }
            }
        }
        // When the me call was requested, login proceeds only if both the stored Facebook user id
        // and the current access token are non-empty. Otherwise nothing happens and no error is
        // shown.
        if (requestedMeApi) {
            String userId = preferences.getString("facebook_user_id", "");
            // The token is null when no Facebook access token is current.
            String token = (AccessToken.getCurrentAccessToken() != null) ? AccessToken.getCurrentAccessToken().getToken() : null;
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                SocialLoginHelper.loginWithFacebook(userId, token);
            }
        } else {
            showFacebookLoginError();
        }
    }

    /**
     * Re-enables the Facebook layout and the menu item so the user can try again. The offline text
     * and the help link appear only when there is no network; the failure toast is shown either
     * way.
     */
    public final void showFacebookLoginError() {
        facebookRegistrationLayout.setEnabled(true);
        Analytics.getInstance().trackEvent(AnalyticsEvent.SIGN_IN_SOCIAL_FAIL);
        if (!NetworkUtils.isOnline()) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setSingleLine(false);
            needHelpText.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
        showToast(getResources().getString(R.string.sharetofb_fb_login_failed));
        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * overridePendingTransition runs after finish so that it sets the exit animation. Only a
     * caller marked "ProductShowcaseActivity" gets the slide animation.
     */
    public void goBack() {
        Analytics.getInstance().trackEvent(AnalyticsEvent.SIGN_IN_BUTTON_BACK);
        finish();

        String from = getIntent().getStringExtra("from");

        if (!TextUtils.isEmpty(from) && from.equals("ProductShowcaseActivity")) {
            String tag = FacebookPermissions.TAG;
            overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
        }
    }

    /**
     * Same as the Facebook error path, but it re-enables the Google layout, null-checks errorText,
     * and also hides the progress view.
     */
    public void showGoogleLoginError() {

        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(true);
        }

        Analytics.getInstance().trackEvent(AnalyticsEvent.SIGN_IN_SOCIAL_FAIL);
        googleRegistrationLayout.setEnabled(true);

        if (!NetworkUtils.isOnline()) {
            if (errorText != null) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setSingleLine(false);
                needHelpText.setVisibility(View.VISIBLE);
                errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
            }
        }
        showToast(getResources().getString(R.string.google_plus_login_failed));
        progressView.setVisibility(View.GONE);
    }

    /**
     * Returns silently if either field is empty; the email is trimmed first, the password is not.
     * When offline, only the inline error is shown. When the email fails Patterns.EMAIL_ADDRESS, a
     * dialog is shown and no request is sent.
     */
    public void attemptSignIn() {
        String email = emailLayout.getText().trim();
        String password = passwordLayout.getText();

        if (email.length() == 0 || password.length() == 0) {
            return;
        }

        Analytics.getInstance().trackEvent(AnalyticsEvent.SIGN_IN_BUTTON_SIGN_IN);

        FacebookPermissions.hideKeyboard(this, emailLayout.getEditText());
        boolean continueLoggingIn = true;

        if (NetworkUtils.isOnline()) {
            if (email.length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                continueLoggingIn = false;
                Analytics.getInstance().trackEvent(AnalyticsEvent.SIGN_IN_ERROR_NON_INVALID_EMAIL);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.please_enter_valid_email_id));
                builder.setPositiveButton(getResources().getString(R.string.dialog_ok), DialogListeners.okListener);
                builder.create().show();
            }
            // Disables the menu item and shows the progress view until an event handler re-enables
            // it, hides it, or finishes the activity.
            if (continueLoggingIn) {
                if (signInMenuItem != null) {
                    signInMenuItem.setEnabled(false);
                }
                progressView.setVisibility(View.VISIBLE);
                // Stored before the request starts, so the credentials are already set when the
                // success event is handled.
                pendingEmail = email;
                pendingPassword = password;
                AuthRequests.loginWithEmailInBackground(email, password);
            }
        } else {
            errorText.setVisibility(View.VISIBLE);
            needHelpText.setVisibility(View.VISIBLE);
            errorText.setSingleLine(false);
            errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
            if (signInMenuItem != null) {
                signInMenuItem.setEnabled(true);
            }
        }
    }

    /**
     * Every successful path ends here, including both ResultListener callbacks.
     */
    public void finishWithSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Shows the offline message without revealing the help link.
     */
    public void showOfflineError() {
        if (errorText != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setSingleLine(false);
            errorText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
    }

    @Override
    public void onGoogleSignInFailed() {
        showGoogleLoginError();
    }

    @Override
    public void onGoogleSignIn(String authorizationId, String identifier) {
        SocialLoginHelper.loginWithCredentials(identifier, authorizationId);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleSignInHelper2.getInstance().onActivityResult(requestCode, resultCode, data);
        if (resultCode == DEFAULT_RESULT_CODE) {
            facebookRegistrationLayout.setEnabled(true);
            googleRegistrationLayout.setEnabled(true);
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0 || requestCode == 2 || requestCode == 11) {
                finish();
                return;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (signInMenuItem != null) {
                signInMenuItem.setEnabled(true);
            }
            progressView.setVisibility(View.GONE);
        }
        if (requestCode == 3) {
            finishWithSuccess();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requiresLogin = false;

        Uri uri = getIntent().getData();

        if (uri != null) {
            // Both groups are greedy, so the first group takes everything up to the last slash.
            // For example, "/sign_in/a/b/c" gives "a/b" and "c". The login starts before the
            // layout is set, and pendingEmail stays null.
            Pattern pattern = Pattern.compile("\\/sign_in\\/(.*)\\/(.*)");

            Matcher matcher = pattern.matcher(uri.getPath());
            if (matcher.matches()) {
                String email = matcher.group(1);
                String password = matcher.group(2);
                fromDeepLink = true;
                AuthRequests.loginWithEmailInBackground(email, password);
            }
        }
        handleAccountAlreadyExists = getIntent().getBooleanExtra("ARG_HANDLE_FLOW_FOR_ACCOUNT_ALREADY_EXISTS", false);
        setContentView(R.layout.sign_in);

        TextView forgotPasswordText = (TextView) findViewById(R.id.txtForgotYourPassword);
        TextView signUpText = (TextView) findViewById(R.id.txtNeedANewAccount);
        errorText = (TextView) findViewById(R.id.txtEmailOrPasswordWasIncorrect);
        emailLayout = (TextInputLayoutWithEditText) findViewById(R.id.til_email);
        passwordLayout = (TextInputLayoutWithEditText) findViewById(R.id.til_password);
        progressView = findViewById(R.id.signin_progress);
        needHelpText = (TextView) findViewById(R.id.txtNeedMoreHelp);

        signUpText.setOnClickListener(new com.stripe.android.paymentsheet.j_2(this, 8));

        needHelpText.setOnClickListener(new DebouncedClickListener(2000L) {

            @Override
            public void onDebouncedClick(View v) {
                Analytics.getInstance().trackEvent(AnalyticsEvent.SIGN_IN_BUTTON_NEED_HELP);
                MentionUserAdapter.open(SignInActivity.this, 1);
            }
        });

        forgotPasswordText.setOnClickListener(new o_2(this, 11));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewUtils.setActionBarTypeface(this, toolbar);
        screenTracker.trackEvent(AnalyticsEvent.SIGN_IN_SCREEN_SCREEN_SHOW);
        screenTracker.trackScreen("Android - Sign in");

        // Built once and reused, with its message filled in by the StringHolderX handler. The
        // neutral OK button has no listener, so it only dismisses the dialog.
        AlertDialog.Builder sipAlertDialogBuilder = new AlertDialog.Builder(this);
        sipAlertDialogBuilder.setNeutralButton(android.R.string.ok, null);
        sipAlertDialogBuilder.setPositiveButton(R.string.update_now, new ActionClickListener(this, 3));
        alertDialog = sipAlertDialogBuilder.create();

        // A stored prefs_email takes precedence over the ARG_EMAIL extra.
        String lastUsedEmail = preferences.getString("prefs_email", null);

        if (lastUsedEmail != null) {
            emailLayout.setText(lastUsedEmail);
        } else if (getIntent().hasExtra("ARG_EMAIL")) {
            emailLayout.setText(getIntent().getStringExtra("ARG_EMAIL"));
        }

        passwordLayout.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Enables sign-in only when the password is non-empty and the trimmed email is
                // non-empty.
                if (passwordLayout.getText().length() > 0) {
                    boolean enabled = emailLayout.getText().trim().length() > 0;
                    if (signInMenuItem != null) {
                        signInMenuItem.setEnabled(enabled);
                    }
                } else {
                    if (signInMenuItem != null) {
                        signInMenuItem.setEnabled(false);
                    }
                }
            }
        });

        emailLayout.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The email length is not trimmed here. An email of only spaces can enable the
                // item when this field is edited last, but attemptSignIn still rejects it because
                // it trims.
                if (emailLayout.getText().length() > 0) {
                    boolean enabled = passwordLayout.getText().length() > 0;
                    if (signInMenuItem != null) {
                        signInMenuItem.setEnabled(enabled);
                    }
                } else {
                    if (signInMenuItem != null) {
                        signInMenuItem.setEnabled(false);
                    }
                }
            }
        });

        passwordLayout.getEditText().setOnEditorActionListener(new ActionEditorListener(this, 1));

        ActionBar actionBar = getSupportActionBar();

        // Callers marked "ProductShowcaseActivity" or "SplashActivity" get up navigation. Any
        // other caller gets the padded logo instead.
        if (actionBar != null) {
            String from = getIntent().getStringExtra("from");
            if (!TextUtils.isEmpty(from) && (from.equals("ProductShowcaseActivity") || from.equals("SplashActivity"))) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            } else {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setIcon(R.drawable.actionbar_logo_padded);
            }
            actionBar.setTitle(R.string.welcome_back);
            ViewUtils.setActionBarTypeface(this);
        }

        CoreApplication.instance.enabled = false;
        facebookRegistrationLayout = findViewById(R.id.fbRegistration_Layout);
        facebookRegistrationLayout.setEnabled(true);
        googleRegistrationLayout = findViewById(R.id.googleRegistration_Layout);
        googleRegistrationLayout.setEnabled(true);

        facebookRegistrationLayout.setOnClickListener(new q_2(this, 7));

        // This is the only registration, and onStop undoes it.
        CoreApplication.instance.getPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
        googleRegistrationLayout.setOnClickListener(new com.stripe.android.paymentsheet.ui.b_2(this, 15));
    }

    /** "Update now" in the server's message dialog: the app's store page, to update the app. */
    public void handleDialogClick() {
        // The market URI needs an installed store app. If none handles it, the
        // ActivityNotFoundException is caught and the same package id is opened as a web page.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (android.content.ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.signin, menu);
        signInMenuItem = menu.findItem(R.id.action_signin);

        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolderX details) {
        alertDialog.setMessage(details.value);

        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringPairT payload) {

        if (payload != null) {
            showToast(payload.first);

            if (payload.second != null) {
                emailLayout.setText(payload.second);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final StringBoxK event) {
        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(true);
        }
        googleRegistrationLayout.setEnabled(true);
        finishWithSuccess();
        progressView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WrappedX exception) {
        if (exception.source != null && exception.source.raw.code() == 403) {
            if (signInMenuItem != null) {
                signInMenuItem.setEnabled(true);
            }
            facebookRegistrationLayout.setEnabled(true);
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.FB, false);
        } else {
            showFacebookLoginError();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final WrappedJ event) {
        // google sign in failed.
        if (event.source != null && event.source.raw.code() == 403) {
            if (signInMenuItem != null) {
                signInMenuItem.setEnabled(true);
            }
            googleRegistrationLayout.setEnabled(true);
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.GOOGLE, false);
            progressView.setVisibility(View.GONE);
        } else {
            showGoogleLoginError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final StringBox event) {
        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(true);
        }
        facebookRegistrationLayout.setEnabled(true);
        User user = SessionManager.getCurrentUser();

        String facebookEmail = preferences.getString("facebook_email", "");

        if (!facebookEmail.isEmpty() && user != null && !user.getAlias().isEmpty()) {
            GoogleSignInHelper2.getInstance().saveFacebookCredential(this, user.getAlias(), facebookEmail, this);
        } else {
            finishWithSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolderZ details) {
        SessionManager.getCurrentUser();
        User user = SessionManager.getCurrentUser();

        if (pendingEmail!= null && !pendingEmail.isEmpty() && pendingPassword!= null && !pendingPassword.isEmpty() && user != null) {
            Uri profileImage = null;
            if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                profileImage = user.getWineImage().getVariation_small_square();
            }
            GoogleSignInHelper2.getInstance().saveEmailCredential(SignInActivity.this, user.getAlias(), pendingEmail, pendingPassword, profileImage, SignInActivity.this);
        } else {
            finishWithSuccess();
        }
        // Runs after the save is started or the activity has already finished, so
        // finishWithSuccess can be reached both here and from the credential callback.
        if (fromDeepLink || handleAccountAlreadyExists) {
            preferences.edit().putBoolean("profile_modified", true).apply();
            FacebookPermissions.continueAfterLogin(this, getIntent().getData(), false);
        }
        // The account-already-exists flow closes with supportFinishAfterTransition; every other
        // case calls finishWithSuccess.
        if (handleAccountAlreadyExists) {
            supportFinishAfterTransition();
        } else {
            finishWithSuccess();
        }
    }

    @Override
    public void onFailure() {
        finishWithSuccess();
    }

    @Override
    public void onSuccess() {
        finishWithSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WrappedY exception) {
        Analytics.getInstance().trackEvent(AnalyticsEvent.SIGN_IN_ERROR_NON_EXIST_EMAIL);

        errorText.setVisibility(View.VISIBLE);
        needHelpText.setVisibility(View.VISIBLE);

        if (exception.source != null) {
            try {
                int messageId = AuthRequests.getLoginErrorMessage(AppUtils.parseErrorResponse(exception.source));
                errorText.setText(null);
                AnimationUtils.changeText(errorText, messageId);
            } catch (Exception e) {
                e.getMessage();
                errorText.setText(null);
                AnimationUtils.changeText(errorText, R.string.email_or_password_was_incorrect);
            }
        }

        // Both fields turn ruby_bold, and this code never resets the colour.
        emailLayout.getEditText().setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
        passwordLayout.getEditText().setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(true);
        }
        progressView.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (CoreApplication.getAppUserId() > 0) {
            finishWithSuccess();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home: {
                goBack();
                return true;
            }

            case R.id.action_signin: {
                attemptSignIn();
                return true;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (preferenceListener != null) {
            CoreApplication.instance.getPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
            preferenceListener = null;
        }
    }
}
