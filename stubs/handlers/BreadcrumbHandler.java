// Stand-in for Firebase Crashlytics' breadcrumb handler interface (what receives the analytics
// events that Crashlytics keeps as breadcrumbs), under the renamed name that the app calls.
package handlers;

/** Receives one analytics breadcrumb, as a JSON string. */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
