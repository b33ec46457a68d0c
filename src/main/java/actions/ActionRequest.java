package actions;

/**
 * A request made on a screen's behalf (for instance loading a comment thread); its listener is
 * told once it succeeded so the screen can swap its progress view for the content.
 */
public final class ActionRequest {
    private ActionRequest() {
    }

    /** Told when the request succeeded. */
    public interface Listener {
        void onSuccess();
    }
}
