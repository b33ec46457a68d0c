// Stand-in for Google Play services measurement internals (the table of flag definitions; not served as public API).
package measurement;

import com.google.android.gms.internal.measurement.zznl;

/** The measurement flags that the app's suppliers read. */
public final class Defaults {
    /** A long flag read through the flag service's accessor. */
    public static final LazyKey<Long> longKey = new LazyKey<>(zznl::zzd);

    private Defaults() {
    }
}
