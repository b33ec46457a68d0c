// Stand-in for Firebase Crashlytics' link to Google Analytics for Firebase (the analytics
// connector, its listener and the breadcrumb and event loggers), under the renamed names that the
// app calls. Everything stays in memory.
package logging;

import android.os.Bundle;

import measurement.AnalyticsConnector;

/** Logs Crashlytics' events to analytics under the "clx" origin. */
public class AnalyticsEventLogger {
    public final AnalyticsConnector connector;

    public AnalyticsEventLogger(AnalyticsConnector connector) {
        this.connector = connector;
    }

    public void logEvent(String name, Bundle params) {
        connector.logEvent("clx", name, params);
    }
}
