package app.base;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Copies fields of a Facebook Graph "me" answer into the preferences.
 */
public final class FacebookUserFields {
    private FacebookUserFields() {
    }

    /**
     * Puts the profile's field under prefKey into the editor and returns the profile's returnField
     * (empty strings for missing fields), so two fields are stored per call.
     */
    public static String putAndGet(JSONObject profile, String field, SharedPreferences.Editor editor, String prefKey, String returnField) {
        editor.putString(prefKey, profile.optString(field));
        return profile.optString(returnField);
    }
}
