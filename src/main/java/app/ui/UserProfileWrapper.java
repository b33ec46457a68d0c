/*
 * Adapts a User to the UserItem shape that UserListAdapter consumes, forwarding each getter to the
 * wrapped user on every call. Unlike BasicUserInfoWrapper, which returns null for
 * getUserStatistics, it returns the user's full statistics. It derives both counters from those
 * statistics, falling back to 0 when they are missing.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

import wl.UserListAdapter;

/**
 * A wrapper for {@link User}
 */
public class UserProfileWrapper implements UserListAdapter.UserItem {
    public final User user;

    /**
     * Only the user is kept; the adapter argument is not stored.
     */
    public UserProfileWrapper(@NonNull UserListAdapter adapter, @NonNull User user) {
        this.user = user;
    }

    @Override
    public Long getId() {
        return user.getId();
    }

    @Override
    public String getAlias() {
        return user.getAlias();
    }

    @Override
    public int getRatingsCount() {
        // Gives 0 when the statistics object or its ratings count is null; otherwise the boxed
        // count is unboxed. Example: statistics present with a null count gives 0.
        return user.getUserStatistics() != null && user.getUserStatistics().getRatings_count() != null
                ? user.getUserStatistics().getRatings_count()
                : 0;
    }

    @Override
    public UserRelationship getUserRelationship() {
        return user.getUserRelationship();
    }

    @Override
    public int getFollowersCount() {
        // Only a missing statistics object is checked here; otherwise the followers count is
        // returned as the statistics report it.
        return user.getUserStatistics() != null
                ? user.getUserStatistics().getFollowers_count()
                : 0;
    }

    @Override
    public UserVisibility getVisibility() {
        return user.getVisibility();
    }

    @Override
    public WineImage getWineImage() {
        return user.getWineImage();
    }

    @Override
    public UserStatistics getUserStatistics() {
        // May be null; the two counters above turn that case into 0.
        return user.getUserStatistics();
    }
}
