package app.holder;

/**
 * Posted when a sync of the user's wines stopped before the last page (jobs still queued, or a
 * failure); the wine list reloads what it has.
 */
public class UserVintagesLoadedEvent {
}
