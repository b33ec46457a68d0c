// Stand-in for the support chat SDK's message event (a received message, or a page of loaded
// history), under the renamed name that the app's chat listener names.
package messaging;

/**
 * One message event of a chat session, as the chat SDK hands it to a session listener.
 */
public class MessageEvent {
}
