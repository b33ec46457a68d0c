// Stand-in for the Salesforce Live Agent chat SDK (not served by any registry): called members only.
package app.chatsession;

import android.content.Context;

import com.soltator.CoreApplication;

import app.chathttp.ChatHttpClient;

/** What starting a live-agent chat needs: the configuration, where it runs, the start request and its HTTP client. */
public class ChatSession {
    public final ChatConfig config;
    public final Environment environment;
    public final StartRequest request;
    public final ClientProvider clientProvider;

    public ChatSession(Builder builder) {
        this.config = builder.config;
        this.environment = new Environment(CoreApplication.instance);
        this.request = new StartRequest(config);
        this.clientProvider = new ClientProvider(config);
    }

    /** The app context the session runs in. */
    public static class Environment {
        public final Context context;

        public Environment(Context context) {
            this.context = context;
        }
    }

    /** The request that opens a session for the configured button. */
    public static class StartRequest {
        public final ChatConfig config;

        public StartRequest(ChatConfig config) {
            this.config = config;
        }
    }

    /** Makes the HTTP client for the configured pod. */
    public static class ClientProvider {
        public final ChatConfig config;

        public ClientProvider(ChatConfig config) {
            this.config = config;
        }

        public ChatHttpClient create() {
            return new ChatHttpClient(config.podHost);
        }
    }

    public static class Builder {
        public ChatConfig config;

        public ChatSession build() {
            if (config == null) {
                throw new IllegalStateException("A chat configuration is needed");
            }
            return new ChatSession(this);
        }
    }
}
