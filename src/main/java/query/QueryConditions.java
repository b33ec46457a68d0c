package query;

import com.soltator.CoreApplication;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Query conditions shared by the screens that read the signed-in user's own rows.
 */
public class QueryConditions {

    /** The given user-id property equals the signed-in user's id. */
    public static WhereCondition forCurrentUser(Property userIdProperty) {
        return userIdProperty.eq(CoreApplication.getAppUserId());
    }
}
