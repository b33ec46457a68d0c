// Stand-in for Firebase components' event handler (com.google.firebase.events.EventHandler),
// under the renamed name that the app's dispatch code calls.
package app.events;

/**
 * Receives the events published on the Firebase components' event bus.
 */
public interface RequestListener {
    void handle(RequestEvent event);
}
