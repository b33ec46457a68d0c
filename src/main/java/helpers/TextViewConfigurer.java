package helpers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Shows an optional note with an optional action link under it (the carts overview's info text and
 * its "go to" link): both stay hidden while there is no note.
 */
public final class TextViewConfigurer {

    private TextViewConfigurer() {
    }

    public static void configure(Context context, CharSequence message, TextView infoView, TextView actionView, boolean showAction) {
        boolean hasMessage = context != null && !TextUtils.isEmpty(message);
        infoView.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        if (hasMessage) {
            infoView.setText(message);
        }
        actionView.setVisibility(hasMessage && showAction ? View.VISIBLE : View.GONE);
    }
}
