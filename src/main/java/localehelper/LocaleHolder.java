package localehelper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.util.Locale;

import localestore.LocaleSettings;
import localeupdate.LocaleUpdater;

/**
 * The app's locale: the one the user chose (stored in LocaleSettings) or the system's. Changing it
 * applies it at once; MyApplication sets up the one instance and its callbacks, which apply it to
 * every new activity and after configuration changes.
 */
public class LocaleHolder {
    /** The system locale when the process started. */
    public static final Locale defaultLocale = Locale.getDefault();

    public static LocaleHolder instance;

    public final LocaleSettings settings;
    public final LocaleUpdater updater;
    /** The current system locale. */
    public Locale locale = defaultLocale;

    public LocaleHolder(LocaleSettings settings, LocaleUpdater updater) {
        this.settings = settings;
        this.updater = updater;
    }

    public static LocaleHolder getInstance() {
        if (instance == null) {
            throw new IllegalStateException("LocaleHolder is not initialized yet");
        }
        return instance;
    }

    public Locale getLocale() {
        return settings.getLocale();
    }

    public String getLanguage() {
        return getLocale().getLanguage();
    }

    /** Chooses the locale of the given language and country, stops following the system's. */
    public void setLocale(Context context, String language, String country) {
        setLocale(context, new Locale(language, country));
    }

    /** Chooses the locale of the given language, stops following the system's. */
    public void setLanguage(Context context, String language) {
        setLocale(context, new Locale(language));
    }

    private void setLocale(Context context, Locale chosen) {
        settings.setStoredLocale(false);
        settings.setLocale(chosen);
        updater.update(context, chosen);
    }

    /** Applies the current locale to a new activity and reloads its title in it. */
    public void applyTo(Activity activity) {
        updater.update(activity, getLocale());
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            if (info.labelRes != 0) {
                activity.setTitle(info.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not a declared activity: its title stays as it is.
        }
    }

    /**
     * After a configuration change: remembers the system locale, follows it when so set, and
     * otherwise puts the chosen locale back.
     */
    @SuppressWarnings("deprecation")
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        locale = newConfig.locale;
        if (settings.hasStoredLocale()) {
            settings.setLocale(locale);
            updater.update(context, locale);
        } else {
            updater.update(context, getLocale());
        }
    }
}
