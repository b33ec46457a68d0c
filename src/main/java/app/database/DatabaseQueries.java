package app.database;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;

import database.DaoProvider;

import java.util.List;

/**
 * Reads of the user's stored wine preferences (liked or disliked styles, regions, grapes).
 */
public class DatabaseQueries {

    /** The given user's preferences on objects of one kind. */
    public static List<UserWinePreference> getUserWinePreferences(long userId, ObjectTypeId objectTypeId) {
        return DaoProvider.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.UserId.eq(userId),
                        UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId.name()))
                .list();
    }

    /**
     * Whether the signed-in user declared a preference on the object or it was inferred from the
     * ratings; null when there is none.
     */
    public static TypeOf getTypeOf(ObjectTypeId objectTypeId, long objectId) {
        UserWinePreference preference = DaoProvider.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.UserId.eq(CoreApplication.getAppUserId()),
                        UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId.name()),
                        UserWinePreferenceDao.Properties.ObjectId.eq(objectId))
                .limit(1)
                .unique();
        return preference == null ? null : preference.getTypeOf();
    }
}
