// Stand-in for Firebase Remote Config's fetch handler (ConfigFetchHandler), under the renamed names
// that the app calls: its constants and its metadata client. It never fetches.
package com.google.firebase.remoteconfig.internal;

/** The fetch handler. */
public class a_2 {
    /** The default minimum interval between fetches: 12 hours, in seconds. */
    public static final long i = 43200L;
    /** The back-off, in minutes, after successive throttled fetches. */
    public static final int[] j = {2, 4, 8, 16, 32, 64, 128, 256};

    public final b_2 g;

    public a_2(b_2 metadata) {
        this.g = metadata;
    }

    /** The response of one fetch. */
    public static class a_3 {
    }
}
