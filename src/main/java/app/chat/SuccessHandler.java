/*
 * Success listener for a Deferred request whose result is expected to be a ChatClient. It reports
 * the CHAT_RESPONSE_INITIALIZED_CLIENT event.
 */
package app.chat;

import async.Deferred;
import ui.EventReporter;

public class SuccessHandler implements Deferred.OnSuccessListener {
    public SuccessHandler(ChatController controller) {
    }

    @Override
    public void onSuccess(Deferred request, Object o) {
        // Throws ClassCastException if the result is not a ChatClient. A null result passes the
        // cast.
        ChatClient client = (ChatClient) o;
        EventReporter.report("CHAT_RESPONSE_INITIALIZED_CLIENT");

    }
}
