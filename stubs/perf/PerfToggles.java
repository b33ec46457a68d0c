// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package perf;

/** The two collection switches that follow the startup flag. */
public class PerfToggles {
    public final Toggle first = new Toggle();
    public final Toggle second = new Toggle();

    public static class Toggle {
        public boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
