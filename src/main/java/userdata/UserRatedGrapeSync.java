package userdata;

import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;

import java.util.List;

import database.DaoProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/** Stores the grapes a user has rated (with the user's average rating and count for each). */
public final class UserRatedGrapeSync {

    private UserRatedGrapeSync() {
    }

    /**
     * Replaces all of the user's rated grapes in one transaction. An empty list leaves the user
     * with none; if a save throws, the old rows stay.
     */
    public static void saveUserRatedGrapes(long userId, List<UserRatedGrape> grapes) {
        DaoProvider.beginTransaction();
        try {
            QueryBuilder<UserRatedGrape> qb = DaoProvider.getUserRatedGrapeDao().queryBuilder();
            qb.where(UserRatedGrapeDao.Properties.UserId.eq(userId), new WhereCondition[0]);
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
            if (grapes != null) {
                for (UserRatedGrape grape : grapes) {
                    if (grape == null) {
                        continue;
                    }
                    grape.setId(null);
                    grape.setUserId(userId);
                    DaoProvider.getUserRatedGrapeDao().insert(grape);
                }
            }
            DaoProvider.setTransactionSuccessful();
        } finally {
            DaoProvider.endTransaction();
        }
    }
}
