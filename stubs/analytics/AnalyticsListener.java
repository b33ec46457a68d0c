// Stand-in for Firebase Crashlytics' link to Google Analytics for Firebase (the analytics
// connector, its listener and the breadcrumb and event loggers), under the renamed names that the
// app calls. Everything stays in memory.
package analytics;

import android.os.Bundle;

import breadcrumbs.BlockingEventLogger;
import breadcrumbs.BreadcrumbSource;

/** Receives analytics events: app exceptions go to the event logger, the rest become breadcrumbs. */
public class AnalyticsListener {
    public BreadcrumbSource breadcrumbSource;
    public BlockingEventLogger eventLogger;

    public void onEvent(String name, Bundle params) {
        if ("_ae".equals(name)) {
            if (eventLogger != null) {
                eventLogger.onEventLogged(name);
            }
        } else if (breadcrumbSource != null) {
            breadcrumbSource.onBreadcrumb("$A$:" + name + (params != null ? params.toString() : ""));
        }
    }
}
