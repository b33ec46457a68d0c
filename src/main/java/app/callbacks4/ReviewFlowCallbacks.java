package app.callbacks4;

import com.google.android.gms.tasks.OnCompleteListener;

/** Callbacks of the in-app review flow. */
public final class ReviewFlowCallbacks {
    /**
     * The review flow ended. Play tells nothing about whether a review was written (by design),
     * so there is nothing to do.
     */
    public static final OnCompleteListener<Void> LAUNCHED = task -> {
    };

    private ReviewFlowCallbacks() {
    }
}
