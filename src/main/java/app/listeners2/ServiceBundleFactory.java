/*
 * Implements the raw javax.inject Provider contract by keeping one provider per ServiceBundle
 * argument. None of the providers is resolved until get runs, so building the factory creates no
 * dependency.
 */
package app.listeners2;

import javax.inject.Provider;
import storage.Repository;
import synchronization.Guard;

import java.util.concurrent.Executor;

/**
 * Builds a new {@link ServiceBundle} from its four providers on every {@link #get()} call.
 */
public final class ServiceBundleFactory implements Provider {
    public final Provider<Executor> executorProvider;
    public final Provider<Repository> repositoryProvider;
    public final Provider<ItemUpdater> listenerProvider;
    public final Provider<Guard> trackerProvider;

    public ServiceBundleFactory(Provider<Executor> executorProvider,
                                Provider<Repository> repositoryProvider,
                                Provider<ItemUpdater> listenerProvider,
                                Provider<Guard> trackerProvider) {
        this.executorProvider = executorProvider;
        this.repositoryProvider = repositoryProvider;
        this.listenerProvider = listenerProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Each call resolves all four providers in constructor order: executor, repository, updater,
     * guard. Because the Provider type is raw, the result comes back as Object and callers cast
     * it.
     */
    @Override
    public Object get() {
        Executor executor = executorProvider.get();
        Repository repository = repositoryProvider.get();
        ItemUpdater listener = listenerProvider.get();
        Guard tracker = trackerProvider.get();

        return new ServiceBundle(executor, repository, listener, tracker);
    }
}
