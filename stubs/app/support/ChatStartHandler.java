// Stand-in for the Salesforce Live Agent chat SDK (not served by any registry): called members only.
package app.support;

import android.app.Activity;

import app.chatsession.ChatConfig;
import async.Deferred;
import cart.CartNavigator;

/**
 * Once a live-agent session started, opens the chat for the user. Without the chat UI SDK the
 * support chat page opens instead (CartNavigator's "chat" screen).
 */
public class ChatStartHandler implements Deferred.ResultHandler {
    public final CartNavigator.ChatCallback callback;
    public final ChatConfig config;
    public final Activity activity;
    public final String tabText;

    public ChatStartHandler(CartNavigator.ChatCallback callback, ChatConfig config, Activity activity, String tabText) {
        this.callback = callback;
        this.config = config;
        this.activity = activity;
        this.tabText = tabText;
    }

    @Override
    public void handleResult(Deferred<?> request, Object session) {
        CartNavigator.open(null, activity, "chat");
    }
}
