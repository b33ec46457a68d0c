package widgets;

/**
 * Listeners of panels that switch on and off on the review screen.
 */
public final class Switches {

    private Switches() {
    }

    /** Told when a panel (the flavour list) shows or hides; does nothing unless overridden. */
    public interface ToggleListener {
        default void onPanelToggled(boolean shown) {
        }
    }
}
