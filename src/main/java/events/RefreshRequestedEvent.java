package events;

/**
 * Asks a wine list screen to reload (pull to refresh).
 */
public class RefreshRequestedEvent {
}
