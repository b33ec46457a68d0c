package app.util2;

import android.os.Bundle;

import app.di.CacheEntryPoint;
import app.di.PreferencesEntryPoint;
import app.logging.Logger;
import app.logging.LoggerEntryPoint;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.soltator.CoreApplication;
import com.soltator.models.MarketBazooka;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Reads remote config values, with locally stored overrides taking precedence, builds database
 * references, and reads snapshot values. Snapshot read failures are reported and returned as null.
 */
public class EngagementCardRepository {

    private static qa.h_2<List<MarketBazooka>> LIST_TYPE_TOKEN = new qa.h_2<List<MarketBazooka>>() {};
    private static qa.h_2<HashMap<String, List<String>>> FILTER_MAP_TOKEN = new qa.h_2<HashMap<String, List<String>>>() {};
    private static qa.h_2<Long> LONG_TYPE_TOKEN = new qa.h_2<Long>() {};

    public static EngagementCardRepository instance;
    public Action indexAction;
    public FirebaseAnalytics analytics;
    public qa.f_2 database;

    public Logger logger;
    public InputTypeResolver prefs;
    public DataCache cache;

    public EngagementCardRepository() {}

    public EngagementCardRepository(
            Logger logger,
            InputTypeResolver prefs,
            DataCache cache) {
        this.logger = logger;
        this.prefs = prefs;
        this.cache = cache;
    }

    /**
     * Builds the shared instance from the three entry points on the first call only. It is
     * synchronized so concurrent first calls create a single instance. Objects made directly with
     * the constructors are never stored here.
     */
    @Deprecated
    public static synchronized EngagementCardRepository getInstance() {
        if(instance == null) {
            Logger logger2 = ((LoggerEntryPoint) gx.c_2.k(CoreApplication.instance, LoggerEntryPoint.class)).logger();
            InputTypeResolver prefs2 = ((PreferencesEntryPoint) gx.c_2.k(CoreApplication.instance, PreferencesEntryPoint.class)).inputTypeResolver();
            DataCache cache2 = ((CacheEntryPoint) gx.c_2.k(CoreApplication.instance, CacheEntryPoint.class)).dataCache();
            instance = new EngagementCardRepository(logger2, prefs2, cache2);
        }
        return instance;
    }

    public synchronized void fetchRemoteConfig(boolean devMode) {
        mc.c_2 mcConfig = mc.c_2.c();
        // Dev mode passes an expiration of 0. Otherwise it passes 3600 (one hour).
        long cacheExpiration = devMode ? 0L : 3600L;

        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = mcConfig.g;
        b8.l_2 task = fetchHandler.e.b().m(fetchHandler.c, new ta.f_2(fetchHandler, cacheExpiration)).t(ia.a_2.a);
        if (task != null) {
            task.b(new b8.f_2<Void>() {
                @Override
                public void onComplete(b8.l_2<Void> task) {
                    // Fetched values are activated only after a successful fetch. If the fetch
                    // fails, nothing is activated.
                    if (task.s()) {
                        // activate the fetched values
                        mc.c_2.c().a();

                        // Logging every flag needs one lookup per FeatureFlag, so it runs on its
                        // own thread rather than inside the completion callback.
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

    public qa.c_2 getDatabaseReference(String path) {
        CoreApplication.instance.onLogEvent("DatabaseReference: " + path);


        qa.f_2 db = database;

        // Creates db.c at most once, under the db lock, so concurrent callers share it. database
        // must be set beforehand, and db.a must be non-null at that point.
        synchronized(db) {
            if (db.c == null) {
                Objects.requireNonNull(db.a);
                db.c = va.r_2.a(db.b, db.a, db);
            }
        }

        // The null check comes after the lazy setup, so a null path still triggers that setup and
        // is logged as "null".
        Objects.requireNonNull(path, "Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
        ya.j_2.b(path);
        va.h_2 ref = new va.h_2(path);
        return new qa.c_2(db.c, ref);
    }

    /**
     * An override wins only when prefs is set and holds a value for the key. Otherwise the remote
     * value is used, which is "" when neither remote source has the key.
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
     * The narrowing cast keeps the low 32 bits, so large values wrap. For example, 2147483648
     * becomes -2147483648.
     */
    public int getInt(FeatureFlag flag) {
        return (int) getLong(flag.toString());
    }

    public long getLong(String key) {

        // Unlike getString, this requires prefs to be non-null.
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
        nc.g_2 gConfig = mc.c_2.c().h;
        Long firstValue = nc.g_2.d(gConfig.c, key);
        long returnValue;
        // The first source wins and the second is the fallback. A key missing from both yields 0.
        if (firstValue != null) {
            gConfig.a(key, nc.g_2.b(gConfig.c));
            returnValue = firstValue;
        } else {
            Long secondValue = nc.g_2.d(gConfig.d, key);
            if (secondValue != null) {
                returnValue = secondValue;
            } else {
                nc.g_2.f(key, "Long");
                returnValue = 0l;
            }
        }
        return returnValue;
    }

    public long getLong(FeatureFlag flag) {
        return getLong(flag.toString());
    }

    /**
     * Same lookup order as getLong: first source, then second. A key missing from both yields "".
     */
    public String getRemoteString(String key) {
        nc.g_2 remoteConfig = mc.c_2.c().h;
        String returnValue;
        String firstValue = nc.g_2.e(remoteConfig.c, key);
        if (firstValue != null) {
            remoteConfig.a(key, nc.g_2.b(remoteConfig.c));
            returnValue = firstValue;
        } else {
            String secondValue = nc.g_2.e(remoteConfig.d, key);
            if (secondValue != null) {
                returnValue = secondValue;
            } else {
                nc.g_2.f(key, "String");
                returnValue = "";
            }
        }
        return returnValue;
    }

    /**
     * Never throws a conversion failure. It logs and reports the failure, then returns null, so
     * callers must handle null.
     */
    public <T> T getValue(d1.d_2 snapshot, Class<T> clazz) {
        try {
            return za.a_2.b(((db.i_2) snapshot.b).a.getValue(), clazz);
        } catch (Exception e) {
            android.support.v4.media.f_2.h("Exception: ", e, "w0");
            CoreApplication.instance.onError(e);
        }
        return null;
    }

    /**
     * The cast is unchecked. Any failure is logged and reported, and null is returned instead.
     */
    public <T> T getTyped(d1.d_2 snapshot, qa.h_2<T> typeIndicator) {
        try {
            return (T) snapshot.a(typeIndicator);
        } catch (Exception e) {
            android.support.v4.media.f_2.h("Exception: ", e, "w0");
            CoreApplication.instance.onError(e);

            Locale myLocale = CoreApplication.locale;

            return null;
        }
    }

    public void logEvent(String event, Bundle bundle) {

        // Events are dropped without notice while analytics is null.
        if (analytics != null) analytics.a.zzx(event, bundle);
    }
}
