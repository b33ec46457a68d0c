/*
 * Reads preferences from the CoreApplication singleton, so CoreApplication.instance must be set
 * before this is built; each construction writes the same value again.
 */
package app.holder;

import preferences.PreferenceUtils;

import com.soltator.CoreApplication;

/**
 * Sets the "start_main_activity" flag when created.
 */
public class StartupPreferenceSetter {

   public StartupPreferenceSetter() {
      PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), "start_main_activity", true);
   }
}
