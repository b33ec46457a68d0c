/*
 * Adapts a BasicUser to the UserItem shape that UserListAdapter consumes, reading every value from
 * the wrapped object on each call instead of caching it. The two counters fall back to 0 when the
 * basic user has no statistics. The remaining getters pass their fields through unchanged, null
 * included.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.UserStatisticsBasic;

import wl.UserListAdapter;

public class BasicUserInfoWrapper implements UserListAdapter.UserItem  {
    public final BasicUser basicUser;

    /**
     * Only the basic user is kept; the adapter argument is not stored.
     */
    public BasicUserInfoWrapper(@NonNull UserListAdapter adapter, @NonNull BasicUser basicUser) {
        this.basicUser = basicUser;
    }

    @Override
    public int getRatingsCount() {
        // The statistics are read once into a local, so the null check and the read use the same
        // object. Example: with userStatistics null this returns 0 rather than throwing.
        UserStatisticsBasic userStatistics = basicUser.userStatistics;
        return userStatistics != null ? userStatistics.ratingsCount : 0;
    }

    @Override
    public int getFollowersCount() {
        UserStatisticsBasic userStatistics = basicUser.userStatistics;
        // Same fallback as the ratings count: a missing statistics object gives 0 followers.
        return userStatistics != null ? userStatistics.followersCount : 0;
    }

    @Override
    public Long getId() {
        return basicUser.id;
    }

    @Override
    public String getAlias() {
        return basicUser.alias;
    }

    @Override
    public UserRelationship getUserRelationship() {
        return basicUser.userRelationship;
    }

    @Override
    public UserVisibility getVisibility() {
        return basicUser.visibility;
    }

    @Override
    public WineImage getWineImage() {
        return basicUser.image;
    }

    @Override
    public UserStatistics getUserStatistics() {
        // Always null for this wrapper; the basic statistics reach callers only through the two
        // count getters above.
        return null;
    }
}
