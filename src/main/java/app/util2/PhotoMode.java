package app.util2;

import android.content.Context;

/**
 * The app-wide local store handed to the content repository and the wine page's view model;
 * one per process, made by the application component for the application context.
 */
public class PhotoMode {
    public final Context context;

    public PhotoMode(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The app's stored setting under the key, as text ("us" for pref_key_country, "true" for a
     * flag), or null when nothing is stored. Content widgets compare their conditions with it.
     */
    public String getValue(String key) {
        if (key == null) {
            return null;
        }
        Object value = context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).getAll().get(key);
        return value != null ? String.valueOf(value) : null;
    }
}
