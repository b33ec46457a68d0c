/*
 * Stateless Handler.Callback that always returns false, so every message falls through to the
 * Handler's own handleMessage.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;

public final class NoOpHandlerCallback implements Handler.Callback {

    public static final NoOpHandlerCallback INSTANCE = new NoOpHandlerCallback();

    @Override
    public final boolean handleMessage(Message message) {
        return false;
    }
}
