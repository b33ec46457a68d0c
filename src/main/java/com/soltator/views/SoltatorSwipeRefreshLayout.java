package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container whose refresh state can be set before it is laid out: the spinner
 * state is applied once the view is attached (setRefreshing is ignored by the library before).
 */
public class SoltatorSwipeRefreshLayout extends SwipeRefreshLayout {
    public boolean inRefreshState;

    public SoltatorSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SoltatorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInRefreshState(final boolean refreshing) {
        inRefreshState = refreshing;
        if (isAttachedToWindow()) {
            setRefreshing(refreshing);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setRefreshing(inRefreshState);
                }
            });
        }
    }

    public boolean isInRefreshState() {
        return inRefreshState || isRefreshing();
    }
}
