/*
 * Pairs a ChatConfig with an Analytics instance for code that needs both.
 */
package app.chat;

import analytics.Analytics;

public class ChatController {
    public final Analytics analytics;
    public final ChatConfig config;

    public ChatController(ChatConfig config, Analytics analytics) {
        this.config = config;
        this.analytics = analytics;
    }
}
