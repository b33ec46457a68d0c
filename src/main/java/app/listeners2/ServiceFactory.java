package app.listeners2;

import android.content.Context;

import backend.Settings;
import cache.Cache;
import di.Provider;
import storage.Config;
import storage.Repository;
import tracking.EventTracker;

import java.util.concurrent.Executor;

/**
 * Builds a new {@link ShoppingService} from its nine providers on every {@link #get()} call.
 */
public final class ServiceFactory implements Provider {
    /**
     * Field order follows the ShoppingService constructor arguments. Each provider is read only
     * inside get, never in the constructor.
     */
    public final Provider<Context> contextProvider;
    public final Provider<Settings> settingsProvider;
    public final Provider<Repository> repositoryProvider;
    public final Provider<ItemUpdater> listenerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<EventTracker> trackerProvider;
    public final Provider<Cache> firstCacheProvider;
    public final Provider<Cache> secondCacheProvider;
    public final Provider<Config> configProvider;

    public ServiceFactory(Provider<Context> contextProvider,
                                  Provider<Settings> settingsProvider,
                                  Provider<Repository> repositoryProvider,
                                  Provider<ItemUpdater> listenerProvider,
                                  Provider<Executor> executorProvider,
                                  Provider<EventTracker> trackerProvider,
                                  Provider<Cache> firstCacheProvider,
                                  Provider<Cache> secondCacheProvider,
                                  Provider<Config> configProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
        this.trackerProvider = trackerProvider;
        this.firstCacheProvider = firstCacheProvider;
        this.secondCacheProvider = secondCacheProvider;
        this.configProvider = configProvider;
    }

    /**
     * All nine providers are resolved in declaration order on every call, and each call builds a
     * new ShoppingService. Sharing happens only where a provider itself returns the same instance.
     */
    @Override
    public Object get() {
        Context context = contextProvider.get();
        Settings settings = settingsProvider.get();
        Repository repository = repositoryProvider.get();
        ItemUpdater listener = listenerProvider.get();
        Executor executor = executorProvider.get();
        EventTracker tracker = trackerProvider.get();
        Cache first = firstCacheProvider.get();
        Cache second = secondCacheProvider.get();
        Config config = configProvider.get();

        return new ShoppingService(context, settings, repository, listener, executor, tracker, first, second, config);
    }
}
