package subscriptions;

import android.view.ViewGroup;

/**
 * The view group in which the club subscription success screen bursts its particles.
 */
public class SuccessEvent {
    public final ViewGroup payload;

    public SuccessEvent(ViewGroup payload) {
        this.payload = payload;
    }
}
