// Stand-in for Twitter Kit's com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView (the SDK is not
// served by any registry).
package com.twitter.sdk.android.tweetcomposer.internal.util;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A scroll view that reports its vertical scroll position.
 */
public class ObservableScrollView extends ScrollView {
    /** Told the new scroll position (obfuscated ScrollViewListener). */
    public interface a_2 {
        void a(int scrollY);
    }

    private a_2 scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(a_2 listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.a(t);
        }
    }
}
