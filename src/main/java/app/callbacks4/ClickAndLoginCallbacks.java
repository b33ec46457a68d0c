package app.callbacks4;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.soltator.CoreApplication;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.settings.SettingsFragment;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserStoryWorker;

import app.base.FacebookUserFields;
import app.data.DaoProvider;
import app.discovery.FindFriendsFragment2;
import app.discovery.ReviewActionsFragment2;
import app.events.StoryDeletedEvent;
import app.feed.BaseFeedFragment;
import app.feed.StoryFragment;
import app.listeners.Refreshable;
import app.tasks.ResultListener;
import app.transport.PostedItemRecord;
import app.ui.ActivityFeedAdapter;
import app.util2.ClientState;
import app.util2.FacebookShareTask;
import app.util2.ImageUrls;
import app.util2.StoryConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * One instance serves several callback interfaces. Each callback casts target and payload to its
 * own expected types, so an instance must only be registered for the callback matching how it was
 * built.
 */
public final class ClickAndLoginCallbacks implements DbHelper.DbFunction, ResultListener, ClientState.RequestCallback, GraphRequest.GraphJSONObjectCallback, androidx.appcompat.widget.d0_2.a_2 {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ClickAndLoginCallbacks(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Saves the payload string under "gmail_access_token" before sign-in starts.
     * SharedPreferences.apply() updates the in-memory values at once, so startGoogleSignIn can
     * already read the token.
     */
    public void saveGmailToken() {
        final FindFriendsFragment2 self = (FindFriendsFragment2) this.target;
        String str = (String) payload;
        int i = FindFriendsFragment2.ZERO;
        Objects.requireNonNull(self);

        CoreApplication.instance.getPreferences().edit()
                .putString("gmail_access_token", str)
                .apply();

        self.startGoogleSignIn();
    }

    @Override
    public Object apply(Object sqLiteDatabase) {
        DbHelper helper = (DbHelper) this.target;
        PostedItemRecord item = (PostedItemRecord) this.payload;
        // Without a context id for the item, the answer is false and no query runs.
        Long num = helper.getContextId((SQLiteDatabase) sqLiteDatabase, item);

        Boolean result;
        if (num == null) {
            result = Boolean.FALSE;
        } else {
            // LIMIT 1 stops at the first match because only whether a row exists matters. For
            // example, context id 42 is bound as the string "42".
            Cursor cursor = helper.getDatabase().rawQuery(
                    "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                    new String[]{ num.toString() });
            result = (Boolean) DbHelper.withCursor(cursor, ImageSaver.HAS_ROW);
        }
        return result;
    }

    @Override
    public void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        // Kind 3 targets ReviewActionsFragment2. Every other kind targets SettingsFragment, and
        // both expect the AccessToken as payload.
        switch (this.kind) {
            case 3:
                final ReviewActionsFragment2 reviewActionsFragment2 = (ReviewActionsFragment2) this.target;
                final AccessToken accessToken = (AccessToken) this.payload;
                int i = ReviewActionsFragment2.DEFAULT_CODE;
                Objects.requireNonNull(reviewActionsFragment2);

                ActivityFeedAdapter.ShareTarget shareTarget = ActivityFeedAdapter.ShareTarget.FACEBOOK;

                // A null response skips storing the profile. The adapter below is still marked
                // loaded, so position 2 is redrawn even when the request returns nothing.
                if (jSONObject != null) {
                    android.content.SharedPreferences.Editor edit = CoreApplication.instance.getPreferences().edit();
                    String optString2 = jSONObject.optString("id");
                    edit.putString("facebook_user_lastname", FacebookUserFields.putAndGet(jSONObject, "first_name", edit, "facebook_user_name", "last_name"));
                    edit.putString("facebook_user_id", optString2);
                    edit.putString("facebook_user_locale", FacebookUserFields.putAndGet(jSONObject, "email", edit, "facebook_email", "locale"));
                    edit.putString("facebook_user_picture", jSONObject.optString("link"));
                    edit.putBoolean("publish_stream", false);
                    edit.apply();
                    accessToken.getToken();
                    // The account is linked only when linking was asked for, the response has an
                    // id, a user is signed in (id above zero) and the token is not empty.
                    if (reviewActionsFragment2.shouldLinkAccount && !TextUtils.isEmpty(optString2) && CoreApplication.getUserId() > 0 && !TextUtils.isEmpty(accessToken.getToken())) {
                        new FacebookShareTask().connect(reviewActionsFragment2.getResources(), reviewActionsFragment2.api, optString2, accessToken.getToken());
                    }

                    // The connected state changes only while a current token exists. A failing
                    // f_2.e() check marks the target disconnected and shows the error toast.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        if (AccessToken.getCurrentAccessToken() == null || androidx.core.widget.f_2.e()) {
                            reviewActionsFragment2.viewModel.setConnected(shareTarget, false);
                            CoreApplication.showToast(R.string.error);
                        } else {
                            reviewActionsFragment2.viewModel.setConnected(shareTarget, true);
                        }
                    }
                }
                ActivityFeedAdapter activityFeedAdapter = reviewActionsFragment2.adapter;
                activityFeedAdapter.loaded = true;
                activityFeedAdapter.notifyItemChanged(2);
                return;

            default:
                SettingsFragment settingsFragment3 = (SettingsFragment) this.target;
                AccessToken accessToken4 = (AccessToken) this.payload;
                int i4 = SettingsFragment.DEFAULT_CODE;
                Objects.requireNonNull(settingsFragment3);

                if (jSONObject != null) {
                    android.content.SharedPreferences.Editor edit = CoreApplication.instance.getPreferences().edit();
                    String optString2 = jSONObject.optString("id");
                    edit.putString("facebook_user_lastname", FacebookUserFields.putAndGet(jSONObject, "first_name", edit, "facebook_user_name", "last_name"));
                    edit.putString("facebook_user_id", optString2);
                    edit.putString("facebook_user_locale", FacebookUserFields.putAndGet(jSONObject, "email", edit, "facebook_email", "locale"));
                    edit.putString("facebook_user_picture", jSONObject.optString("link"));
                    edit.putBoolean("publish_stream", false);
                    edit.apply();
                    accessToken4.getToken();
                    jSONObject.optString("first_name");
                    jSONObject.optString("last_name");
                    // Unlike kind 3, this branch has no shouldLinkAccount condition and leaves the
                    // UI as it is.
                    if (!TextUtils.isEmpty(optString2) && CoreApplication.getUserId() > 0 && !TextUtils.isEmpty(accessToken4.getToken())) {
                        new FacebookShareTask().connect(settingsFragment3.getResources(), settingsFragment3.api, optString2, accessToken4.getToken());
                    }
                }
        }
    }

    /**
     * Returns true only for the edit and delete items, so other menu items go to any other
     * handler.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        BaseFeedFragment storyFragment = (StoryFragment) this.target;
        Story story = (Story) this.payload;
        int i = StoryFragment.DEFAULT_CODE;
        Objects.requireNonNull(storyFragment);

        int itemId = menuItem.getItemId();
        if (itemId == com.soltator.activityfeed.R.id.action_edit) {
            Intent intent = new Intent(storyFragment.activity,
                    PostUserStoryActivity.class);
            // The image URL is attached only when both the image and its location are present.
            if (story.getWineImage() != null && story.getWineImage().getLocation() != null) {
                intent.setData(Uri.parse(ImageUrls.toImageUrl(story.getWineImage().getLocation())));
            }
            intent.putExtra("story_id", story.getId());
            intent.putExtra("story_text", story.getText());
            storyFragment.activity.startActivity(intent);
            FragmentActivity fragmentActivity = storyFragment.activity;
            if (fragmentActivity instanceof Refreshable) {
                ((Refreshable) fragmentActivity).reload();
            }
            return true;
        } else if (itemId == com.soltator.activityfeed.R.id.action_delete) {
            long storyId = story.getId();

            // The story is removed locally first. Its feed entry disappears before the queued
            // server deletion runs.
            DaoProvider.getStoryDao().deleteByKey(storyId);

            int typeStory = StoryConstants.STORY_TYPE;

            p00.i_2 query = DaoProvider.getActivityDao().queryBuilder();
            p00.k_2 typeCondition = ActivityDao.Properties.Object_type.a(ActivityObjectType.story);
            p00.k_2[] idConditions = {ActivityDao.Properties.Object_id.a(storyId)};
            query.a.a(typeCondition, idConditions);
            query.j(1);
            Activity activity = (Activity) query.q();

            // The feed link row is looked up only when a story activity row was found. Each lookup
            // takes a single result.
            if (activity != null) {
                DaoProvider.getActivityDao().delete(activity);

                p00.i_2 query2 = DaoProvider.getViewToActivityDao().queryBuilder();
                p00.k_2 id = ViewToActivityDao.Properties.ActivityId.a(activity.getId());
                p00.k_2[] feed = {ViewToActivityDao.Properties.View.a(ViewToActivity.ViewType.FEED.number())};
                query2.a.a(id, feed);
                query2.j(1);

                ViewToActivity vta = (ViewToActivity) query2.q();

                if (vta != null) {
                    DaoProvider.getViewToActivityDao().delete(vta);
                }
            }

            // queue job
            HashMap<String, Object> map = new HashMap<>();
            // Every deletion uses the queue name "queue_user_story", and each request carries its
            // own story_id.
            map.put("story_id", storyId);
            androidx.work.b_2 data = new androidx.work.b_2(map);
            androidx.work.b_2.i(data);
            ConnectedWorker.enqueue("queue_user_story",
                    data,
                    DeleteUserStoryWorker.class,
                    w3.e_2.APPEND);

            // notify listeners
            StoryDeletedEvent storyDeletedEvent = g00.b_2.b().c(StoryDeletedEvent.class);
            // An event already held is extended, so one event can list several deleted ids.
            // Otherwise a new one starts with an empty list.
            if (storyDeletedEvent == null) {
                storyDeletedEvent = new StoryDeletedEvent(new ArrayList<>());
            }
            storyDeletedEvent.storyIds.add(storyId);
            g00.b_2.b().k(storyDeletedEvent);

            return true;
        } else {
            return false;
        }
    }
}
