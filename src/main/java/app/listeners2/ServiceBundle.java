/*
 * Groups an executor, a repository, an item updater and a guard in final fields so they travel as
 * one object.
 */
package app.listeners2;

import storage.Repository;
import synchronization.Guard;

import java.util.concurrent.Executor;

/**
 * Holds the executor, repository, item updater and tracker handed in by {@link ServiceBundleFactory}.
 */
public class ServiceBundle {
    public final Executor executor;
    public final Repository repository;
    /**
     * UiCallbacks.execute hands each repository record to this updater.
     */
    public final ItemUpdater listener;
    public final Guard tracker;

    public ServiceBundle(Executor executor,
                                 Repository repository,
                                 ItemUpdater listener,
                                 Guard tracker) {
        this.executor = executor;
        this.repository = repository;
        this.listener = listener;
        this.tracker = tracker;
    }
}
