package ui;

/**
 * Drives a screen's review loading: the screen is told through its callback while a load is in
 * progress (callers lock the controller around the change).
 */
public class ReviewController {
    /** What the screen shows while reviews load. */
    public interface Callback {
        void setInProgress(boolean inProgress);
    }

    public final Callback callback;

    public ReviewController(Callback callback) {
        this.callback = callback;
    }
}
