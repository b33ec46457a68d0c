/*
 * Runs the registration screen: email sign-up, a link to sign in, and Facebook and Google sign-in.
 * Each path reports back here through an activity result, a listener callback or a main-thread
 * event. A social token that arrives by event is kept in socialToken, and a merge dialog then asks
 * whether to combine accounts. The answer sends a merge request through MergeCallback; on success,
 * UserFetchCallback fetches the user and calls onRegistrationComplete, which stores the user,
 * updates analytics and sync, and closes the screen. A progress dialog covers running requests,
 * and the entry controls are disabled during an attempt and re-enabled on resume.
 */
package com.soltator.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.AnalyticsTracker;
import app.auth.FacebookTokenRefreshThread;
import app.auth.SocialLoginHelper;
import app.auth.ResultListener;
import app.auth.GoogleSignInListener;
import database.DaoProvider;
import app.discovery.ProfileContentFragment;
import app.holder.WrappedX;
import app.holder.StringBox;
import app.holder.WrappedJ;
import app.holder.StringBoxK;
import app.network2.ApiProvider;
import app.util2.FacebookPermissions;
import app.util2.GoogleSignInHelper2;
import helpers.SocialAuthListener;
import analytics.Analytics;
import network.NetworkUtils;
import preferences.PreferenceUtils;
import registration.RegistrationCompleteEvent;
import session.SessionManager;
import sync.ProfileCache;
import sync.UserDataSync;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.MergeAccountDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SocialMediaDialogFragmentCompat;
import com.soltator.views.ViewUtils;
import com.soltator.workers.DownloadUserWineDataWorker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import soltator.web.app.R;

