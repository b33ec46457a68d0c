// Stand-in for an internal class of ML Kit common (com.google.android.gms.internal.mlkit_common, ML Kit is not served
// by any registry reached here): one logger per ML Kit component, made on first use by name.
package com.google.android.gms.internal.mlkit_common;

import java.util.HashMap;
import java.util.Map;

/**
 * The logger of one ML Kit component.
 */
public class zzlw {
    private static final Map<String, zzlw> LOGGERS = new HashMap<>();

    public final String component;

    private zzlw(String component) {
        this.component = component;
    }

    public static synchronized zzlw zzb(String component) {
        zzlw logger = LOGGERS.get(component);
        if (logger == null) {
            logger = new zzlw(component);
            LOGGERS.put(component, logger);
        }
        return logger;
    }
}
