// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.state;

/** Where a chat session is. */
public enum SessionState {
    Ready,
    Verification,
    Initializing,
    Connecting,
    InQueue,
    Connected,
    Ending,
    Disconnected
}
