/*
 * Bundles several unrelated callbacks into one class: a Gmail token save, a database existence
 * check, a Facebook Graph profile callback and a story popup-menu handler. Each callback method
 * casts the shared target and payload fields to the types it needs, so the creator must pair the
 * instance with the matching callback. Only the Graph callback reads kind. Results flow into
 * shared preferences, greenDAO tables, a WorkManager queue and a sticky EventBus event.
 */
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
import com.soltator.settings.SettingsFragment2;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserStoryWorker;

import app.base.FacebookUserFields;
import database.DaoProvider;
import app.discovery.FindFriendsFragment2;
import app.discovery.ReviewActionsFragment2;
import app.holder.LongListHolder;
import app.discovery.BaseFeedFragment;
import app.feed.StoryFragment;
import app.listeners.Refreshable;
import app.tasks.ResultListener;
import transport.PostedItemRecord;
import app.ui.ActivityFeedAdapter;
import app.util2.GoogleConnector;
import app.util2.FacebookShareTask;
import app.util2.ImageUrls;
import app.util2.StoryConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import soltator.web.app.R;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ClickAndLoginCallbacks implements DbHelper.DbFunction, ResultListener, GoogleConnector.Callback, GraphRequest.GraphJSONObjectCallback, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    /**
     * Object the callback acts on; its required type depends on which interface method is invoked
     * on this instance.
     */
    public final Object target;
    public final Object payload;
    /**
     * Read only by onCompleted, where 3 selects the review-actions branch and any other value the
     * settings branch.
     */
    public final int kind;

    public ClickAndLoginCallbacks(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Stores the payload string under gmail_access_token, then starts Google sign-in on the target
     * fragment; apply() queues the preference write without blocking.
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
        // Returns Boolean.FALSE when no context id resolves for the record; otherwise returns
        // whether at least one events row has that context id. The check runs on
        // helper.getDatabase() rather than on the database argument.
        DbHelper helper = (DbHelper) this.target;
        PostedItemRecord item = (PostedItemRecord) this.payload;
        Long num = helper.getContextId((SQLiteDatabase) sqLiteDatabase, item);

        Boolean result;
        if (num == null) {
            result = Boolean.FALSE;
        } else {
            Cursor cursor = helper.getDatabase().rawQuery(
                    "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                    new String[]{ num.toString() });
            // With LIMIT 1 the cursor holds zero or one row, so moveToNext() returning true means
            // a matching event exists.
            result = (Boolean) DbHelper.tryWithCursor(cursor, c -> ((Cursor) c).moveToNext());
        }
        return result;
    }

    @Override
    public void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        // Kind 3 targets ReviewActionsFragment2. Every other kind targets SettingsFragment2, and
        // both expect the AccessToken as payload.
        switch (this.kind) {
            case 3:
                final ReviewActionsFragment2 reviewActionsFragment2 = (ReviewActionsFragment2) this.target;
                final AccessToken accessToken = (AccessToken) this.payload;
                int i = ReviewActionsFragment2.DEFAULT_CODE;
                Objects.requireNonNull(reviewActionsFragment2);

                ActivityFeedAdapter.ShareTarget shareTarget = ActivityFeedAdapter.ShareTarget.FACEBOOK;

                // A null profile skips all preference writes and the share task, but the adapter
                // below is still marked loaded.
                if (jSONObject != null) {
                    android.content.SharedPreferences.Editor edit = CoreApplication.instance.getPreferences().edit();
                    String optString2 = jSONObject.optString("id");
                    edit.putString("facebook_user_lastname", FacebookUserFields.putAndGet(jSONObject, "first_name", edit, "facebook_user_name", "last_name"));
                    edit.putString("facebook_user_id", optString2);
                    edit.putString("facebook_user_locale", FacebookUserFields.putAndGet(jSONObject, "email", edit, "facebook_email", "locale"));
                    edit.putString("facebook_user_picture", jSONObject.optString("link"));
                    // publish_stream is reset to false on every successful profile fetch.
                    edit.putBoolean("publish_stream", false);
                    edit.apply();
                    accessToken.getToken();
                    // The share task runs only if the fragment's profile was modified, the profile
                    // id is non-empty, the app user id is positive and the token is non-empty.
                    if (reviewActionsFragment2.profileModified && !TextUtils.isEmpty(optString2) && CoreApplication.getAppUserId() > 0 && !TextUtils.isEmpty(accessToken.getToken())) {
                        new FacebookShareTask().execute(reviewActionsFragment2.getResources(), reviewActionsFragment2.api, optString2, accessToken.getToken());
                    }

                    // The connected state changes only while a current token exists. An expired
                    // token marks the target disconnected and shows the error toast.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired()) {
                            reviewActionsFragment2.viewModel.setRatingFlag(shareTarget, false);
                            CoreApplication.showToast(R.string.error);
                        } else {
                            reviewActionsFragment2.viewModel.setRatingFlag(shareTarget, true);
                        }
                    }
                }
                // Runs for both null and non-null profiles: it flags the adapter as loaded and
                // redraws only the item at position 2.
                ActivityFeedAdapter activityFeedAdapter = reviewActionsFragment2.adapter;
                activityFeedAdapter.loaded = true;
                activityFeedAdapter.notifyItemChanged(2);
                return;

            default:
                SettingsFragment2 settingsFragment3 = (SettingsFragment2) this.target;
                AccessToken accessToken4 = (AccessToken) this.payload;
                int i4 = SettingsFragment2.DEFAULT_CODE;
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
                    // Unlike kind 3, this branch does not check profileModified and touches no
                    // adapter.
                    if (!TextUtils.isEmpty(optString2) && CoreApplication.getAppUserId() > 0 && !TextUtils.isEmpty(accessToken4.getToken())) {
                        new FacebookShareTask().execute(settingsFragment3.getResources(), settingsFragment3.api, optString2, accessToken4.getToken());
                    }
                }
        }
    }

    /**
     * The edit item opens the story editor, and the delete item removes the story locally and
     * queues its remote deletion. Any other item returns false, leaving it unhandled here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        StoryFragment storyFragment = (StoryFragment) this.target;
        Story story = (Story) this.payload;
        int i = StoryFragment.DEFAULT_CODE;
        Objects.requireNonNull(storyFragment);

        int itemId = menuItem.getItemId();
        if (itemId == com.soltator.activityfeed.R.id.action_edit) {
            Intent intent = new Intent(storyFragment.activity,
                    PostUserStoryActivity.class);
            // The intent carries image data only when both the image and its location exist;
            // otherwise the editor gets only the id and text extras.
            if (story.getWineImage() != null && story.getWineImage().getLocation() != null) {
                intent.setData(Uri.parse(ImageUrls.toImageUrl(story.getWineImage().getLocation())));
            }
            intent.putExtra("story_id", story.getId());
            intent.putExtra("story_text", story.getText());
            storyFragment.activity.startActivity(intent);
            FragmentActivity fragmentActivity = storyFragment.activity;
            // The reload is triggered as soon as the editor is launched, not when editing
            // finishes.
            if (fragmentActivity instanceof Refreshable) {
                ((Refreshable) fragmentActivity).reload();
            }
            return true;
        } else if (itemId == com.soltator.activityfeed.R.id.action_delete) {
            long storyId = story.getId();

            // Local cleanup order is story row, then the story's activity row, then that
            // activity's feed-view link; the link lookup needs the activity id, so it must follow
            // the activity query.
            DaoProvider.getStoryDao().deleteByKey(storyId);

            int typeStory = StoryConstants.STORY_TYPE;

            QueryBuilder query = DaoProvider.getActivityDao().queryBuilder();
            WhereCondition typeCondition = ActivityDao.Properties.Object_type.eq(ActivityObjectType.story);
            WhereCondition[] idConditions = {ActivityDao.Properties.Object_id.eq(storyId)};
            query.where(typeCondition, idConditions);
            // limit(1) ensures unique() sees at most one row, so it returns either the first match
            // or null.
            query.limit(1);
            Activity activity = (Activity) query.unique();

            if (activity != null) {
                DaoProvider.getActivityDao().delete(activity);

                QueryBuilder query2 = DaoProvider.getViewToActivityDao().queryBuilder();
                WhereCondition id = ViewToActivityDao.Properties.ActivityId.eq(activity.getId());
                // Only the link for the FEED view is removed; links to other views are left in
                // place.
                WhereCondition[] feed = {ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number())};
                query2.where(id, feed);
                query2.limit(1);

                ViewToActivity vta = (ViewToActivity) query2.unique();

                if (vta != null) {
                    DaoProvider.getViewToActivityDao().delete(vta);
                }
            }

            // queue job
            HashMap<String, Object> map = new HashMap<>();
            // The story id is the worker's only input. APPEND under the unique name
            // queue_user_story chains this delete after any pending work with that name instead of
            // replacing it.
            map.put("story_id", storyId);
            androidx.work.Data data = new androidx.work.Data(map);
            androidx.work.Data.toByteArrayInternal(data);
            ConnectedWorker.enqueueUnique("queue_user_story",
                    data,
                    DeleteUserStoryWorker.class,
                    androidx.work.ExistingWorkPolicy.APPEND);

            // notify listeners
            LongListHolder storyDeletedEvent = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(LongListHolder.class);
            // The sticky holder accumulates deleted ids across deletions; when none was posted
            // yet, a fresh empty list starts it. Re-posting replaces the sticky event, so late
            // subscribers receive every id deleted so far.
            if (storyDeletedEvent == null) {
                storyDeletedEvent = new LongListHolder(new ArrayList<>());
            }
            storyDeletedEvent.ids.add(storyId);
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(storyDeletedEvent);

            return true;
        } else {
            return false;
        }
    }
}
