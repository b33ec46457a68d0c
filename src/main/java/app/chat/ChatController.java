package app.chat;

import analytics.AnalyticsClient;

/**
 * Holds the config and analytics client it was built with, both final.
 */
public class ChatController {
    public final AnalyticsClient analytics;
    public final ChatConfig config;

    public ChatController(ChatConfig config, AnalyticsClient analytics) {
        this.config = config;
        this.analytics = analytics;
    }
}
