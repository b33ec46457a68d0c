package tallelia;

import android.view.View;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;

import analytics.Analytics;
import app.listeners2.MultiCallback;
import app.network2.ApiProvider;
import database.DaoProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * The follow buttons of another user's profile: "follow"/"following", or "requested" while a
 * follow request to a private profile waits; a tap follows or unfollows through the backend
 * and stores the new relationship.
 */
public final class FollowHelper {
    private FollowHelper() {
    }

    /** The user's stored relationship to the signed-in user, or null. */
    public static UserRelationship relationshipOf(User user) {
        return user != null && user.getId() != null ? DaoProvider.getUserRelationshipDao().load(user.getId()) : null;
    }

    /** Who may see the user's activity. */
    public static UserVisibility visibilityOf(User user) {
        return user != null ? user.getVisibility() : null;
    }

    /** Shows the follow state: the request button while a request waits, else the follow button. */
    public static void bindFollowButtons(User user, ToggleButton followStatus, ToggleButton followRequest) {
        UserRelationship relationship = relationshipOf(user);
        boolean requested = relationship != null && relationship.getFollow_requested();
        boolean following = relationship != null && relationship.getIs_followed_by_me();
        followRequest.setVisibility(requested ? View.VISIBLE : View.GONE);
        followRequest.setChecked(requested);
        followStatus.setVisibility(requested ? View.GONE : View.VISIBLE);
        followStatus.setChecked(following);
    }

    /** Makes the buttons follow / unfollow the user; the callback is told once stored. */
    public static void bindFollowListener(final MultiCallback callback, final User user,
                                          final ToggleButton followStatus, final ToggleButton followRequest) {
        bindFollowListener((Runnable) callback::onDataChanged, user, followStatus, followRequest);
    }

    /** Same, telling a plain Runnable once the new relationship is stored. */
    public static void bindFollowListener(final Runnable callback, final User user,
                                          final ToggleButton followStatus, final ToggleButton followRequest) {
        View.OnClickListener toggle = view -> {
            if (user.getId() == null) {
                return;
            }
            UserRelationship relationship = relationshipOf(user);
            final boolean follow = relationship == null || !(relationship.getIs_followed_by_me() || relationship.getFollow_requested());
            Call<Void> call = follow ? ApiProvider.getInstance().getApi().followUser(user.getId())
                    : ApiProvider.getInstance().getApi().unfollowUser(user.getId());
            Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", follow ? "Follow" : "Unfollow");
            call.enqueue(new ActivityHolder<Void>() {
                @Override
                public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                    if (response.isSuccessful()) {
                        // A private profile takes a request first; a public one follows at once.
                        boolean requested = follow && UserVisibility.authorized.equals(visibilityOf(user));
                        DaoProvider.getUserRelationshipDao().insertOrReplace(
                                new UserRelationship(user.getId(), follow && !requested, requested));
                    }
                    bindFollowButtons(user, followStatus, followRequest);
                    if (callback != null) {
                        callback.run();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable throwable) {
                    bindFollowButtons(user, followStatus, followRequest);
                }
            });
        };
        followStatus.setOnClickListener(toggle);
        followRequest.setOnClickListener(toggle);
    }
}
