// Stand-in for Firebase Crashlytics' link to Google Analytics for Firebase (the analytics
// connector, its listener and the breadcrumb and event loggers), under the renamed names that the
// app calls. Everything stays in memory.
package analytics;

import breadcrumbs.BlockingEventLogger;
import breadcrumbs.BreadcrumbSource;

import handlers.BreadcrumbHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Crashlytics' side of the analytics link: the breadcrumb handlers waiting for analytics, and the
 * breadcrumb source and event logger once analytics is there.
 */
public class AnalyticsDeferredProxy {
    public final List<BreadcrumbHandler> pendingHandlers = new ArrayList<>();
    public BreadcrumbSource breadcrumbSource;
    public BlockingEventLogger eventLogger;
}
