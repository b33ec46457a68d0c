// Stand-in for Firebase components' event (com.google.firebase.events.Event), under the renamed
// name that the app's dispatch code calls.
package app.events;

/**
 * An event published on the Firebase components' event bus.
 */
public class RequestEvent {
}