public class RegisterActivity extends BaseFragmentActivity implements SocialAuthListener, MergeAccountDialogFragment.Listener,
        View.OnClickListener, GoogleSignInListener, ResultListener {

    public static final int DEFAULT_CODE;

    public Button emailButton;
    public Button facebookButton;
    public Button googleButton;
    public String facebookUserId;
    public String accessToken;
    public ProgressDialog progressDialog;
    /**
     * App user id read in onCreate before any sign-in; passed to analytics identification when
     * registration completes.
     */
    public long previousUserId;
    /**
     * Set by UserFetchCallback just before onRegistrationComplete, where true triggers the
     * merged-accounts database step.
     */
    public boolean mergeAccount;
    /**
     * Token from the latest StringBox or StringBoxK event; sent as the auth token of the merge
     * request.
     */
    public String socialToken;
    /**
     * Set once a Facebook token event arrives; from then on both Google failure handlers do
     * nothing.
     */
    public boolean signInSucceeded;
    public ProgressBar progressBar;
    public TextView alreadyAccountView;

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public void onJsonResult(JSONObject me, boolean b) {

        // Proceeds only when the flag is true and the device is online; otherwise the attempt
        // counts as failed and the buttons come back.
        if (b && NetworkUtils.isOnline()) {
            final AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();

            if (currentAccessToken == null || TextUtils.isEmpty(currentAccessToken.getToken())) {
                onSocialRegistrationFailed();
                return;
            }

            // Without a JSON profile the user id comes from preferences; with one it comes from
            // its id field, which org.json returns as an empty string rather than null when
            // absent.
            if (me == null) {
                accessToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
                facebookUserId = preferences.getString("facebook_user_id", null);
            } else {
                facebookUserId = me.optString("id");
                accessToken = currentAccessToken.getToken();
            }

            // If either value is missing the attempt ends silently, with no progress dialog and no
            // failure handling.
            if (facebookUserId == null || accessToken == null) {
                return;
            }

            showProgress();
            // The refresh runs on its own thread while the progress dialog is already showing.
            new FacebookTokenRefreshThread(facebookUserId, accessToken).start();
        } else {
            onSocialRegistrationFailed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenTracker.trackScreen("Android - Register");
        setContentView(R.layout.why_not_register_screen);
        alreadyAccountView = (TextView) findViewById(R.id.already_account);
        emailButton = (Button) findViewById(R.id.emailRegistration_Layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Email sign-up and the sign-in link both use request code 1, so onActivityResult closes
        // this screen when either returns RESULT_OK.
        emailButton.setOnClickListener(view -> {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_EMAIL);
            setButtonsEnabled(false);

            Intent i = new Intent(RegisterActivity.this, CreateNewAccountActivity.class);
            i.putExtra("ARG_FROM_PURCHASE_FLOW", getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
            startActivityForResult(i, 1);
        });

        // When offline, the buttons are re-enabled at once so the user can try again.
        alreadyAccountView.setOnClickListener(view -> {
            setButtonsEnabled(false);
            if (NetworkUtils.isOnline()) {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_TEXT_LOGIN);

                Intent i = new Intent(RegisterActivity.this, SignInActivity.class);
                startActivityForResult(i, 1);
            } else {
                showToast(getString(R.string.internet_not_available));
                setButtonsEnabled(true);
            }
        });


        previousUserId = CoreApplication.getAppUserId();

        facebookButton = (Button) findViewById(R.id.fbRegistration_Layout);
        googleButton = (Button) findViewById(R.id.googleRegistration_Layout);

        facebookButton.setOnClickListener(RegisterActivity.this);
        googleButton.setOnClickListener(RegisterActivity.this);

        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_SCREEN_SHOW);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(RegisterActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WrappedJ error) {
        dismissProgress();
        final ApiResponse source = error.source;

        // A 403 status on the raw response opens the Google social-media dialog; any other error,
        // or no response at all, counts as a Google failure.
        if (source != null && source.raw.code() == 403) {
            FacebookPermissions.showSocialMediaDialog(RegisterActivity.this, SocialMediaDialogFragmentCompat.Network.GOOGLE, true);
        } else {
            onGoogleRegistrationFailed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringBoxK event) {
        dismissProgress();
        socialToken = event.value;
        // The new-account dialog uses action 0, which both merge callbacks map to a Google merge.
        showMergeDialogForNewAccount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WrappedX error) {
        dismissProgress();
        final ApiResponse source = error.source;

        // Same split as the Google handler, for Facebook: a 403 opens the Facebook dialog, and
        // anything else re-enables the buttons.
        if (source != null && source.raw.code() == 403) {
            FacebookPermissions.showSocialMediaDialog(RegisterActivity.this, SocialMediaDialogFragmentCompat.Network.FB, true);
        } else {
            onSocialRegistrationFailed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringBox event) {
        dismissProgress();
        socialToken = event.value;
        signInSucceeded = true;
        User user = SessionManager.getCurrentUser();
        String facebookEmail = preferences.getString("facebook_email", "");
        // With a stored Facebook email and a current user whose alias is non-empty, the credential
        // save starts with this activity as listener; otherwise the OAuth request is made at once.
        if (!facebookEmail.isEmpty() && user != null && !user.getAlias().isEmpty()) {
            GoogleSignInHelper2.getInstance().saveFacebookCredential(this, user.getAlias(), facebookEmail, this);
        } else {
            requestFacebookOAuth();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Track the sign-up method for purchase flow users, then close if requested
        if (getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            // The sign-up method is inferred from stored ids: a Facebook id wins, then a Google
            // id, and otherwise email.
            final String facebookUserId = preferences.getString("facebook_user_id", "");
            if (!TextUtils.isEmpty(facebookUserId)) {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE,
                        "Signup method", Analytics.SignInMethod.FACEBOOK);
            }
            else {
                final String googlePlusUserId = preferences.getString("googleplus_user_id", "");
                if (!TextUtils.isEmpty(googlePlusUserId)) {
                    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE,
                            "Signup method", Analytics.SignInMethod.GOOGLE);
                } else {
                    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE,
                            "Signup method", Analytics.SignInMethod.EMAIL);
                }
            }
        }

        // onRegistrationComplete sets this flag on the purchase path, so this instance returns
        // RESULT_OK and closes.
        final boolean closeActivity = intent.getBooleanExtra("arg_close", false);
        if (closeActivity) {
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the Google helper sees every result, whatever the request code.
        GoogleSignInHelper2.getInstance().onActivityResult(requestCode, resultCode, data);

        // A successful result for request 1 (the email register or login screen) ends this screen
        // with RESULT_OK; a cancelled one leaves it open.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_BACK);
        // Back closes the screen directly, without calling the superclass.
        supportFinishAfterTransition();
    }

    @Override
    public void onClick(View v) {

        // Taps are ignored while the inline progress bar is visible.
        if (progressBar.getVisibility() == View.VISIBLE) return;

        int id = v.getId();
        if (id == R.id.fbRegistration_Layout) {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_FB);
            // Only the Facebook path disables the buttons here; the Google path leaves them
            // enabled.
            setButtonsEnabled(false);
            if (NetworkUtils.isOnline()) {
                loginWithFacebook(false, true);
            } else {
                alreadyAccountView.setText(getString(R.string.try_again_when_you_are_online));
                showToast(getString(R.string.internet_not_available));
                setButtonsEnabled(true);
            }
        } else if (id == R.id.googleRegistration_Layout) {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_GOOGLE);
            startGoogleSignIn();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_BACK);
            finish();
        }

        // Every item is reported as handled, so the superclass never sees menu selections.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the disabling done when an attempt or a child screen was started.
        setButtonsEnabled(true);
    }

    @Override
    public void onMergeDeclined(int type) {
        // The user is identified with the current app id before any merge request is sent.
        AnalyticsTracker.identifyUser(CoreApplication.getAppUserId());
        showProgress();
        ProfileContentFragment.sHasShownTasteBand = true;

        // Example: type 2 goes to mergeSocialAccount(1), a Facebook merge, and type 3 goes to
        // mergeSocialAccount(2), an email merge. Type 0 without a stored Google id sends nothing.
        // Any other type is passed through unchanged.
        if (type == 0) {
            String googleUserId = preferences.getString("googleplus_user_id", "");
            if (!TextUtils.isEmpty(googleUserId)) {
                mergeUserAccount(RegisterMethod.GOOGLE, socialToken, false);
            }
        } else if (type == 2) {
            mergeSocialAccount(1, false);
        } else if (type == 3) {
            mergeSocialAccount(2, false);
        } else {
            mergeSocialAccount(type, false);
        }
    }

    @Override
    public void onSuccess() {
        retryLogin();
    }

    @Override
    public void onFailure() {
        retryLogin();
    }

    @Override
    public void onRegistrationComplete(UserBackend backend, int method) {
        // A confirmed merge first runs the local database's merged-accounts step, before the user
        // is saved.
        if (mergeAccount) {
            DaoProvider.onAccountsMerged();
        }
        if (backend != null) {
            ApiProvider.saveUser(backend);
            FacebookPermissions.updateFromUser(backend);
        }
        // Identification uses the id held before sign-in, and only once an app user id above zero
        // exists.
        if (CoreApplication.getAppUserId() > 0L) {
            AnalyticsTracker.identifyUser(previousUserId);
        }
        // Method numbers: 1 is email, 2 is Facebook, 3 is Google; UserFetchCallback always passes
        // 2.
        if (method == 1) {
            AnalyticsTracker.logSignUp(Analytics.SignInMethod.EMAIL);
        } else if (method == 2) {
            AnalyticsTracker.logSignUp(Analytics.SignInMethod.FACEBOOK);
        } else if (method == 3) {
            AnalyticsTracker.logSignUp(Analytics.SignInMethod.GOOGLE);
        }
        UserDataSync.refresh();
        DownloadUserWineDataWorker.enqueue();
        org.greenrobot.eventbus.EventBus.getDefault().post(new RegistrationCompleteEvent());
        ProfileCache.getInstance().clear();
        PreferenceUtils.putBoolean(preferences, "profile_modified", true);
        preferences.edit().putBoolean("fresh_intallation", false).apply();
        // The result is set before either exit, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        if (!getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            FacebookPermissions.openMainScreen(this, true, false, true);
        } else {
            // In the purchase flow, a new RegisterActivity intent carrying arg_close is started;
            // onNewIntent handles it by setting RESULT_OK and finishing.
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("arg_close", true);
            startActivity(intent);
        }
        supportFinishAfterTransition();
    }

    public void onGoogleRegistrationFailed() {
        // Skipped after a Facebook token has arrived; otherwise the screen is recreated, and the
        // new instance starts with signInSucceeded false.
        if (!signInSucceeded) {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_SOCIAL_FAIL);
            showToast(getString(R.string.google_plus_login_failed));
            recreate();
        }
    }

    @Override
    public void onGoogleSignInFailed() {
        // Same as onGoogleRegistrationFailed, but without the failure analytics event.
        if (!signInSucceeded) {
            showToast(getString(R.string.google_plus_login_failed));
            recreate();
        }
    }

    @Override
    public void onGoogleSignIn(String email, String facebookID) {
        String googleUserId = preferences.getString("googleplus_user_id", "");
        showProgress();
        // The Google login call runs on a new thread, keeping it off the main thread.
        new Thread(() -> SocialLoginHelper.loginWithGoogle(googleUserId, email, null)).start();
    }

    public void onSocialRegistrationFailed() {
        // Only re-enables the buttons; the progress dialog is not closed here.
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_SOCIAL_FAIL);
        setButtonsEnabled(true);
    }

    /**
     * Same mapping as onMergeDeclined, but the merge flag is true and types other than 0, 2 and 3
     * are ignored.
     */
    @Override
    public void onMergeConfirmed(int type) {
        showProgress();
        ProfileContentFragment.sHasShownTasteBand = true;

        if (type == 0) {
            String googleUserId = preferences.getString("googleplus_user_id", "");
            if (!TextUtils.isEmpty(googleUserId)) {
                mergeUserAccount(RegisterMethod.GOOGLE, socialToken, true);
            }
        } else if (type == 2) {
            mergeSocialAccount(1, true);
        } else if (type == 3) {
            mergeSocialAccount(2, true);
        }
    }

    /**
     * Maps 1 to a Facebook merge and 2 or 3 to an email merge; other values send nothing.
     */
    public void mergeSocialAccount(int type, boolean sharedPreferencesExist) {
        if (type == 1) {
            mergeUserAccount(RegisterMethod.FB, socialToken, sharedPreferencesExist);
        } else if (type == 3) {
            mergeUserAccount(RegisterMethod.EMAIL, socialToken, sharedPreferencesExist);
        } else if (type == 2) {
            mergeUserAccount(RegisterMethod.EMAIL, socialToken, sharedPreferencesExist);
        }
    }

    public void mergeUserAccount(final RegisterMethod method, String socialAuthToken, boolean sharedPreferencesExist) {
        // The flag goes to MergeCallback as its merge choice and to the server as 1 or 0.
        MergeCallback callback = new MergeCallback(RegisterActivity.this, sharedPreferencesExist, method);
        Call<Void> mergeUser = goRestInterface.mergeUser(socialAuthToken, sharedPreferencesExist ? 1 : 0);
        mergeUser.enqueue(callback);
    }

    public void dismissProgress() {
        // Clearing the field makes the next showProgress create a fresh dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void requestFacebookOAuth() {
        // A network failure and a successful token response both open the merge dialog with action
        // 2, which the merge callbacks map to a Facebook merge; only an error response shows the
        // Facebook dialog instead.
        ActivityHolder<OAuth> callback = new ActivityHolder<OAuth>() {
            @Override
            public void onFailure(Call<OAuth> call, Throwable throwable) {
                Log.e("RegisterActivity", "onFailure");
                showMergeDialog(2);
            }

            @Override
            public void onResponse(Call<OAuth> originalCall, ApiResponse<OAuth> response) {
                if (response.isSuccessful()) {
                    showMergeDialog(2);
                } else {
                    FacebookPermissions.showSocialMediaDialog(RegisterActivity.this, SocialMediaDialogFragmentCompat.Network.FB, false);
                }
            }
        };
        // Reads the current Facebook token directly, so a Facebook session must exist by this
        // point.
        goRestInterface.requestOAuthTokenExternal("external", SocialNetwork.facebook,
                AccessToken.getCurrentAccessToken().getToken(), facebookUserId, "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET")
                .enqueue(callback);
    }

    public void retryLogin() {
        // Called from both onSuccess and onFailure, so either outcome repeats the same OAuth
        // request.
        requestFacebookOAuth();
    }

    public final void setButtonsEnabled(boolean enabled) {
        // Needs the views found in onCreate, so it must not run before them.
        emailButton.setEnabled(enabled);
        alreadyAccountView.setEnabled(enabled);
        facebookButton.setEnabled(enabled);
        googleButton.setEnabled(enabled);
    }

    public void showMergeDialog(int action) {
        // Any existing merge dialog is removed in the same transaction so it does not stay under
        // the new one, and the back stack entry lets Back dismiss the dialog.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        MergeAccountDialogFragment mergeDialog = MergeAccountDialogFragment.newInstance(action);
        mergeDialog.show(ft, "MergeAccountDialog");
    }

    /**
     * Same steps as showMergeDialog(0).
     */
    public void showMergeDialogForNewAccount() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        MergeAccountDialogFragment mergeDialog = MergeAccountDialogFragment.newInstance(0);
        mergeDialog.show(ft, "MergeAccountDialog");
    }

    public void showProgress() {
        // An existing dialog is shown again; otherwise a new indeterminate one is created that the
        // user cannot cancel.
        if (progressDialog != null) {
            progressDialog.show();
        } else {
            progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), getString(R.string.loading_dot), true,
                    false);
        }
    }

    public void startGoogleSignIn() {
        // When offline, only a toast appears and no button state changes.
        if (NetworkUtils.isOnline()) {
            GoogleSignInHelper2.getInstance().startGoogleSignIn(this, this);
        } else {
            showToast(getString(R.string.internet_not_available));
        }
    }

    /**
     * MergeCallback uses this value to choose its failure reaction.
     */
    public enum RegisterMethod {FB, EMAIL, GOOGLE}

}
