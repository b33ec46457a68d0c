package localeupdate;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a locale: makes it the default and puts it in the configuration of the given context's
 * resources and of the application's.
 */
public class LocaleUpdater {

    public void update(Context context, Locale locale) {
        Locale.setDefault(locale);
        updateResources(context, locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            updateResources(appContext, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
