/*
 * Failure listener for Deferred requests that passes every error to Logger.error and does nothing
 * else.
 */
package app.chat;

import async.Deferred;
import logging.Logger;

public class ErrorHandler implements Deferred.OnFailureListener {
    public ErrorHandler(ChatController controller) {
    }

    @Override
    public void onFailure(Deferred<?> request, Throwable error) {
        Logger.error(error);
    }
}
