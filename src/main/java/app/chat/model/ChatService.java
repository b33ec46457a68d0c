/*
 * Asynchronous chat backend API. Each call takes a request object and returns a Deferred holding
 * the typed response, such as a conversation, message list, room info, policy result or chat
 * state. Nothing in the interface requires one call to come before another. The only synchronous
 * member is getCallbacks, which returns the service's CallbackAdapter.
 */
package app.chat.model;

import async.Deferred;

import soltator.callbacks.CallbackAdapter;

import requests.ConversationInfoRequest;
import requests.CreateConversationRequest;
import requests.DeleteConversationRequest;
import requests.IdentityRequest;
import requests.ListMessagesRequest;
import requests.LoadChatStateRequest;
import requests.MarkReadRequest;
import requests.PolicyCheckRequest;
import requests.PostMessageRequest;
import requests.RoomInfoRequest;

import responses.ChatStateResponse;
import responses.Conversation;
import responses.ConversationInfoResponse;
import responses.MessageItem;
import responses.PolicyViolation;
import responses.PostMessageResponse;
import responses.RoomInfo;

import java.util.List;

public interface ChatService {
    Deferred<Conversation> createConversation(CreateConversationRequest conversation);

    /**
     * getSessionId and getUserId take the same IdentityRequest type and each return a single
     * String.
     */
    Deferred<String> getSessionId(IdentityRequest view);

    /**
     * Returns its value at once rather than through a Deferred, unlike the other members.
     */
    CallbackAdapter getCallbacks();

    Deferred<ChatStateResponse> loadChatState(LoadChatStateRequest request);

    Deferred<ConversationInfoResponse> loadConversationInfo(ConversationInfoRequest request);

    Deferred<String> getUserId(IdentityRequest banner);

    Deferred<PostMessageResponse> postMessage(PostMessageRequest message);

    Deferred<Void> deleteConversation(DeleteConversationRequest info);

    /**
     * Returns all matching items at once as a List, not one item at a time.
     */
    Deferred<List<MessageItem>> listMessages(ListMessagesRequest event);

    Deferred<PolicyViolation> checkPolicy(PolicyCheckRequest message);

    Deferred<Void> markRead(MarkReadRequest message);

    Deferred<RoomInfo> getRoomInfo(RoomInfoRequest cmd);
}
