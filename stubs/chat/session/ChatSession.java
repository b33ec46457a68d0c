// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.session;

/** The chat session the presenters show. */
public class ChatSession {
}
