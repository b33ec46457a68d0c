// Stand-in for Google Play services measurement internals (a server-set long flag; the measurement SDK is not on the
// class path). Without the flag service the flag is unset: 0.
package com.google.android.gms.internal.measurement;

/** Reads one long measurement flag. */
public final class zzph {
    private zzph() {
    }

    public static long zzc() {
        return 0L;
    }
}
