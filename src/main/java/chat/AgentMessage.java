/*
 * Agent chat message read by Gson from the text, name and agentId keys; each getter returns the
 * raw value, which is null when the key was absent.
 */
package chat;

import com.google.gson.annotations.SerializedName;

public class AgentMessage {
    @SerializedName("text")
    private String text;
    @SerializedName("name")
    private String name;
    @SerializedName("agentId")
    private String agentId;

    public String getAgentId() {
        return agentId;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
