/*
 * Callbacks for changes to rooms, members and users, where a removed room is identified only by
 * its id.
 */
package app.chat;

import chatdata.ChatUser;
import chatdata.Member;
import chatdata.Room;

public interface ChatEventListener {
    void onRoomUpdated(Room room);

    void onMemberAdded(Member member);

    void onRoomRemoved(String id);

    void onUserUpdated(ChatUser user);
}
