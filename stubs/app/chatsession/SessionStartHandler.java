// Stand-in for the Salesforce Live Agent chat SDK (not served by any registry): called members only.
package app.chatsession;

import app.chaterrors.SessionException;
import app.chathttp.ChatHttpClient;
import async.Deferred;

/** Passes the answer to a session start request on: the session on success, a SessionException (code 3) on failure. */
public class SessionStartHandler implements Deferred.ResultHandler, Deferred.ErrorHandler, Deferred.CompletionHandler {
    public final ChatSession.Environment environment;
    public final Deferred subject;
    public final ChatSession.StartRequest request;
    public final ChatHttpClient client;

    public SessionStartHandler(ChatSession.Environment environment, Deferred subject, ChatSession.StartRequest request, ChatHttpClient client) {
        this.environment = environment;
        this.subject = subject;
        this.request = request;
        this.client = client;
    }

    @Override
    public void handleResult(Deferred<?> deferred, Object value) {
        subject.setResult(value);
    }

    @Override
    public void handleError(Deferred<?> deferred, Throwable error) {
        subject.setError(new SessionException(3, environment.context, error));
    }

    @Override
    public void handleComplete(Deferred<?> deferred) {
    }
}
