/*
 * Serves four unrelated listener interfaces with one class, so one pair of stored objects can back
 * any of them. Each callback method casts source and state to the types it needs, so an instance
 * must be built with the pair that matches the callback it will receive, or the casts fail with
 * ClassCastException. prepareChatFields merges extra fields, builds chat records and a config, and
 * starts a chat session. resetItemState clears a feed badge. onComplete reports a task result to a
 * listener. onSuccess toggles the follow state of a friend.
 */
package app.tasks;

import android.app.Activity;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.workers.SendFriendActionWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import com.google.android.gms.common.api.ResolvableApiException;

import async.Deferred;

import app.chatsession.ChatConfig;

import app.chaterrors.SessionException;

import app.chatfields.ChatRecord;
import app.chatfields.PreChatField;

import app.chathttp.ChatHttpClient;

import app.chatsession.ChatSession;
import app.chatsession.SessionStartHandler;

import app.feed.FeedAdapter;

import app.friends.FriendsAdapter;

import app.launch.ChatLaunchArgs;

import app.auth.ResultListener;

import app.network2.ApiProvider;

import cart.CartNavigator;
import app.support.ChatStartHandler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import analytics.Analytics;

import app.util2.BadgeUpdater;
import app.util2.GoogleSignInHelper2;
import app.util2.LoginGate;

import app.ui.TopStoryDelegate;

import app.validation.Checks;

public final class MultiCallback implements LoginGate.LoginCallback, OnCompleteListener, TopStoryDelegate.TopStoryListener, CartNavigator.ChatFieldsListener {
    /**
     * Holds a PreChatField list, a FeedAdapter, a ResultListener or a UserRelationship, depending
     * on which callback runs.
     */
    public final Object source;
    /**
     * Holds a ChatLaunchArgs, a BadgeHolder, an Activity or a FriendItem, paired with source in
     * the same order.
     */
    public final Object state;

    public MultiCallback(Object referenceArg, Object listenerArg) {
        this.source = referenceArg;
        this.state = listenerArg;
    }

    @Override
    public void prepareChatFields(Map fields) {
        List<PreChatField> chatFields = (List<PreChatField>) source;
        CartNavigator.LaunchHandler delegate = (CartNavigator.LaunchHandler) state;
        List<String> restrictedFields = CartNavigator.restrictedFieldNames;
        if (chatFields != null) {
            // A key that already names a field is skipped, so existing fields keep their values. A
            // new field uses the key both as its name and as its last argument. When chatFields is
            // null the merge is skipped and null is passed on unchanged.
            List<String> existingLabels = new ArrayList<>();
            for (PreChatField field : chatFields) {
                existingLabels.add(field.name); // Field name
            }
            for (Map.Entry entry : (Set<Map.Entry>) fields.entrySet()) {
                if (!existingLabels.contains(entry.getKey())) {
                    chatFields.add(new PreChatField((String) entry.getKey(), entry.getValue(), true, (String) entry.getKey()));
                }
            }
        }
        // The same state object is read both as the LaunchHandler and as ChatLaunchArgs. Its
        // callback, activity and tab text are only used by ChatStartHandler at the end.
        ChatLaunchArgs data = (ChatLaunchArgs) delegate;
        CartNavigator.ChatCallback object = (CartNavigator.ChatCallback) data.callback;
        Activity activity = (Activity) data.activity;
        String tabText = (String) data.tabText;
        ChatRecord.Builder caseBuilder = new ChatRecord.Builder();
        caseBuilder.showOnCreate = true;
        caseBuilder.transcriptField = "Case";
        CartNavigator.addEntityFields(chatFields, caseBuilder, true);
        Pattern hostPattern = Checks.HOST_PATTERN;
        caseBuilder.objectType = "Case";
        // The Case record is built first because the Contact builder copies caseEntity.objectType
        // as its link entity, joined through "ContactId".
        ChatRecord caseEntity = new ChatRecord(caseBuilder);
        ChatRecord.Builder contactBuilder = new ChatRecord.Builder();
        contactBuilder.showOnCreate = true;
        contactBuilder.transcriptField = "Contact";
        contactBuilder.linkEntityName = caseEntity.objectType;
        contactBuilder.linkEntityField = "ContactId";
        CartNavigator.addEntityFields(chatFields, contactBuilder, false);
        contactBuilder.objectType = "Contact";
        ChatRecord contactEntity = new ChatRecord(contactBuilder);
        // The lower-cased country code selects the button ID, so a country code of "DE" looks up
        // "de".
        String slug = ApiProvider.getCountryCode().toLowerCase();
        // Only the key "be" is qualified further with the language, giving "be_" followed by that
        // language.
        if ("be".equals(slug)) {
            slug = slug + "_" + ApiProvider.getLanguage();
        }
        String liveAgentButtonId = null;
        try {
            liveAgentButtonId = (String) ((HashMap) CartNavigator.buttonIds).get(slug);
        } catch (Exception ignored) {}
        // Fall back to the default button ID
        if (TextUtils.isEmpty(liveAgentButtonId)) {
            liveAgentButtonId = (String) ((HashMap) CartNavigator.buttonIds).get("");
        }
        if (TextUtils.isEmpty(liveAgentButtonId) || TextUtils.isEmpty("YOUR_ORGANIZATION_ID")
                || TextUtils.isEmpty("YOUR_DEPLOYMENT_ID") || TextUtils.isEmpty("d.la2-c2-ia2.salesforceliveagent.com")) {
            // Returning here starts no chat and invokes no callback.
            return;
        }
        ChatConfig.Builder chatConfigBuilder = new ChatConfig.Builder("YOUR_ORGANIZATION_ID", liveAgentButtonId,
                "YOUR_DEPLOYMENT_ID", "d.la2-c2-ia2.salesforceliveagent.com");
        // The pre-chat fields become the members, and the records are passed Contact first, then
        // Case.
        chatConfigBuilder.members = chatFields;
        chatConfigBuilder.messages = Arrays.asList(new ChatRecord[]{contactEntity, caseEntity});
        // These checks run on the builder's values before ChatConfig is constructed from it.
        Checks.requireValue(chatConfigBuilder.organizationId, "Organization ID");
        Checks.requireValue(chatConfigBuilder.buttonId, "Button ID");
        Checks.requireValue(chatConfigBuilder.deploymentId, "Deployment ID");
        Checks.requireHost(chatConfigBuilder.podHost);
        ChatConfig chatConfig = new ChatConfig(chatConfigBuilder, null);
        ChatSession.Builder vfInitBuilder = new ChatSession.Builder();
        vfInitBuilder.config = chatConfig;
        ChatSession initVisualForce = vfInitBuilder.build();
        // This deferred is handed to SessionStartHandler together with the session's environment,
        // request and HTTP client. The handler is registered as the result, error and completion
        // handler of the request's own deferred.
        Deferred initVisualForceSubject = new Deferred<>();
        try {
            ChatHttpClient accountObjectManager = initVisualForce.clientProvider.create();
            SessionStartHandler vfListener = new SessionStartHandler(initVisualForce.environment, initVisualForceSubject, initVisualForce.request, accountObjectManager);
            Deferred result = (Deferred) accountObjectManager.execute(initVisualForce.request, SessionException.class);
            result.addResultHandler(vfListener);
            result.addErrorHandler(vfListener);
            result.addCompletionHandler(vfListener);
        } catch (Exception e) {
            // If creating the client or sending the request throws, the subject is replaced by a
            // deferred already failed with a SessionException of code 3. The handler on the last
            // line is attached to whichever deferred is current.
            initVisualForceSubject = Deferred.ofError(new SessionException(3, initVisualForce.environment.context, null));
        }
        // ChatStartHandler is registered only as a result handler, so it runs only on a successful
        // start.
        initVisualForceSubject.addResultHandler(new ChatStartHandler(object, chatConfig, activity, tabText));
    }

