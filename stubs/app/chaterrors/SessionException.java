// Stand-in for the Salesforce Live Agent chat SDK (not served by any registry): called members only.
package app.chaterrors;

import android.content.Context;

/** A chat session could not start; code 3 = the chat server could not be reached. */
public class SessionException extends Exception {
    public final int code;
    public final Context context;

    public SessionException(int code, Context context, Throwable cause) {
        super("Chat session failed (" + code + ")", cause);
        this.code = code;
        this.context = context;
    }
}
