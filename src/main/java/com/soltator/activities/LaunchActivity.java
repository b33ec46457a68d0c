/*
 * Launch activity that records analytics for the first start in the process and for incoming
 * app-link VIEW intents, applies the manifest label as title, and routes any intent data to the
 * Adjust deep-link handler. When no handler is attached, it stores the link instead. onNewIntent
 * reuses the same deep-link path. onResume clears an earlier blur and recreates the screen when
 * the locale changed after onCreate. reload and blurBackground schedule work on the root view
 * after a delay.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import analytics.Analytics;

import blur.ImageBlurHelper;

import callbacks.CompareCallback;

import common.FragmentLifecycleObserver;
import app.listeners.QueryParamCollector;
import app.listeners.Refreshable;
import app.listeners.ResultConsumer;

import remoteconfig.RemoteConfig;

import adjust.AdjustSdkInstance;
import adjust.AdjustSdk;
import adjust.AdjustPreferences;

import localehelper.LocaleHolder;

import analytics.AnalyticsTracker;

import util.ActivityTracker;
import app.util2.ImageUrls;
import app.util2.PhotoMode;

public class LaunchActivity extends AppCompatActivity implements Refreshable {

    public SharedPreferences preferences;
    public PhotoMode sessionState;
    public SoltatorGoRestInterface apiService;
    public CompareCallback userSettings;
    public RemoteConfig appConfig;
    public ViewGroup blurTarget;

    // Stored at startup to decide if the locale has changed when the activity resumes.
    public Locale localeAtStart;

    // Used to log app opening event only on the first launch.
    public static final AtomicBoolean firstLaunch = new AtomicBoolean(true);
    /**
     * Created as the last step of onCreate, after the fragment lifecycle observer is registered.
     */
    public ActivityTracker analyticsTracker;

    @Override
    public void reload() {
        // Uses a fixed 50 ms delay before the task is posted to the root view.
        blurBackground(50);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // getAndSet flips the static flag atomically, so only the first instance created in this
        // process tracks the launch event. Later instances and recreations skip it.
        if (firstLaunch.getAndSet(false)) {
            List<Object> params = new ArrayList<>();
            // A positive app user id selects APP_LAUNCH. Zero or a negative id selects
            // AUTHORIZATION_LAUNCH.
            Analytics.AnalyticsEvent eventLaunch =
                    CoreApplication.getAppUserId() > 0 ? Analytics.AnalyticsEvent.APP_LAUNCH : Analytics.AnalyticsEvent.AUTHORIZATION_LAUNCH;
            // params holds label/value pairs. Here the chosen event's occurrence count is added
            // under its label before the list becomes the Serializable array.
            params.add("Event occurences");
            params.add(Analytics.getOccurrences(eventLaunch));

            boolean splashEnabled = ImageUrls.brandedAppSplashScreenEnabled;
            if (intent != null) {
                try {
                    Uri uri = intent.getData();
                    if(uri != null){
                        Set<String> queryParameterNames = uri.getQueryParameterNames();
                        if (queryParameterNames != null) {
                            queryParameterNames.forEach(new ResultConsumer(intent, 2));
                        }
                    }
                }catch (Exception e){
                    // A failure while reading the URI's query parameters is logged and swallowed,
                    // so the launch event is still tracked below.
                    Log.e("d4","Exception",e);

                }
            }
            Analytics.getInstance().track(eventLaunch, params.toArray(new Serializable[0]));
        }

        String intentAction = intent != null ? intent.getAction() : null;
        // Only VIEW intents whose host contains the checked substring are tracked as app-link
        // handles. The URL is recorded without its query, so a/b?x=1 becomes a/b. Each parameter
        // is then added through QueryParamCollector.
        if (intentAction != null && intentAction.equals("android.intent.action.VIEW")) {
            Uri data = intent.getData();
            if (data != null && data.getHost() != null && data.getHost().contains("examplewine")) {
                List params = androidx.appcompat.widget.d_2.e("URL");
                params.add(data.toString().split("\\?")[0]);
                data.getQueryParameterNames().forEach(new QueryParamCollector(params,data));
                Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_LINK_HANDLE, (Serializable[]) params.toArray(new Serializable[0]));
            }
        }

        localeAtStart = LocaleHolder.getInstance().getLocale();

        try {
            // Sets the title only when the manifest gives this activity a label; a labelRes of 0
            // means none. A NameNotFoundException leaves the default title.
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(
                    getComponentName(), PackageManager.GET_META_DATA);
            if (activityInfo.labelRes != 0) {
                setTitle(activityInfo.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Skip
        }

        // Runs on every creation, not only the first launch, so a recreated activity hands the
        // same intent data on again.
        handleDeepLink(getIntent());

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentLifecycleObserver(this), true);

        this.analyticsTracker = new ActivityTracker(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Links delivered to an already running instance take the same route as the creating
        // intent.
        handleDeepLink(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // blurTarget is set only after blurBackground has run; until then there is nothing to
        // clear.
        if (blurTarget != null)
            ImageBlurHelper.delete(blurTarget);
        // Compares against the locale captured in onCreate. recreate() runs onCreate again, which
        // refreshes localeAtStart, so this triggers once per change.
        if (localeAtStart != null && !localeAtStart.equals(LocaleHolder.getInstance().getLocale())) {
            recreate();
        }
    }

    public final void handleDeepLink(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                Context applicationContext = getApplicationContext();
                AdjustSdkInstance handler = AdjustSdk.getDefaultInstance();
                // The click time is taken once, so the stored value and the value passed to
                // openUrl are the same moment.
                long clickTime = System.currentTimeMillis();
                // Without an attached handler, the URL and click time are saved under fixed keys
                // for later delivery. Otherwise the handler opens the URL immediately.
                if (!handler.hasHandler()) {
                    // Handler not active: store the link and its click time
                    AdjustPreferences store = new AdjustPreferences(applicationContext);
                    synchronized (store) {
                        store.putString("deeplink_url", data.toString());
                        store.putLong("deeplink_click_time", clickTime);
                    }
                } else {
                    handler.handler.openUrl(data, clickTime);
                }
            }
        }
    }

    public void blurBackground(int delayMS) {
        AnalyticsTracker.getInstance()
                .log("blurBackground: " + delayMS);
        // The content frame's root view is both the view the delayed task is posted to and the
        // reference kept for onResume to clear.
        blurTarget = (ViewGroup) findViewById(android.R.id.content).getRootView();
        blurTarget.postDelayed(new androidx.core.widget.e_2(this, 4), delayMS);
    }
}
