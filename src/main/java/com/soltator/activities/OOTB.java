/*
 * Entry screen for a signed-out user: it routes to the intro or to SignInActivity and opens the
 * main screen once a sign-in completes. onResume goes straight to the main screen when a user id
 * is set and profile_modified is true, the flag NewProfileActivity stores on success. The success
 * events StringHolderZ and StringBox hide the loading view and open the main screen, while the
 * failure events WrappedY and WrappedX only hide it. onJsonResult continues a Facebook sign-in
 * with the stored id and the current token.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.auth.SocialLoginHelper;
import app.holder.StringBox;
import app.holder.StringHolderZ;
import app.holder.WrappedX;
import app.holder.WrappedY;
import app.util2.FacebookPermissions;
import app.util2.GoogleSignInHelper;
import soltator.web.app.R;

/**
 * The first screen of a signed-out user: "get started" opens the intro (ProductShowcaseActivity),
 * "sign in" the sign-in screen. With extra "start_sign_in" the sign-in screen opens at once (the
 * intent's link goes along). A sign-in done from here (saved credentials) opens the main screen.
 */
public class OOTB extends BaseFragmentActivity implements GoogleSignInHelper.SignInCallback {

    /**
     * Set in onCreate before any listener is wired; all handlers reach the views through it.
     */
    public Binding binding;

    /** The screen's views. */
    public static final class Binding {
        public View loadingView;
        public View getStartedButton;
        public View signInButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ootb);
        binding = new Binding();
        binding.loadingView = findViewById(R.id.ootb_loading);
        binding.getStartedButton = findViewById(R.id.ootb_get_started);
        binding.signInButton = findViewById(R.id.ootb_sign_in);
        binding.getStartedButton.setOnClickListener(v -> startActivity(new Intent(this, ProductShowcaseActivity.class)));
        binding.signInButton.setOnClickListener(v -> openSignIn());
        // savedInstanceState is null only on first creation, so a recreated screen (e.g. after
        // rotation) does not open sign-in a second time.
        if (savedInstanceState == null && getIntent().getBooleanExtra("start_sign_in", false)) {
            openSignIn();
        }
    }

    public final void openSignIn() {
        Intent intent = new Intent(this, SignInActivity.class);
        // Tags the origin and forwards the launch intent's data URI, which may be null.
        intent.putExtra("from", "OOTB");
        intent.setData(getIntent().getData());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both conditions are needed: a positive user id alone does not skip this screen.
        if (CoreApplication.getAppUserId() > 0 && CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
            FacebookPermissions.openMainScreen(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolderZ signedIn) {
        binding.loadingView.setVisibility(View.GONE);
        FacebookPermissions.openMainScreen(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringBox facebookSignedIn) {
        binding.loadingView.setVisibility(View.GONE);
        FacebookPermissions.openMainScreen(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WrappedY failed) {
        binding.loadingView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WrappedX failed) {
        binding.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onJsonResult(JSONObject profile, boolean loggedIn) {
        // The empty default means a missing stored id fails the check below.
        String facebookUserId = preferences.getString("facebook_user_id", "");
        AccessToken token = AccessToken.getCurrentAccessToken();
        // All three must hold; otherwise only the loading view is hidden.
        if (loggedIn && !TextUtils.isEmpty(facebookUserId) && token != null) {
            // The Facebook profile arrived: sign in to the backend with it.
            SocialLoginHelper.loginWithFacebook(facebookUserId, token.getToken());
        } else {
            binding.loadingView.setVisibility(View.GONE);
        }
    }
}
