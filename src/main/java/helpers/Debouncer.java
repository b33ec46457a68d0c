package helpers;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands typed text on once the typing pauses: each submitted text waits {@code delayMs}, and a
 * newer text replaces one still waiting; a text submitted as final (search pressed) goes on at
 * once. The callback runs on the main thread.
 */
public class Debouncer {

    /** Receives the text; {@code submitted} tells a final submit from a pause in typing. */
    public interface Callback {
        void onText(String text, boolean submitted);
    }

    /** A callback that only needs the text. */
    public interface Listener extends Callback {
        void onDebounced(String text);

        @Override
        default void onText(String text, boolean submitted) {
            onDebounced(text);
        }
    }

    public final long delayMs;
    public final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public Debouncer(long delayMs, Callback callback) {
        this.delayMs = delayMs;
        this.callback = callback;
    }

    public synchronized void submit(final String text, final boolean submitted) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                synchronized (Debouncer.this) {
                    if (pending == this) {
                        pending = null;
                    }
                }
                callback.onText(text, submitted);
            }
        };
        if (submitted) {
            handler.post(pending);
        } else {
            handler.postDelayed(pending, delayMs);
        }
    }

    /** Drops the text still waiting, if any. */
    public synchronized void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
