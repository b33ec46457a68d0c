/*
 * Writes the friend row with insertOrReplace, then reconciles each given follow relation with the
 * local table. The friend's is_following flag decides whether a matching row must exist, and a row
 * is inserted or deleted only when the stored state disagrees.
 */
package friends;

import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.OtherFollowersDao;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import org.greenrobot.greendao.query.WhereCondition;

import database.DaoProvider;

/**
 * Stores locally what the user just did to a friend (follow, unfollow, request): the friend's row,
 * and the follow relations, kept while the user follows the friend and removed otherwise.
 */
public final class FriendStateUpdater {

    private FriendStateUpdater() {
    }

    public static void update(UsersFbFriends friend, OtherFollowers... relations) {
        DaoProvider.getUsersFbFriendsDao().insertOrReplace(friend);
        // A null flag counts as not following, so that friend's relations are removed.
        boolean following = Boolean.TRUE.equals(friend.getIs_following());
        OtherFollowersDao dao = DaoProvider.getDaoSession().getOtherFollowersDao();
        for (OtherFollowers relation : relations) {
            if (relation == null) {
                continue;
            }
            // A match needs the same user id, follower id and type name; limit(1) keeps unique()
            // from failing on duplicate rows.
            OtherFollowers stored = dao.queryBuilder()
                    .where(OtherFollowersDao.Properties.User_id.eq(relation.getUser_id()),
                            new WhereCondition[]{OtherFollowersDao.Properties.Follower_id.eq(relation.getFollower_id()),
                                    OtherFollowersDao.Properties.Type.eq(relation.getType() != null ? relation.getType().name() : null)})
                    .limit(1).unique();
            // Deleting the stored row, not the argument, removes the row actually found in the
            // table.
            if (following && stored == null) {
                dao.insert(relation);
            } else if (!following && stored != null) {
                dao.delete(stored);
            }
        }
    }
}
