package app.listeners2;

import android.content.Context;

import backend.Settings;
import cache.Cache;
import javax.inject.Provider;
import metrics.MetricsRecorder;
import storage.Repository;
import synchronization.Guard;

import java.util.concurrent.Executor;

/**
 * Builds a new {@link EventUploader} from its nine providers on every {@link #get()} call.
 */
public final class ServiceFactory implements Provider {
    /**
     * Field order follows the EventUploader constructor arguments. Each provider is read only
     * inside get, never in the constructor.
     */
    public final Provider<Context> contextProvider;
    public final Provider<Settings> settingsProvider;
    public final Provider<Repository> repositoryProvider;
    public final Provider<ItemUpdater> listenerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Guard> trackerProvider;
    public final Provider<Cache> firstCacheProvider;
    public final Provider<Cache> secondCacheProvider;
    public final Provider<MetricsRecorder> configProvider;

    public ServiceFactory(Provider<Context> contextProvider,
                                  Provider<Settings> settingsProvider,
                                  Provider<Repository> repositoryProvider,
                                  Provider<ItemUpdater> listenerProvider,
                                  Provider<Executor> executorProvider,
                                  Provider<Guard> trackerProvider,
                                  Provider<Cache> firstCacheProvider,
                                  Provider<Cache> secondCacheProvider,
                                  Provider<MetricsRecorder> configProvider) {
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
     * new EventUploader. Sharing happens only where a provider itself returns the same instance.
     */
    @Override
    public Object get() {
        Context context = contextProvider.get();
        Settings settings = settingsProvider.get();
        Repository repository = repositoryProvider.get();
        ItemUpdater listener = listenerProvider.get();
        Executor executor = executorProvider.get();
        Guard tracker = trackerProvider.get();
        Cache first = firstCacheProvider.get();
        Cache second = secondCacheProvider.get();
        MetricsRecorder config = configProvider.get();

        return new EventUploader(context, settings, repository, listener, executor, tracker, first, second, config);
    }
}
