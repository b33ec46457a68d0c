/*
 * Reads feature flags and other values from a remote config, letting overrides held by the
 * preferences object win, and hands out Firebase database references and typed snapshot
 * conversions. fetchRemoteConfig fetches and activates new values, then logs every FeatureFlag as
 * getString now resolves it. getString and getLong check prefs.getOverrides() before the remote
 * config. getInstance builds a shared instance lazily from Hilt entry points, while database and
 * analytics are public fields set elsewhere or, for database, on first use.
 */
package app.util2;

import android.os.Bundle;

import app.di.CacheEntryPoint;
import app.di.PreferencesEntryPoint;
import app.logging.Logger;
import app.logging.LoggerEntryPoint;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.soltator.CoreApplication;
import com.soltator.models.MarketBazooka;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class EngagementCardRepository {

    /**
     * Anonymous subclasses keep their full generic type at runtime, which Firebase needs to map a
     * snapshot into a List<MarketBazooka>, a map of string lists or a Long; such tokens are what
     * getTyped accepts.
     */
    private static GenericTypeIndicator<List<MarketBazooka>> LIST_TYPE_TOKEN = new GenericTypeIndicator<List<MarketBazooka>>() {};
    private static GenericTypeIndicator<HashMap<String, List<String>>> FILTER_MAP_TOKEN = new GenericTypeIndicator<HashMap<String, List<String>>>() {};
    private static GenericTypeIndicator<Long> LONG_TYPE_TOKEN = new GenericTypeIndicator<Long>() {};

    public static EngagementCardRepository instance;
    /** The app-indexing view action of the screen shown (a top list), ended when it stops. (W3: TopListsDetailsFragment) */
    public com.google.firebase.appindexing.Action action;
    public Action indexAction;
    public FirebaseAnalytics analytics;
    /** The remote config the flags are read from (set by MyApplication at start). */
    public remoteconfig.RemoteConfig configProvider;
    public FirebaseDatabase database;

    public Logger logger;
    public InputTypeResolver prefs;
    public DataCache cache;

    /**
     * Leaves logger, prefs and cache null: getString copes with a null prefs, but getLong reads
     * prefs without a check, and the flag-logging thread needs logger.
     */
    public EngagementCardRepository() {}

    public EngagementCardRepository(
            Logger logger,
            InputTypeResolver prefs,
            DataCache cache) {
        this.logger = logger;
        this.prefs = prefs;
        this.cache = cache;
    }

    @Deprecated
    public static synchronized EngagementCardRepository getInstance() {
        if(instance == null) {
            Logger logger2 = ((LoggerEntryPoint) dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.instance, LoggerEntryPoint.class)).logger();
            InputTypeResolver prefs2 = ((PreferencesEntryPoint) dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.instance, PreferencesEntryPoint.class)).inputTypeResolver();
            DataCache cache2 = ((CacheEntryPoint) dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.instance, CacheEntryPoint.class)).dataCache();
            instance = new EngagementCardRepository(logger2, prefs2, cache2);
        }
        return instance;
    }

    public synchronized void fetchRemoteConfig(boolean devMode) {
        remoteconfig.RemoteConfig mcConfig = remoteconfig.RemoteConfig.getInstance();
        // devMode passes 0 to fetch, otherwise 3600, as the expiration for cached values.
        long cacheExpiration = devMode ? 0L : 3600L;

        com.google.android.gms.tasks.Task<Void> task = mcConfig.fetch(cacheExpiration);
        if (task != null) {
            task.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                @Override
                public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                    if (task.isSuccessful()) {
                        // activate the fetched values
                        remoteconfig.RemoteConfig.getInstance().activate();

                        // Logging runs on a new thread, so resolving every FeatureFlag happens off
                        // the completion callback; each logged value is what getString returns,
                        // overrides included.
                        new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        long time1 = System.currentTimeMillis();
                                        for(FeatureFlag flag : FeatureFlag.values()) {
                                            logger.d("Firebase: " + flag.toString(), getString(flag));
                                        }
                                        long time2 = System.currentTimeMillis();
                                    }
                                }
                        ).start();
                    }
                }
            });
        }
    }

    public DatabaseReference getDatabaseReference(String path) {
        // Every requested path is reported to the application's event log before the reference is
        // built.
        CoreApplication.instance.onLogEvent("DatabaseReference: " + path);

        FirebaseDatabase db = database;

        // The database is looked up at most once, under the class lock, so concurrent callers
        // share it.
        synchronized(EngagementCardRepository.class) {
            if (db == null) {
                db = database = FirebaseDatabase.getInstance();
            }
        }

        // The null check comes after the database lookup, so a null path still initialises the
        // shared database before failing with NullPointerException.
        Objects.requireNonNull(path, "Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
        return db.getReference(path);
    }

    /**
     * An override wins; with no preferences object or no override for the key, the remote value is
     * returned. Example: overrides {"x": "on"} make getString("x") return "on" whatever the remote
     * config holds.
     */
    public String getString(String key) {
        if(prefs != null) {
            String override = (String) prefs.getOverrides().get(key);
            if (override != null) return override;
        }
        return getRemoteString(key);
    }

    public String getString(FeatureFlag flag) {
        return getString(flag.toString());
    }

    /**
     * Narrows the long with a plain cast, so values outside int range wrap: 4294967297 becomes 1.
     */
    public int getInt(FeatureFlag flag) {
        return (int) getLong(flag.toString());
    }

    /**
     * Requires prefs to be set. An override that parses as a long wins; one that doesn't, such as
     * "ten", is removed and written back with setOverrides, so this and later calls use the remote
     * value.
     */
    public long getLong(String key) {

        String override = (String) prefs.getOverrides().get(key);
        if(override != null) {
            try {
                return Long.parseLong(override);
            } catch (NumberFormatException e) {
                //purge it
                Map<String, String> filterCache = prefs.getOverrides();
                filterCache.remove(key);
                prefs.setOverrides(filterCache);
            }
        }
        // The activated value wins and the default is the fallback. A key missing from both yields 0.
        return remoteconfig.RemoteConfig.getInstance().getLong(key);
    }

    public long getLong(FeatureFlag flag) {
        return getLong(flag.toString());
    }

    public String getRemoteString(String key) {
        return remoteconfig.RemoteConfig.getInstance().getString(key);
    }

    /**
     * Returns null both when the snapshot holds no value and when conversion throws; a thrown
     * exception is logged and passed to CoreApplication.onError, not propagated.
     */
    public <T> T getValue(DataSnapshot snapshot, Class<T> clazz) {
        try {
            return snapshot.getValue(clazz);
        } catch (Exception e) {
            android.util.Log.w("w0", "Exception: " + e);
            CoreApplication.instance.onError(e);
        }
        return null;
    }

    /**
     * Same contract as getValue for generic targets described by a GenericTypeIndicator.
     */
    public <T> T getTyped(DataSnapshot snapshot, GenericTypeIndicator<T> typeIndicator) {
        try {
            return (T) snapshot.getValue(typeIndicator);
        } catch (Exception e) {
            android.util.Log.w("w0", "Exception: " + e);
            CoreApplication.instance.onError(e);

            Locale myLocale = CoreApplication.locale;

            return null;
        }
    }

    public void logEvent(String event, Bundle bundle) {

        // analytics is not assigned in this class; until some caller sets it, events are dropped.
        if (analytics != null) analytics.logEvent(event, bundle);
    }
}
