package com.soltator;

import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executor;

import app.network2.ApiProvider;
import app.util2.ActionCallbacks;
import database.DaoProvider;
import localehelper.LocaleHolder;

/**
 * The app as Robolectric starts it (Robolectric picks Test + the manifest's application class):
 * MyApplication, with the Facebook SDK, WorkManager and Picasso started first as their init providers
 * start them on a device (Robolectric runs no library's content provider). Facebook's own calls to its
 * servers go to the loopback, where nothing answers, since tests reach no network but the backend
 * stand-in. WorkManager runs its work at once on the calling thread, as androidx work-testing's
 * SynchronousExecutor does, so a test sees a worker's result when the call that queued it returns.
 * Each test's application is a new process: what the app keeps per process (the locale holder, the night
 * mode, the database, the review drafts, the API client and its session, the event bus, the image cache, the cart store) starts anew.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        support.Backend.reseed();
        com.soltator.activities.MainActivity.launchHandled = false;
        LocaleHolder.instance = null;
        ApiProvider.instance = null;
        ApiProvider.session.accessToken = null;
        ApiProvider.session.refreshToken = null;
        ReflectionHelpers.setStaticField(DaoProvider.class, "instance", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getField(com.soltator.fragments.DecimalReviewFragment.draftCache, "drafts").clear();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The default night mode, and no screens of an earlier test for a night mode change to recreate.
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sDefaultNightMode", AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        ReflectionHelpers.<java.util.Collection<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
        // Picasso's memory cache holds the bitmaps of an earlier test's graphics.
        ReflectionHelpers.setStaticField(com.squareup.picasso.Picasso.class, "singleton", null);
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.setClientToken("test-client-token");
        FacebookSdk.setFacebookDomain("facebook.test@127.0.0.1");
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        // No Google advertising-id service on this device: Facebook's attribution lookup does not
        // wait for it on the background threads that the app's own tasks share.
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        FacebookSdk.sdkInitialize(this);
        Executor now = Runnable::run;
        // A validated network, as a device online has: WorkManager runs CONNECTED work only then.
        ConnectivityManager connectivity = getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The default process named as on a device: Robolectric leaves ApplicationInfo.processName
        // unset, and WorkManager's scheduler runs no work outside the default process.
        Configuration work = new Configuration.Builder().setExecutor(now).setTaskExecutor(now)
                .setDefaultProcessName(getPackageName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, work, new WorkManagerTaskExecutor(now), true));
        new PicassoProvider().attachInfo(this, new ProviderInfo());
        super.onCreate();
        ActionCallbacks.refresh();
    }
}
