package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects an InjectableActivity3 (the notifications screen) as soon as it has a context.
 */
public class PriceAvailability2 implements OnContextAvailableListener {
    public final InjectableActivity3 activity;

    public PriceAvailability2(InjectableActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
