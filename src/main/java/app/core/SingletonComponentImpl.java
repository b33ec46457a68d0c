/*
 * Creates the app-wide objects lazily and returns the same instance to every caller. These objects
 * are served both through the entry-point interfaces and to the activity, fragment, service and
 * view-model components, which all hold a reference to this one. The lazy getters are
 * synchronized, so two threads asking at the same time still get a single instance. The REST
 * interface and OkHttp client are not cached here; each call reads them from ApiProvider. The
 * builders for retained and service components return new components that share this singleton.
 */
package app.core;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.soltator.MyApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.Collections;
import java.util.Set;

import app.di.CacheEntryPoint;
import app.di.NetworkEntryPoint;
import app.di.PreferencesEntryPoint;
import app.logging.Logger;
import app.logging.LoggerEntryPoint;
import app.network2.ApiProvider;
import app.settings.SettingsEntryPoint;
import app.util2.DataCache;
import app.util2.InputTypeResolver;
import app.util2.MarketDataSource;
import app.util2.PhotoMode;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import di.JobManagerEntryPoint;
import di.MarketEntryPoint;
import di.RestEntryPoint;
import okhttp3.OkHttpClient;
import services.UserAnalytics;

/**
 * The application component (what Hilt would generate): holds the app-wide objects, created on
 * first use, injects MyApplication, serves the entry points and builds the per-activity and
 * per-service components.
 */
public class SingletonComponentImpl extends ViewComponentBase implements JobManagerEntryPoint, RestEntryPoint,
        MarketEntryPoint, CacheEntryPoint, PreferencesEntryPoint, NetworkEntryPoint, SettingsEntryPoint, LoggerEntryPoint {

    public final Application application;

    /**
     * Each field stays null until its getter first runs, so read them only through the getters.
     */
    private SharedPreferences preferences;
    private JobManager jobManager;
    private UserAnalytics userAnalytics;
    private PhotoMode photoMode;
    private MarketDataSource dataSource;
    private DataCache dataCache;
    private InputTypeResolver inputTypeResolver;
    private Logger logger;

    public SingletonComponentImpl(Application application) {
        this.application = application;
    }

    @Override
    public void injectApplication(MyApplication myApplication) {
        // Calling the getters here means that injecting the application creates the analytics
        // object and the job manager if nothing asked for them earlier.
        myApplication.userAnalytics = userAnalytics();
        myApplication.eventDispatcher = jobManager();
    }

    /** The app's preferences, the same file as CoreApplication.getPreferences(). */
    public synchronized SharedPreferences preferences() {
        if (preferences == null) {
            // Opens the "wine_list" file in private mode once; later calls return the same object.
            preferences = application.getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    @Override
    public synchronized JobManager jobManager() {
        if (jobManager == null) {
            // Persistent jobs waiting for the network or a delay are woken by the system job
            // scheduler through MainJobService (batched with other wake-ups).
            jobManager = new JobManager(new Configuration.Builder(application)
                    .scheduler(com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService
                            .createSchedulerFor(application, com.soltator.jobqueue.MainJobService.class), true)
                    .build());
        }
        return jobManager;
    }

    @Override
    public SoltatorGoRestInterface restInterface() {
        // Not cached: each call asks ApiProvider, so a replaced REST interface is picked up by the
        // next injection or view model.
        return ApiProvider.getInstance().getRestInterface();
    }

    @Override
    public OkHttpClient okHttpClient() {
        // Also read from ApiProvider on every call, so it matches the client that provider
        // currently holds.
        return ApiProvider.getInstance().okHttpClient;
    }

    public synchronized UserAnalytics userAnalytics() {
        if (userAnalytics == null) {
            userAnalytics = new UserAnalytics();
        }
        return userAnalytics;
    }

    public synchronized PhotoMode photoMode() {
        if (photoMode == null) {
            // Built with the application context, so the single instance is not tied to any
            // activity.
            photoMode = new PhotoMode(application);
        }
        return photoMode;
    }

    @Override
    public synchronized MarketDataSource dataSource() {
        if (dataSource == null) {
            dataSource = new MarketDataSource();
        }
        return dataSource;
    }

    @Override
    public synchronized DataCache dataCache() {
        if (dataCache == null) {
            dataCache = new DataCache();
        }
        return dataCache;
    }

    @Override
    public synchronized InputTypeResolver inputTypeResolver() {
        if (inputTypeResolver == null) {
            // Calls preferences() while holding this object's lock. Java's synchronized locks are
            // reentrant, so the nested call does not deadlock.
            inputTypeResolver = new InputTypeResolver(preferences());
        }
        return inputTypeResolver;
    }

    @Override
    public InputTypeResolver cloudPreferences() {
        // Cloud preferences and the input type resolver are one object, so callers of either
        // interface see the same state.
        return inputTypeResolver();
    }

    @Override
    public synchronized Logger logger() {
        if (logger == null) {
            logger = new Logger();
        }
        return logger;
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set leaves Hilt's fragment getContext behaviour at its default.
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each build() creates a new retained component with its own lifecycle object.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public dagger.hilt.android.components.ActivityRetainedComponent build() {
                return new ActivityRetainedComponentImpl(SingletonComponentImpl.this);
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                // The service instance is not stored, because ServiceComponentImpl needs only this
                // singleton.
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new ServiceComponentImpl(SingletonComponentImpl.this);
            }
        };
    }
}
