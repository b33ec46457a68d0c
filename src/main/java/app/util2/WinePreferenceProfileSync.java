/*
 * Replaces one user's stored wine preference rows with a backend profile's. saveProfile deletes
 * every row for that user, then inserts the interested items and then the uninterested items, each
 * tagged with its group. All of this runs inside one DaoProvider transaction. After that
 * transaction has ended, and outside it, the profile's price is written to the app preferences,
 * but only for the signed-in user.
 */
package app.util2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.util.List;

import database.DaoProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Stores a user's wine preference profile: the liked and disliked styles, regions and grapes
 * replace the user's UserWinePreference rows; for the signed-in user the mean bottle price is
 * kept as "median_bottle_price".
 */
public final class WinePreferenceProfileSync {

    private WinePreferenceProfileSync() {
    }

    /** Replaces the stored preferences of the user with the profile's, in one transaction. */
    public static void saveProfile(long userId, WinePreferenceProfileBackend profile) {
        // A null profile returns before any transaction opens, so the stored rows are kept as they
        // are and are not cleared.
        if (profile == null) {
            return;
        }
        DaoProvider.beginTransaction();
        try {
            QueryBuilder<UserWinePreference> qb = DaoProvider.getUserWinePreferenceDao().queryBuilder();
            qb.where(UserWinePreferenceDao.Properties.UserId.eq(userId), new WhereCondition[0]);
            // This is one bulk SQL delete, and entities the DAO has already loaded are not
            // detached by it.
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
            insert(userId, profile.interested, WinePreferenceGroup.INTERESTED);
            insert(userId, profile.uninterested, WinePreferenceGroup.UNINTERESTED);
            // This line is reached only if every insert returned; an exception skips it, and the
            // finally block still ends the transaction.
            DaoProvider.setTransactionSuccessful();
        } finally {
            DaoProvider.endTransaction();
        }
        // If pricePreferences is null, the stored price is left unchanged, and the profile of any
        // other user never writes it.
        if (profile.pricePreferences != null && userId == CoreApplication.getAppUserId()) {
            CoreApplication.instance.getPreferences().edit()
                    .putFloat("median_bottle_price", profile.pricePreferences.mean).apply();
        }
    }

    /**
     * A null list inserts nothing. Null items and items without an objectTypeId are skipped,
     * duplicates are inserted as they are, and each new row is given a null id.
     */
    private static void insert(long userId, List<UserWinePreferenceBackend> items, WinePreferenceGroup group) {
        if (items == null) {
            return;
        }
        for (UserWinePreferenceBackend item : items) {
            if (item == null || item.objectTypeId == null) {
                continue;
            }
            DaoProvider.getUserWinePreferenceDao().insert(new UserWinePreference(null, userId,
                    item.objectId, item.objectTypeId, item.typeOf, group));
        }
    }
}
