package messages;

/**
 * Asks the application to cancel its ongoing notification.
 */
public class NotificationCancelEvent {
}
