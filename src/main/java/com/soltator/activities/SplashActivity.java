package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.concurrent.TimeUnit;

import app.listeners.SessionRecoveryRunnable;
import app.listeners.SplashLoginListener;
import app.listeners.SplashWarningClickListener;
import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import session.SessionManager;
import soltator.web.app.R;

/**
 * The launcher screen: shows the app's name while startup runs, then opens the main screen for a
 * signed-in user and the signed-out start screen (OOTB) for everyone else. A registered user who was signed out gets the
 * one-time session recovery first, and inside the remote config's window a signed-in user the
 * one-time sign-in repair (OAuthFixTask); they and the splash dialogs call back into it to go on.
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
        // Inside the remote-configured window the user's sign-in is checked once.
        checkOauthRegistered = preferences.getBoolean("check_oauth_chaos_registered", inOAuthFixWindow());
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
                String email = preferences.getString("prefs_email", null);
                if (checkOauthRegistered && oauthFixAllowed && inOAuthFixWindow() && SessionManager.isLoggedIn() && email != null) {
                    showOAuthFixDialog(email);
                    return;
                }
                startupDone = true;
                findViewById(R.id.splash_progress).setVisibility(View.GONE);
                Intent next = new Intent(SplashActivity.this,
                        SessionManager.isLoggedIn() ? MainActivity.class : OOTB.class);
                // The page chosen in the settings' "App starts in" (values 0 to 3; show_tab counts from 1).
                next.putExtra("show_tab", Integer.parseInt(preferences.getString("app_starts_in", "0")) + 1);
                startActivity(next);
                finish();
            }
        });
    }

    /** Whether now (epoch seconds) is inside the remote config's window of the one-time sign-in repair. */
    public static boolean inOAuthFixWindow() {
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        return now >= EngagementCardRepository.getInstance().getLong(FeatureFlag.oauth_fix_check_time_from)
                && now <= EngagementCardRepository.getInstance().getLong(FeatureFlag.oauth_fix_check_time_to);
    }

    /**
     * The one-time sign-in repair's question: sign in again as the user (OAuthFixTask, through
     * SplashLoginListener), or go on as is after a warning (SplashWarningClickListener).
     */
    public void showOAuthFixDialog(String email) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.oauth_fix_title)
                .setMessage(getString(R.string.oauth_fix_message, email))
                .setCancelable(false)
                .setPositiveButton(R.string.sign_in, new SplashLoginListener(this, false, email))
                .setNegativeButton(R.string.no, new SplashWarningClickListener(this))
                .show();
    }

    /** Starts startup again, as after a failed launch. */
    public void retryLaunch() {
        startupDone = false;
        findViewById(R.id.splash_progress).setVisibility(View.VISIBLE);
        continueStartup();
    }

    public void continueAfterOAuthFix() {
        oauthFixPending = false;
        checkOauthRegistered = false;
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
