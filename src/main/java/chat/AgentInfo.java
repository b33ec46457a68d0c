/*
 * Agent details read from JSON by Gson; the key isTransferFailure maps to the field
 * transferFailure, and only the name has an accessor.
 */
package chat;

import com.google.gson.annotations.SerializedName;

public class AgentInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("showRichAvatar")
    private boolean showRichAvatar;
    @SerializedName("isTransferFailure")
    private boolean transferFailure;

    public String getName() {
        return name;
    }
}
