// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package ic;

/** The transport that metrics go out through (FlgTransport), for one log source. */
public class a_2 {
    public final inject.Provider transportFactoryProvider;
    public final String logSourceName;

    public a_2(inject.Provider transportFactoryProvider, String logSourceName) {
        this.transportFactoryProvider = transportFactoryProvider;
        this.logSourceName = logSourceName;
    }
}
