// Stand-in for the Salesforce Live Agent chat SDK (not served by any registry): called members only.
package app.launch;

import cart.CartNavigator;

/** What a chat launch needs once its pre-chat fields are ready: the screen, the caller's callback and the tab text. */
public class ChatLaunchArgs implements CartNavigator.LaunchHandler {
    public final Object activity;
    public final Object callback;
    public final Object tabText;

    public ChatLaunchArgs(Object activity, Object callback, Object tabText) {
        this.activity = activity;
        this.callback = callback;
        this.tabText = tabText;
    }
}
