// Stand-in for Firebase Crashlytics' breadcrumb source interface (the deferred source that the
// Crashlytics-analytics link hands out), under the renamed name that the app calls.
package events;

import handlers.BreadcrumbHandler;

/**
 * Takes the handlers that receive analytics breadcrumbs.
 */
public interface ListenerHost {
    void addListener(BreadcrumbHandler listener);
}
