/*
 * Holds the same Gson-bound session fields as ChatSessionConfig except items. User id, name and
 * sneak-peek flag have getters, while the nested idle-timeout object is bound but not exposed.
 */
package chat;

import com.google.gson.annotations.SerializedName;

public class ChatSessionInfo {
    @SerializedName("userId")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("sneakPeekEnabled")
    private boolean sneakPeekEnabled;
    @SerializedName("chasitorIdleTimeout")
    private IdleTimeoutConfig chasitorIdleTimeout;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public boolean isSneakPeekEnabled() {
        return sneakPeekEnabled;
    }

    public static class IdleTimeoutConfig {
        @SerializedName("isEnabled")
        private boolean enabled;
        @SerializedName("warningTime")
        private int warningTime;
        @SerializedName("timeout")
        private int timeout;
    }
}
