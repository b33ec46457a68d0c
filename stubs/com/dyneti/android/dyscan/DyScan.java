// Stand-in for DyScan's com.dyneti.android.dyscan.DyScan card scanner (the SDK is not served by any registry reached
// here). It keeps the key; no scanning is available.
package com.dyneti.android.dyscan;

import android.content.Context;

/**
 * Card scanner set-up.
 */
public class DyScan {
    private static String apiKey;

    public static void init(Context context, String key) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
