package media;

import android.content.DialogInterface;

import analytics.Analytics;

/**
 * Dismiss listeners of the app's dialogs (merged under this name by the build); kind picks the
 * dialog. 1: the upselling screen's "leaving the cart" warning.
 */
public final class ImageSaver implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public ImageSaver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 1:
                // The warning closed (after Stay, Leave or a cancel); the screen logged its
                // showing, this logs its end.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Dismiss");
                return;
            default:
                throw new IllegalArgumentException("No action " + kind + " for " + target);
        }
    }
}
