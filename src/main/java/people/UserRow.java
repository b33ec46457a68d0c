package people;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * A row of a people list: the user shown, with the follow relationship that its follow button
 * toggles (MultiActionListener kind 5: target relationship, argument entry).
 */
public final class UserRow {
    public final Entry entry;
    public final UserRelationship relationship;

    public UserRow(UserBackend user) {
        this.entry = new Entry(user);
        this.relationship = user.relationship;
    }

    /** The user of a row: id and statistics (whose follower count is adjusted on follow). */
    public static final class Entry {
        private final Long id;
        private final UserStatistics statistics;

        public Entry(UserBackend user) {
            this.id = user.getId();
            this.statistics = user.statistics;
        }

        public Long getId() {
            return id;
        }

        public UserStatistics getStatistics() {
            return statistics;
        }
    }
}
