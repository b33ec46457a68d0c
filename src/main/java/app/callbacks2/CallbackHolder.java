/*
 * Wraps one CallbackDelegate in a public final field set once.
 */
package app.callbacks2;

import app.delegates.CallbackDelegate;

public class CallbackHolder {

    public final CallbackDelegate delegate;

    public CallbackHolder(CallbackDelegate delegate){
        this.delegate = delegate;
    }
}
