package app.ui.events;

/**
 * Asks the main screen to refresh its tabs.
 */
public class RefreshTabsEvent {
}
