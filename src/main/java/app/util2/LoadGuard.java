package app.util2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A one-at-a-time gate for reloads: tryAcquire() lets one reload in and refuses the others
 * until release() (the feed frees it when the reload's response arrives).
 */
public final class LoadGuard {
    private final AtomicBoolean busy = new AtomicBoolean(false);

    public boolean tryAcquire() {
        return busy.compareAndSet(false, true);
    }

    public void release() {
        busy.set(false);
    }

    public boolean isBusy() {
        return busy.get();
    }
}
