package converters;

import com.soltator.databasemanager.othermodels.MatchStatus;

/**
 * Stores a MatchStatus by its name.
 */
public class MatchStatusConverter extends EnumNameConverter<MatchStatus> {

    public MatchStatusConverter() {
        super(MatchStatus.class);
    }
}
