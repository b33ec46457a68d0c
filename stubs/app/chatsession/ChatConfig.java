// Stand-in for the Salesforce Live Agent chat SDK (not served by any registry): called members only.
package app.chatsession;

import java.util.ArrayList;
import java.util.List;

import app.chatfields.ChatRecord;
import app.chatfields.PreChatField;

/** Where a live-agent chat goes (organization, button, deployment, pod host) and what it sends first. */
public class ChatConfig {
    public final String organizationId;
    public final String buttonId;
    public final String deploymentId;
    public final String podHost;
    public final List<PreChatField> members;
    public final List<ChatRecord> messages;
    public final String visitorName;

    public ChatConfig(Builder builder, String visitorName) {
        this.organizationId = builder.organizationId;
        this.buttonId = builder.buttonId;
        this.deploymentId = builder.deploymentId;
        this.podHost = builder.podHost;
        this.members = builder.members;
        this.messages = builder.messages;
        this.visitorName = visitorName;
    }

    public static class Builder {
        public final String organizationId;
        public final String buttonId;
        public final String deploymentId;
        public final String podHost;
        /** The pre-chat fields. */
        public List<PreChatField> members = new ArrayList<>();
        /** The records found or created from them. */
        public List<ChatRecord> messages = new ArrayList<>();

        public Builder(String organizationId, String buttonId, String deploymentId, String podHost) {
            this.organizationId = organizationId;
            this.buttonId = buttonId;
            this.deploymentId = deploymentId;
            this.podHost = podHost;
        }
    }
}
