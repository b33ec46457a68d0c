package events;

/**
 * Posted when a sign-in finished outside the social flows; the product showcase goes on to the
 * main screen.
 */
public class LoginCompleteEvent {
}
