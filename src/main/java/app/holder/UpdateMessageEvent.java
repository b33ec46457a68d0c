package app.holder;

/**
 * Carries a server message that asks the user to act (an update); MainActivity shows it in its
 * update dialog. ErrorInterceptor posts it for the 403 error codes 1 and 1138.
 */
public class UpdateMessageEvent {
    public final String message;

    public UpdateMessageEvent(String message) {
        this.message = message;
    }
}
