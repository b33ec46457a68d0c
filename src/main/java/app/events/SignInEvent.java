package app.events;

/**
 * Posted when a sign-in succeeded, before the caller's listener is told.
 */
public class SignInEvent {
}
