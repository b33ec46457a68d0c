/*
 * Singleton comparator that orders User objects by alias, ignoring case. A null user is treated
 * the same as a user whose alias is null.
 */
package app.discovery;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.Comparator;

public final class UserAliasComparator implements Comparator
{
    public static final UserAliasComparator INSTANCE;
    
    static {
        INSTANCE = new UserAliasComparator();
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        final User user = (User) o;
        final User user2 = (User) o2;
        final int sortMode = FindFriendsFragment2.ZERO;
        String alias;
        if (user != null) {
            alias = user.getAlias();
        }
        else {
            alias = null;
        }
        String alias2;
        if (user2 != null) {
            alias2 = user2.getAlias();
        }
        else {
            alias2 = null;
        }
        if (alias != null && alias2 != null) {
            // Case is ignored, so "bob" sorts before "Carl" and "anna" equals "Anna".
            return alias.compareToIgnoreCase(alias2);
        }
        // At least one alias is null at this point, so reference equality is true only when both
        // are null.
        if (alias == alias2) {
            return 0;
        }
        // Users without an alias are sorted last
        if (alias == null) {
            return 1;
        }
        // Only alias2 is null here, so the first user sorts ahead of it.
        return -1;
    }
}
