package localehelper;

import android.content.Context;
import android.content.res.Configuration;

/**
 * What LocaleComponentCallbacks does on a configuration change: lets the holder re-apply the
 * locale to the application.
 */
public class LocaleComponentHelper {
    public final LocaleHolder holder;
    public final Context context;

    public LocaleComponentHelper(LocaleHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    public void apply(Configuration newConfig) {
        holder.onConfigurationChanged(context, newConfig);
    }
}
