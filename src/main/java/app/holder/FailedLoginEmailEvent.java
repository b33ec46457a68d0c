package app.holder;

/**
 * Posted when an email sign-in that asked for it was refused; carries the email address tried.
 */
public class FailedLoginEmailEvent {
    public final String email;

    public FailedLoginEmailEvent(String email) {
        this.email = email;
    }
}
