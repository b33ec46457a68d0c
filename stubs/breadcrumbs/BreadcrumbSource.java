// Stand-in for Firebase Crashlytics' link to Google Analytics for Firebase (the analytics
// connector, its listener and the breadcrumb and event loggers), under the renamed names that the
// app calls. Everything stays in memory.
package breadcrumbs;

import handlers.BreadcrumbHandler;

import java.util.ArrayList;
import java.util.List;

/** Hands each analytics breadcrumb to the registered Crashlytics breadcrumb handlers. */
public class BreadcrumbSource {
    public final List<BreadcrumbHandler> handlers = new ArrayList<>();

    public synchronized void register(BreadcrumbHandler handler) {
        handlers.add(handler);
    }

    public void onBreadcrumb(String breadcrumb) {
        List<BreadcrumbHandler> current;
        synchronized (this) {
            current = new ArrayList<>(handlers);
        }
        for (BreadcrumbHandler handler : current) {
            handler.handleBreadcrumb(breadcrumb);
        }
    }
}
