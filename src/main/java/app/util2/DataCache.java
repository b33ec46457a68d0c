package app.util2;

/**
 * The app-wide cache object the remote config accessor (EngagementCardRepository) is built with;
 * one per process, made by the application component.
 */
public class DataCache {
}
