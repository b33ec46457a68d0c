// Stand-in for Google Play services measurement internals (a server-set long flag; the measurement SDK is not on the
// class path). Without the flag service the flag is unset: 0.
package com.google.android.gms.internal.measurement;

/** Reads one long measurement flag. */
public final class zznl {
    private zznl() {
    }

    public static long zzd() {
        return 0L;
    }
}
