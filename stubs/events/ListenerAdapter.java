// Stand-in for Firebase Crashlytics' disabled breadcrumb source, under the renamed name that the
// app calls.
package events;

import breadcrumbs.BreadcrumbSource;

import handlers.BreadcrumbHandler;

/**
 * The breadcrumb source in place while analytics is not available: it keeps no handler, so the
 * handlers wait in the proxy's pending list until the real source takes them.
 */
public class ListenerAdapter extends BreadcrumbSource {
    @Override
    public synchronized void register(BreadcrumbHandler handler) {
    }
}
