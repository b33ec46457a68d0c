package app.settings;

import app.util2.InputTypeResolver;

/**
 * Entry point of the application component to the stored string overrides (InputTypeResolver),
 * which LogoutTask keeps across a logout.
 */
public interface SettingsEntryPoint {
    InputTypeResolver cloudPreferences();
}
