/*
 * Declares the client surface of a chat session. The with* methods register listeners and return a
 * ChatClient, so registrations can be chained. Room, member and notification operations return a
 * Deferred that completes later, while getSession and disconnect act at once.
 */
package app.chat;

import async.Deferred;

import chatdata.ChatUser;
import chatdata.ClientState;
import chatdata.Member;
import chatdata.Room;
import chatdata.RoomDetails;

public interface ChatClient {
    ChatClient withErrorListener(RoomListener listener);

    ChatClient withUserListener(ResultListener listener);

    ChatClient withSessionListener(ChatListener listener);

    void disconnect();

    ChatClient withRoomListener(ChatEventListener listener);

    Deferred<RoomDetails> fetchRoom(String id);

    Deferred<Void> removeMember(Member.Update member);

    Deferred<Void> createRoom(ChatUser.Update room);

    ClientState getSession();

    ChatClient withProgressListener(ProgressListener listener);

    Deferred<Void> setNotifications(boolean enabled);

    Deferred<Void> updateRoom(Room.Update room);

    ChatClient withMessageListener(MessageListener listener);

    Deferred<Void> leaveRoom(String reason);
}
