package app.di;

import app.util2.DataCache;

/**
 * Entry point of the application component to the shared data cache (EngagementCardRepository).
 */
public interface CacheEntryPoint {
    DataCache dataCache();
}
