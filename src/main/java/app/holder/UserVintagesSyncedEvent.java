package app.holder;

/**
 * Posted when SyncUserVintagesJob has synced the user's wines up to the last page; the wine
 * list reloads.
 */
public class UserVintagesSyncedEvent {
}
