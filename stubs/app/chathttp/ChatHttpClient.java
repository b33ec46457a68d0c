// Stand-in for the Salesforce Live Agent chat SDK (not served by any registry): called members only.
package app.chathttp;

import java.io.IOException;

import async.Deferred;

/**
 * Sends chat requests to the live-agent pod. The stand-in has no chat server to reach: every
 * request fails with an IOException.
 */
public class ChatHttpClient {
    public final String podHost;

    public ChatHttpClient(String podHost) {
        this.podHost = podHost;
    }

    public Deferred<Object> execute(Object request, Class<?> errorType) {
        return Deferred.ofError(new IOException("No live-agent server at " + podHost));
    }
}
