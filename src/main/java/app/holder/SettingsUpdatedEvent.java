package app.holder;

/**
 * Posted when settings shown on the settings screen changed; the screen rebinds its rows.
 */
public class SettingsUpdatedEvent {
}
