/*
 * Callbacks for a changed ClientState and for member changes.
 */
package app.chat;

import chatdata.ClientState;
import chatdata.MemberChange;

public interface RoomListener {
    void onRoomChanged(ClientState room);

    void onMemberChanged(MemberChange l);
}
