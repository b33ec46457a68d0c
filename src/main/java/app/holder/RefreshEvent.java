package app.holder;

/**
 * Asks a preference detail screen to reload its data.
 */
public class RefreshEvent {
}
