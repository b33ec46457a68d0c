/*
 * Holds the settings for a chat. Callers fill a mutable Builder and pass it to the ChatConfig
 * constructor, which copies its fields into final fields.
 */
package app.chat;

import chatdata.ChatMessage;
import chatdata.Participant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatConfig implements Serializable {
    public static class Builder {
        /**
         * Both lists start empty, so a config built without adding anything gets empty lists
         * rather than null.
         */
        public List<Participant> members = new ArrayList<>();
        public List<ChatMessage> messages = new ArrayList<>();
        public final String name;
        public String description;
        public final String id;
        public final String topic;

        public Builder(String id,
                       String name,
                       String topic,
                       String description) {
            this.name = name;
            this.description = description;
            this.id = id;
            this.topic = topic;
        }
    }
    public final String title;
    public final String id;
    public final String topic;
    public final String type;
    public final String uri;
    public final List<? extends Participant> members;
    public final List<? extends ChatMessage> messages;

    /**
     * The config keeps the builder's list objects themselves, so anything added to the builder
     * later also shows up here. name becomes title, and description becomes uri.
     */
    public ChatConfig(Builder builder) {
        this.id = builder.id;
        this.title = builder.name;
        this.topic = builder.topic;
        this.uri = builder.description;
        this.members = builder.members;
        this.messages = builder.messages;
        // Every config gets the fixed type "Visitor", whatever the builder held.
        this.type = "Visitor";
    }
}
