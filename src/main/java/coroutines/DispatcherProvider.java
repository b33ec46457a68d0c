package coroutines;

import java.util.concurrent.Executor;

/** The dispatchers launched work runs on. */
public final class DispatcherProvider {
    /** Default work: the background pool. */
    public static final Executor defaultDispatcher = CoroutineDispatchers.background;

    private DispatcherProvider() {
    }
}
