// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), under the renamed
// names that the app calls. It never fetches: the values are the in-app defaults (read from the
// defaults XML) and whatever was activated in memory.
package remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.abt.AbtException;
import com.google.firebase.abt.FirebaseABTesting;

import nc.d_2;
import nc.e_2;
import nc.h_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The remote config client (FirebaseRemoteConfig): default values, activated values and the
 * settings. A value comes from the activated ones, else from the defaults.
 */
public class RemoteConfig {
    public static RemoteConfig instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Map<String, String> defaults = Collections.synchronizedMap(new HashMap<String, String>());
    public final Map<String, String> activated = Collections.synchronizedMap(new HashMap<String, String>());
    /** Values fetched and not yet activated; the stand-in fetches none. */
    public final d_2 fetchedConfigsCache = new d_2(new h_2(ActivityThread.currentApplication(), "frc_fetch.json"));
    public final FirebaseABTesting firebaseAbt = new FirebaseABTesting();
    public volatile RemoteConfigSettings settings = new RemoteConfigSettings(new RemoteConfigSettings.Builder(), null);

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /**
     * Reads the defaults from an XML resource in the
     * &lt;defaultsMap&gt;&lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt;&lt;/defaultsMap&gt; format.
     */
    public void setDefaults(int resourceId) {
        Context context = ActivityThread.currentApplication();
        Map<String, String> read = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            read.put(key, value);
                        } else {
                            Log.w("RemoteConfig", "An entry in the defaults XML lacks a key or a value");
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (Exception e) {
            Log.w("RemoteConfig", "Could not read the defaults XML", e);
        } finally {
            parser.close();
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(read);
        }
    }

    /** Fetches new values when the last fetch is older than the expiration; nothing comes back. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /**
     * Makes the fetched values the active ones and their experiments the running ones; true when
     * there were fetched values.
     */
    public synchronized Task<Boolean> activate() {
        e_2 container = fetchedConfigsCache.c.isSuccessful() ? fetchedConfigsCache.c.getResult() : null;
        if (container == null) {
            return Tasks.forResult(false);
        }
        synchronized (activated) {
            activated.clear();
            activated.putAll(container.configs);
        }
        fetchedConfigsCache.c = Tasks.forResult(null);
        try {
            firebaseAbt.replaceAllExperiments(toExperimentInfoMaps(container.d));
        } catch (JSONException | AbtException e) {
            Log.w("RemoteConfig", "Could not update ABT experiments.", e);
        }
        return Tasks.forResult(true);
    }

    /** Each experiment of the array as a map of its fields. */
    public static List<Map<String, String>> toExperimentInfoMaps(JSONArray experiments) throws JSONException {
        List<Map<String, String>> maps = new ArrayList<>();
        for (int index = 0; index < experiments.length(); index++) {
            JSONObject experiment = experiments.getJSONObject(index);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = experiment.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            maps.add(map);
        }
        return maps;
    }

    /** The value, or null when the key has none. */
    public String getValue(String key) {
        String value = activated.get(key);
        return value != null ? value : defaults.get(key);
    }

    /** The value, or "" when the key has none. */
    public String getString(String key) {
        String value = getValue(key);
        return value != null ? value : "";
    }

    /** The value as a number, or 0 when the key has none or it isn't a number. */
    public long getLong(String key) {
        String value = getValue(key);
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** True for the values true, 1, yes, y, on (any case); false otherwise. */
    public boolean getBoolean(String key) {
        String value = getValue(key);
        return value != null && value.trim().toLowerCase().matches("true|1|yes|y|on");
    }
}
