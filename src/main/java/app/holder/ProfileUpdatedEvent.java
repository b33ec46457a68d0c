package app.holder;

/**
 * Posted when the user's profile (such as its background image) changed; the settings screen
 * redraws the profile header.
 */
public class ProfileUpdatedEvent {
}
