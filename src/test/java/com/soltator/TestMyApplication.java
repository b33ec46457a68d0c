package com.soltator;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.PicassoProvider;

import android.content.pm.ProviderInfo;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.Executor;

import localehelper.LocaleHolder;

/**
 * The app as Robolectric starts it (Robolectric picks Test + the manifest's application class):
 * MyApplication, with the Facebook SDK, WorkManager and Picasso started first as their init providers
 * start them on a device (Robolectric runs no library's content provider). Facebook's own calls to its
 * servers go to the loopback, where nothing answers, since tests reach no network but the backend
 * stand-in. WorkManager runs its work at once on the calling thread, as androidx work-testing's
 * SynchronousExecutor does, so a test sees a worker's result when the call that queued it returns.
 * Each test's application is a new process: the once-per-process locale holder starts unset.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        LocaleHolder.instance = null;
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.setClientToken("test-client-token");
        FacebookSdk.setFacebookDomain("facebook.test@127.0.0.1");
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        FacebookSdk.sdkInitialize(this);
        Executor now = Runnable::run;
        Configuration work = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, work, new WorkManagerTaskExecutor(now), true));
        new PicassoProvider().attachInfo(this, new ProviderInfo());
        super.onCreate();
    }
}
