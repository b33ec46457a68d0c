/*
 * Persists a RankingItem as its integer rank and rebuilds it from that rank.
 */
package converters;

import com.soltator.databasemanager.othermodels.RankingItem;

/**
 * Stores a RankingItem by its rank.
 */
public class RankingItemConverter {

    public RankingItem toEntityProperty(Integer databaseValue) {
        // A null column stays null; a stored 3 reads back as new RankingItem(3).
        return databaseValue == null ? null : new RankingItem(databaseValue);
    }

    public Integer toDatabaseValue(RankingItem entityProperty) {
        return entityProperty == null ? null : entityProperty.rank;
    }
}
