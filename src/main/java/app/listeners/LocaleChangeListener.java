/*
 * Applies a new app language when the "localeCode" preference changes, then recreates the profile
 * activity so it redraws in that language; other keys are ignored.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.soltator.activities.NewProfileActivity;

import localehelper.LocaleHolder;

public final class LocaleChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final NewProfileActivity activity;

  @Override
  public final void onSharedPreferenceChanged(final SharedPreferences preferences, final String key) {
    NewProfileActivity activity = this.activity;
    if ("localeCode".equals(key)) {
      final String localeCode = preferences.getString("localeCode", "en");
      // "pt_BR" splits into two parts and sets language and region; "en", or a code with more than
      // one underscore, sets only the first part as the language.
      String[] codeParts = localeCode.split("_");
      if (codeParts.length == 2) {
        LocaleHolder.getInstance().setLocale(activity, codeParts[0], codeParts[1]);
      } else {
        LocaleHolder.getInstance().setLanguage(activity, codeParts[0]);
      }
      activity.recreate();
    }
  }

  public LocaleChangeListener(NewProfileActivity activity) {
    this.activity = activity;
  }
}
