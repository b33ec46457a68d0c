package app.di;

import app.util2.InputTypeResolver;

/**
 * Entry point of the application component to the preference reader that EngagementCardRepository
 * uses.
 */
public interface PreferencesEntryPoint {
    InputTypeResolver inputTypeResolver();
}