    public void resetItemState() {
        FeedAdapter feedFragment = (FeedAdapter) source;
        RecyclerView.ViewHolder feedHolder = (FeedAdapter.BadgeHolder) state;
        int newBadgeCount = 0;
        // The count is zeroed on the adapter before the badge on this holder's item view is
        // redrawn with the same zero.
        feedFragment.badgeCount = newBadgeCount;
        BadgeUpdater.updateBadge(newBadgeCount, feedHolder.itemView, false);
    }

    @Override
    public void onComplete(Task it) {
        ResultListener listener = (ResultListener) source;
        Activity activity = (Activity) state;
        GoogleSignInHelper2 instance = GoogleSignInHelper2.instance;

        // On failure, a ResolvableApiException starts its resolution on the activity with request
        // code 779. Any other exception is only logged. onFailure is still called in both cases,
        // even after a resolution has started.
        if (it.isSuccessful()) {
            listener.onSuccess();
        } else {
            Exception exception = it.getException();
            if (exception instanceof ResolvableApiException) {
                ResolvableApiException apiException = (ResolvableApiException) exception;
                try {
                    apiException.startResolutionForResult(activity, 779);
                } catch (IntentSender.SendIntentException e) {
                    Log.e("x0", "Failed to send resolution.", e);
                }
            } else {
                Log.w("x0", "Save failed");
            }
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess() {
        UserRelationship userRelationship = (UserRelationship) source;
        FriendsAdapter.FriendItem holder = (FriendsAdapter.FriendItem) state;
        // && binds tighter than ||, so this reads as: requested || (not followed && visibility
        // authorized). For example, requested false, followed false and authorized means the flag
        // becomes true and REQUESTED is sent; a second tap sees requested true, clears it and
        // sends UNREQUEST.
        if (userRelationship != null && (userRelationship.getFollow_requested() || !userRelationship.getIs_followed_by_me()
                && UserVisibility.authorized.equals(holder.user.getVisibility()))) {
            // A follow of a private user is a request until they allow it; a tap on it withdraws it.
            userRelationship.setFollow_requested(!userRelationship.getFollow_requested());
            SendFriendActionWorker.enqueue(holder.getId(), userRelationship.getFollow_requested()
                    ? SendFriendActionWorker.Action.REQUESTED : SendFriendActionWorker.Action.UNREQUEST);
        } else if (userRelationship != null) {
            // The flag is flipped first, and the check below reads the new value: the change is
            // sent to the worker and moves the follower count; null statistics leave the count as it is.
            userRelationship.setIs_followed_by_me(!userRelationship.getIs_followed_by_me());
            UserStatistics userStatistics = holder.getStatistics();
            // For example, followed true flips to false, which sends UNFOLLOW and moves the count
            // from 10 to 9. Only this unfollow path is tracked in analytics.
            if (!userRelationship.getIs_followed_by_me()) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Unfollow");
                SendFriendActionWorker.enqueue(holder.getId(), SendFriendActionWorker.Action.UNFOLLOW);
                if (userStatistics != null) {
                    userStatistics.setFollowers_count(userStatistics.getFollowers_count() - 1);
                }
            } else {
                SendFriendActionWorker.enqueue(holder.getId(), SendFriendActionWorker.Action.FOLLOW);
                if (userStatistics != null) {
                    userStatistics.setFollowers_count(userStatistics.getFollowers_count() + 1);
                }
            }
        }
    }
}
