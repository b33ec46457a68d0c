package registration;

/**
 * Posted when a new account was registered and its data scheduled for download.
 */
public class RegistrationCompleteEvent {
}
