// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package zb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Watches whether the app is in the foreground, for the clients registered in q (AppStateMonitor). */
public class a_2 {
    public static a_2 instance;

    /** The registered clients. */
    public final List<WeakReference> q = new ArrayList<>();

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }
}
