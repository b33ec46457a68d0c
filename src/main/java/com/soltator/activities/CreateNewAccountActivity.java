/*
 * Runs sign-up by email and password, or through Facebook or Google, and reacts to each attempt's
 * outcome through EventBus handlers. The Next menu item calls onNextClicked, which checks
 * connectivity and the email pattern, stores pendingEmail and pendingPassword, and hands the
 * submission to a background executor. A WrappedY event with a 403 response then either shows the
 * already-registered state or opens NewProfileActivity with request code 1. Social success events
 * set flowStep and try to save a credential through GoogleSignInHelper2, whose callbacks to this
 * activity call finishWithResult. The views must be bound in onCreate before any handler runs, and
 * nextMenuItem exists only after onCreateOptionsMenu.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.credentials.Credential;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.settings.SocialMediaDialogFragmentCompat;
import com.soltator.views.AnimationUtils;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import java.util.concurrent.Executors;

import app.util2.EngagementCardRepository;
import app.util2.FacebookPermissions;
import app.util2.FeatureFlag;
import app.util2.GoogleSignInHelper2;
import app.holder.WrappedY;
import app.holder.StringHolderZ;
import app.holder.WrappedX;
import app.holder.StringBox;
import app.holder.WrappedJ;
import app.holder.StringBoxK;
import app.core.DebouncedClickListener;
import app.listeners.CreateAccountHelpClickListener;
import app.listeners.CreateAccountEmailWatcher;
import app.listeners.CreateAccountNameWatcher;
import app.listeners.CreateAccountEditorListener;
import app.auth.SocialLoginHelper;
import analytics.AnalyticsTracker;
import app.util.AppUtils;
import network.NetworkUtils;
import session.SessionManager;
import analytics.Analytics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.auth.GoogleSignInListener;
import app.auth.ResultListener;

import soltator.web.app.R;

/**
 * The activity is its own click listener, which is set only on the already-registered text. It is
 * also the listener passed to GoogleSignInHelper2 for Google sign-in and for both credential
 * saves.
 */
public class CreateNewAccountActivity extends BaseFragmentActivity implements View.OnClickListener, ResultListener, GoogleSignInListener {
    /** Read by the deferred callbacks, never used. */
    public static final int UNUSED_FLAG = 0;

    public static final int UNUSED_DEFAULT = 0;

    public final String TAG = "CreateNewAccountActivity";
    public TextInputLayoutWithEditText emailInput;
    public TextInputLayoutWithEditText passwordInput;
    public TextView emailAlreadyRegisteredText;
    public TextView needMoreHelpText;
    public View progressView;
    public View loginLayout;
    public RelativeLayout creatingAccountLayout;
    public MenuItem nextMenuItem;
    /**
     * Set together with pendingPassword only when onNextClicked passes every check. The
     * StringHolderZ handler needs both to be non-empty before it saves an email credential.
     */
    public String pendingEmail;
    public String pendingPassword;
    public String pendingName;
    public View facebookSignUpLayout;
    public View googleSignUpLayout;
    public View socialMediaView;
    /**
     * Stays 0 until a login succeeds: email success sets 1 and Facebook success sets 2. It is
     * passed to finishWithResult from onResume, onSuccess, onFailure and request code 3.
     */
    public int flowStep;
    public TextView errorText;

