package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.retrofit.SoltatorGoRestInterface;

import app.listeners.SessionRecoveryRunnable;
import session.SessionManager;
import soltator.web.app.R;

/**
 * The launcher screen: shows the app's name while startup runs, then opens the main screen for a
 * signed-in user and the signed-out start screen (OOTB) for everyone else. A registered user who was signed out gets the
 * one-time session recovery first; it and the splash dialogs call back into it to go on.
 */
public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int REQUEST_CODE = 1001;

    public SoltatorGoRestInterface restInterface;
    /** Set while a registered user's sign-in is to be checked once ("check_oauth_chaos_registered"). */
    public boolean checkOauthRegistered;
    public boolean oauthFixPending;
    public boolean oauthFixAllowed = true;
    public boolean sessionRecoveryPending;
    /** True once startup has gone past its checks. */
    public boolean startupDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkOauthRegistered = preferences.getBoolean("check_oauth_chaos_registered", false);
        String email = preferences.getString("prefs_email", null);
        if (checkOauthRegistered && !SessionManager.isLoggedIn() && email != null) {
            sessionRecoveryPending = true;
            new Thread(new SessionRecoveryRunnable(this, email)).start();
        }
        continueStartup();
    }

    /** Goes on with startup unless a sign-in repair or session recovery is still running. */
    public void continueStartup() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (oauthFixPending || sessionRecoveryPending || isFinishing()) {
                    return;
                }
                startupDone = true;
                findViewById(R.id.splash_progress).setVisibility(View.GONE);
                Intent next = new Intent(SplashActivity.this,
                        SessionManager.isLoggedIn() ? MainActivity.class : OOTB.class);
                startActivity(next);
                finish();
            }
        });
    }

    /** Starts startup again, as after a failed launch. */
    public void retryLaunch() {
        startupDone = false;
        findViewById(R.id.splash_progress).setVisibility(View.VISIBLE);
        continueStartup();
    }

    public void continueAfterOAuthFix() {
        oauthFixPending = false;
        continueStartup();
    }

    public void onOAuthFixFailed() {
        oauthFixPending = false;
        continueStartup();
    }

    public void onSessionRecovered() {
        sessionRecoveryPending = false;
        continueStartup();
    }
}
