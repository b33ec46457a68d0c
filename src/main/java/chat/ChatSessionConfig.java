/*
 * Holds chat session details that Gson reads from the JSON keys named in the annotations: user id,
 * display name, sneak-peek flag, idle-timeout settings and items. Fields absent from the JSON keep
 * their Java defaults of null or false.
 */
package chat;

import com.google.gson.annotations.SerializedName;

public class ChatSessionConfig {
    @SerializedName("userId")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("sneakPeekEnabled")
    private boolean sneakPeekEnabled;
    @SerializedName("chasitorIdleTimeout")
    private IdleTimeoutSettings chasitorIdleTimeout;
    @SerializedName("items")
    private com.salesforce.android.chat.core.internal.chatbot.response.message.a_2 items;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public com.salesforce.android.chat.core.internal.chatbot.response.message.a_2 getItems() {
        return items;
    }

    public boolean isSneakPeekEnabled() {
        return sneakPeekEnabled;
    }

    /**
     * Holds the idle-timeout flag and two integer times, bound from the nested chasitorIdleTimeout
     * object; it declares no accessors.
     */
    public static class IdleTimeoutSettings {
        @SerializedName("isEnabled")
        private boolean enabled;
        @SerializedName("warningTime")
        private int warningTime;
        @SerializedName("timeout")
        private int timeout;
    }
}
