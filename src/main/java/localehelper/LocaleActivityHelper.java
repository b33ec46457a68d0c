package localehelper;

import android.app.Activity;

/**
 * What LocaleActivityCallbacks does with each new activity: applies the holder's locale to it.
 */
public class LocaleActivityHelper {
    public final LocaleHolder holder;

    public LocaleActivityHelper(LocaleHolder holder) {
        this.holder = holder;
    }

    public void apply(Activity activity) {
        holder.applyTo(activity);
    }
}