    /**
     * Takes the second comma-separated part of the profile's location name and stores it as
     * facebook_state. Then, if login is true, it logs in with the stored Facebook user id;
     * otherwise it shows the social failure state. A null profile skips the location step but
     * still reaches the login branch.
     */
    @Override
    public void onJsonResult(JSONObject profile, boolean login) {
        if (profile != null) {
            profile.toString();
            JSONObject obj = profile.optJSONObject("location");
            if (obj != null) {
                obj.optString("name");
                String name = obj.optString("name");
                try {
                    if (!TextUtils.isEmpty(name)) {
                        // Example: the name "Austin, Texas" splits into two parts, so " Texas" is
                        // stored with its leading space, because the parts are not trimmed. A name
                        // with no comma gives one part and stores nothing.
                        String[] location = name.split(",");
                        if (location.length > 1 && location[1] != null) {
                            CoreApplication.instance.getPreferences().edit().putString("facebook_state", location[1]).apply();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception: ", e);
                }
            }
        }

        if (login) {
            String userId = CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
            String token = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
            // Both a stored user id and a live access token are needed. If either is missing,
            // nothing is sent and no failure is shown.
            if (!TextUtils.isEmpty(userId) && token != null) {
                SocialLoginHelper.loginWithFacebook(userId, token);
            }
        } else {
            showSocialLoginFailed();
        }
    }

    /**
     * Used by onJsonResult and by the Facebook error event. It re-enables the Facebook button that
     * the click handler disabled, so the user can retry. The offline explanation is added only
     * when there is no connection, but the toast is shown every time.
     */
    public final void showSocialLoginFailed() {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);
        facebookSignUpLayout.setEnabled(true);
        if (!NetworkUtils.isOnline()) {
            emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            emailAlreadyRegisteredText.setSingleLine(false);
            emailAlreadyRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
        showToast(getResources().getString(R.string.sharetofb_fb_login_failed));
    }

    /**
     * Called for the action_next menu item. The hidden keyboard and the analytics event happen on
     * every tap, including taps that fail the checks below.
     */
    public final void onNextClicked() {
        try {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.SIGN_UP_WITH_EMAIL_BUTTON_NEXT);
        } catch (Exception e) {
            Log.e(TAG, "Exception : ", e);
        }

        FacebookPermissions.hideKeyboard(this, emailInput.getEditText());
        if (NetworkUtils.isOnline()) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_NEXT);
            String email = emailInput.getText().trim();
            String password = passwordInput.getText();
            // If either field is empty, nothing visible happens: no dialog and no spinner.
            if (email.length() > 0 && password.length() > 0) {
                boolean proceed = true;

                if (email.trim().length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    // Any dialog already shown under "notificationDialog" is removed first, so
                    // repeated taps show one dialog. Adding the transaction to the back stack lets
                    // back dismiss the dialog.
                    androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    NotificationDialogFragment notificationDialogFragment = NotificationDialogFragment.newInstance(getString(R.string.app_name), getString(R.string.please_enter_valid_email_id), 0);
                    notificationDialogFragment.show(ft, "notificationDialog");

                    Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_INVALID);
                    proceed = false;
                }
                // Inputs of 200 characters or more are dropped without a message. For example, a
                // 200-character password stops here and leaves Next enabled.
                if (proceed && password.length() < 200 && email.length() < 200) {
                    // Next is disabled and the spinner shown before the background work starts, so
                    // the same form cannot be submitted twice while a request is pending.
                    nextMenuItem.setEnabled(false);
                    progressView.setVisibility(View.VISIBLE);
                    pendingEmail = email;
                    pendingPassword = password;
                    // Only a flag value of exactly 1 takes the background validation path. Any
                    // other value submits right away.
                    if (1 == EngagementCardRepository.getInstance().getLong(FeatureFlag.third_party_email_validation)) {
                        // Validates the email in the background before submitting
                        Executors.newSingleThreadExecutor().execute(new androidx.core.widget.e_2(this, 6));
                    } else {
                        submitAccountCreation();
                    }
                }
            }
        } else {
            // The offline branch restores the form and re-enables Next, so the user can retry once
            // online.
            emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
            emailAlreadyRegisteredText.setText(getString(R.string.unable_to_create_an_account_try_again_when_you_are_online));
            loginLayout.setVisibility(View.VISIBLE);
            creatingAccountLayout.setVisibility(View.GONE);
            nextMenuItem.setEnabled(true);
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets RESULT_OK first, so the result is already in place whatever continueAfterLogin does
     * with the launching intent's data URI. The flow argument is not read in this body.
     */
    public void finishWithResult(int flow) {
        setResult(Activity.RESULT_OK);
        FacebookPermissions.continueAfterLogin(this, getIntent().getData(), false);
    }

    /**
     * A new single-thread executor is created on every call, which keeps the submission off the
     * main thread.
     */
    public final void submitAccountCreation() {
        Executors.newSingleThreadExecutor().execute(new androidx.core.widget.d_2(this, 2));
    }

    /**
     * Clears the text before animating in the new message, then restores the form, re-enables Next
     * and colours both fields ruby to mark the taken email.
     */
    public final void showEmailAlreadyRegistered() {
        emailAlreadyRegisteredText.setText(null);
        AnimationUtils.changeText(emailAlreadyRegisteredText, R.string.email_already_registered);
        needMoreHelpText.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
        creatingAccountLayout.setVisibility(View.GONE);
        nextMenuItem.setEnabled(true);
        emailInput.getEditText().setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
        passwordInput.getEditText().setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_EXISTS);
    }


    /**
     * Moves the cursor to the end of the email field and focuses it, so the user can edit right
     * away. The null check skips only that step; the colour and error text are still applied.
     */
    public final void showEmailError(String error) {
        if(emailInput.getEditText() != null) {
            emailInput.getEditText().setSelection(emailInput.getEditText().getText().length());
            emailInput.getEditText().requestFocus();
        }

        emailInput.setRubyColor();

        errorText.setText(error);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the same offline message as showSocialLoginFailed, but without analytics, a toast or
     * re-enabling a button. Both social click handlers use it when they find no connection.
     */
    public void showOfflineError() {
        if (emailAlreadyRegisteredText != null) {
            emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            emailAlreadyRegisteredText.setSingleLine(false);
            emailAlreadyRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
    }

    /**
     * Passes the credentials, the purchase-flow flag and the launching data URI on to
     * NewProfileActivity. Request code 1 is what onActivityResult checks before finishing this
     * screen with RESULT_OK.
     */
    public final void openNewProfile(String email, String password) {
        nextMenuItem.setEnabled(true);
        progressView.setVisibility(View.GONE);
        Intent intent = new Intent(this, NewProfileActivity.class);
        intent.putExtra("from", "CreateNewAccountActivity");
        intent.putExtra("email", email);
        intent.putExtra("password", password);
        intent.putExtra("ARG_FROM_PURCHASE_FLOW", getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(this.getIntent().getData());
        startActivityForResult(intent, 1);
    }


    @Override
    @SuppressWarnings("ResourceType")
    public void onGoogleSignInFailed() {
        googleSignUpLayout.setEnabled(true);
    }

    /**
     * Uses the stored Google user id and the token. The email argument is not used. With no stored
     * id, nothing happens.
     */
    @Override
    @SuppressWarnings("ResourceType")
    public void onGoogleSignIn(String idToken, String email) {
        String userId = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            SocialLoginHelper.loginWithCredentials(userId, idToken);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Google helper sees every result before the request codes below are checked.
        GoogleSignInHelper2.getInstance().onActivityResult(requestCode, resultCode, data);

        // A result code of 0 is RESULT_CANCELED. Any cancelled child re-enables both social
        // buttons, whatever its request code.
        if (resultCode == 0) {//canceled
            //enable all social sign in buttons
            facebookSignUpLayout.setEnabled(true);
            googleSignUpLayout.setEnabled(true);
        }

        // Request code 2 is the hint picker started in onCreate. The chosen credential is kept on
        // the helper, and its id fills the email field.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Credential Read success
                GoogleSignInHelper2.getInstance().credential = (Credential) data.getParcelableExtra(Credential.EXTRA_KEY);
                emailInput.setText(GoogleSignInHelper2.getInstance().credential != null ? GoogleSignInHelper2.getInstance().credential.getId() : null);
            } else {
                // Credential Read failure
                Log.e(TAG, "Hint Read: NOT OK");
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        // Request code 3 finishes the flow with the current flowStep whatever the result code was.
        // For example, flowStep is still 0 if no login has succeeded.
        if (requestCode == 3) {
            finishWithResult(flowStep);
        }
    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
        super.onBackPressed();
    }

    /**
     * Only the already-registered text uses this listener. It opens NewPasswordActivity with the
     * trimmed email pre-filled.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtEmailAlreadyRegistered) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FORGOT_PWD);
            Intent intent = new Intent(this, NewPasswordActivity.class);
            intent.putExtra("email", emailInput.getText().trim());
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account);
        // Get UI elements.
        socialMediaView = findViewById(R.id.social_media);
        emailInput = (TextInputLayoutWithEditText) findViewById(R.id.til_email);
        passwordInput = (TextInputLayoutWithEditText) findViewById(R.id.til_password);


        loginLayout = findViewById(R.id.rlForLogin);
        creatingAccountLayout = (RelativeLayout) findViewById(R.id.rlForCreatingAccount);
        emailAlreadyRegisteredText = (TextView) findViewById(R.id.txtEmailAlreadyRegistered);
        needMoreHelpText = (TextView) findViewById(R.id.txtNeedMoreHelp);
        progressView = findViewById(R.id.signin_progress);
        errorText = findViewById(R.id.tv_error);

        // The same hide_social extra also sets the boolean sent with the screen-show analytics
        // event below. That value is true unless social sign-up is hidden.
        if (getIntent().getBooleanExtra("hide_social", false)) {
            socialMediaView.setVisibility(View.GONE);
        }

        // Listeners & TextWatcher
        emailAlreadyRegisteredText.setOnClickListener(this);

        needMoreHelpText.setOnClickListener(new CreateAccountHelpClickListener(this, 2000L));

        emailInput.getEditText().addTextChangedListener(new CreateAccountEmailWatcher(this));
        passwordInput.getEditText().addTextChangedListener(new CreateAccountNameWatcher(this));
        passwordInput.getEditText().setOnEditorActionListener(new CreateAccountEditorListener(this));

        tracker.trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SCREEN_SHOW, "Social networks", getIntent() == null || !getIntent().getBooleanExtra("hide_social", false));
        tracker.trackScreen("Android - Sign up with email");

        // Records step 1 of registration in the shared preferences each time the screen is
        // created.
        preferences.edit().putInt("registration_step", 1).apply();

        // Lets other screens close this one by broadcasting "Create_New_Account_Activity_FINISH".
        // The receiver is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("Create_New_Account_Activity_FINISH"));

        ActionBar ab;
        if ((ab = getSupportActionBar()) != null) {
            // As the task root there is nothing to go up to, so the logo is shown; otherwise the
            // Up arrow is enabled.
            if (isTaskRoot()) {
                ab.setDisplayShowHomeEnabled(true);
                ab.setIcon(R.drawable.actionbar_logo_padded);
            } else {
                ab.setHomeButtonEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);

            }
            ViewUtils.setActionBarTypeface(this);
        }

        facebookSignUpLayout = findViewById(R.id.signupwithfacebook_layout);
        googleSignUpLayout = findViewById(R.id.signupwithgoogle_layout);

        facebookSignUpLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The "Connected" preference is cleared before every Facebook attempt, even when
                // the device turns out to be offline.
                CoreApplication.instance.getPreferences().edit().putBoolean("Connected", false).apply();
                if (NetworkUtils.isOnline()) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FB);
                    // The button stays disabled until showSocialLoginFailed or a cancelled
                    // activity result re-enables it.
                    facebookSignUpLayout.setEnabled(false);
                    loginWithFacebook(true, false);
                } else {
                    showOfflineError();
                }
            }
        });

        googleSignUpLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (NetworkUtils.isOnline()) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_GOOGLE);
                    GoogleSignInHelper2.getInstance().startGoogleSignIn(CreateNewAccountActivity.this, CreateNewAccountActivity.this);
                } else {
                    showOfflineError();
                }
            }
        });

        try {
            // The hint picker is launched at startup with request code 2. If it cannot start, the
            // exception is recorded and logged, and the form stays usable with manual entry.
            startIntentSenderForResult(GoogleSignInHelper2.getInstance().getHintPickerIntent(this).getIntentSender(), 2, null, 0, 0, 0);
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException(e);
            Log.e(TAG, "Could not start hint picker Intent", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.create_new_account, menu);
        // nextMenuItem stays null until this runs, and onNextClicked, showEmailAlreadyRegistered
        // and the WrappedY handler call it without a null check.
        nextMenuItem = menu.findItem(R.id.action_next);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is set to null after it is unregistered, so a second call skips the
        // unregister.
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        finishReceiver = null;
    }

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * A 403 whose error code is invalid_credentials means the email is already taken. Any other
     * 403 opens NewProfileActivity with the current field values. A missing source or any other
     * code restores the form, with a message chosen by whether the device is online right now.
     */
    @SuppressWarnings("ResourceType")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WrappedY event) {
        if (event.source != null && event.source.raw.code() == 403) {
            ErrorResponse errorResponse = AppUtils.parseErrorResponse(event.source);
            if (errorResponse != null && errorResponse.getError() != null && "invalid_credentials".equals(errorResponse.getError().getCode())) {
                showEmailAlreadyRegistered();
                progressView.setVisibility(View.GONE);
            } else {
                openNewProfile(emailInput.getText().trim(), passwordInput.getText());
            }
        } else {
            progressView.setVisibility(View.GONE);
            emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
            needMoreHelpText.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            creatingAccountLayout.setVisibility(View.GONE);
            nextMenuItem.setEnabled(true);
            if (NetworkUtils.isOnline()) {
                emailAlreadyRegisteredText.setText(getString(R.string.networkconnectivity_title));
            } else {
                emailAlreadyRegisteredText.setText(getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    /**
     * Consumes the back key's down event, leaving onKeyUp to handle back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back on the key-up event finishes with RESULT_CANCELED. The slide animation runs only when
     * the launching intent sets with_animation, and it is applied after finish so it covers the
     * exit.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.SIGN_UP_WITH_EMAIL_BUTTON_BACK);
            } catch (Exception e) {
                Log.e(TAG, "Exception : ", e);
            }
            setResult(Activity.RESULT_CANCELED);
            finish();
            if (this.getIntent().getBooleanExtra("with_animation", false)) {
                overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_next:
                onNextClicked();
                return true;
            case android.R.id.home:
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes the flow on resume only when a user id above 0 exists and the profile_modified
        // preference is set.
        if (CoreApplication.getAppUserId() > 0 && CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
            finishWithResult(flowStep);
        }
    }

    /**
     * onSuccess and onFailure both finish the same way, so a failed credential save does not block
     * sign-up.
     */
    @Override
    public void onSuccess() {
        finishWithResult(flowStep);
    }

    @Override
    public void onFailure() {
        finishWithResult(flowStep);
    }

    @SuppressWarnings("ResourceType")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolderZ event) {
        // The credential is saved only when both pending values and a user exist. Finishing is
        // then left to the callbacks on this listener; otherwise it finishes directly with 1.
        progressView.setVisibility(View.GONE);
        // flowStep is set before the save starts, so the listener callbacks pass 1 on to
        // finishWithResult.
        flowStep = 1;
        User user = SessionManager.getUser();
        if (pendingEmail != null && !pendingEmail.isEmpty() && pendingPassword != null && !pendingPassword.isEmpty() && user != null) {
            // Uses the small square variation of the user's wine image when there is one;
            // otherwise null is passed.
            Uri image = user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null ? user.getWineImage().getVariation_small_square() : null;
            GoogleSignInHelper2.getInstance().saveEmailCredential(this, user.getAlias(), pendingEmail, pendingPassword, image, this);
        } else {
            finishWithResult(1);
        }
    }

    @SuppressWarnings("ResourceType")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WrappedJ event) {
        // A 403 opens the Google social-media dialog. Any other outcome shows the failure state
        // and toast. The Google button is re-enabled on both paths.
        if (event.source != null && event.source.raw.code() == 403) {
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.GOOGLE, false);
            googleSignUpLayout.setEnabled(true);
        } else {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);
            googleSignUpLayout.setEnabled(true);
            if (!NetworkUtils.isOnline()) {
                if (emailAlreadyRegisteredText != null) {
                    emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
                    needMoreHelpText.setVisibility(View.VISIBLE);
                    emailAlreadyRegisteredText.setSingleLine(false);
                    emailAlreadyRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
                }
            }
            showToast(getResources().getString(R.string.google_plus_login_failed));
            googleSignUpLayout.setEnabled(true);
        }
    }

    @SuppressWarnings("ResourceType")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringBoxK event) {
        // Finishes with flow 3 directly, with no credential save.
        finishWithResult(3);
    }

    @SuppressWarnings("ResourceType")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WrappedX event) {
        // A 403 opens the Facebook social-media dialog. Every other outcome goes through
        // showSocialLoginFailed.
        if (event.source != null && event.source.raw.code() == 403) {
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.FB, false);
        } else {
            showSocialLoginFailed();
        }
    }

    @SuppressWarnings("ResourceType")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringBox event) {
        // Marks a Facebook login. The Facebook credential is saved only when a stored Facebook
        // email and a user alias exist; otherwise the flow finishes at once with 2.
        flowStep = 2;
        User user = SessionManager.getUser();
        String facebookEmail = CoreApplication.instance.getPreferences().getString("facebook_email", "");
        if (!facebookEmail.isEmpty() && user != null && !user.getAlias().isEmpty()) {
            GoogleSignInHelper2.getInstance().saveFacebookCredential(this, user.getAlias(), facebookEmail, this);
        } else {
            finishWithResult(flowStep);
        }

    }
}
