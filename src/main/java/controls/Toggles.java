package controls;

/**
 * Listeners of things that come and go on the review screen.
 */
public final class Toggles {

    private Toggles() {
    }

    /** Told when the soft keyboard shows or hides; does nothing unless overridden. */
    public interface ToggleListener {
        default void onKeyboardToggled(boolean visible) {
        }
    }
}
