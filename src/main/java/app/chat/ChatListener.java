/*
 * Callbacks for session lifecycle, connection state, incoming messages, typing, joins and loaded
 * history.
 */
package app.chat;

import chatdata.ChatSession;
import messaging.MessageEvent;

public interface ChatListener {
    void onUserJoined(String s);

    void onSessionStarted(ChatSession session);

    void onConnectionChanged(boolean connected);

    void onClosed();

    void onMessageReceived(MessageEvent fetchedMessage);

    void onTyping(String s);

    void onHistoryLoaded(MessageEvent messages);
}
