// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package ac;

import com.google.firebase.perf.config.RemoteConfigManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Resolves the SDK's settings from remote config and the device cache (ConfigResolver). */
public class c_2 {
    public static c_2 instance;

    public final RemoteConfigManager a = new RemoteConfigManager();
    public final DeviceCache c = new DeviceCache();

    public static synchronized c_2 e() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** The log source name cached on the device. */
    public jc.b_2<String> d(f_2 flag) {
        return new jc.b_2<>(c.values.get(flag.deviceCacheKey()));
    }

    /** Settings kept on the device between launches (DeviceCacheManager). */
    public static class DeviceCache {
        public final Map<String, String> values = Collections.synchronizedMap(new HashMap<String, String>());

        public void e(String key, String value) {
            values.put(key, value);
        }
    }
}
