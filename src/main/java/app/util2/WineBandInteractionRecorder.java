/*
 * Counts how often each band view type is interacted with, keeping one row per type with a weight
 * and the time of the last interaction.
 */
package app.util2;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.databasemanager.vivinomodels.WineBandInteractionDao;

import bands.BandType;
import database.DaoProvider;

import java.util.Date;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class WineBandInteractionRecorder {

    /**
     * The method is synchronized on the class, so two concurrent calls for a new type cannot both
     * find no row and insert two. The first call for a type stores weight 1, and the third call
     * stores 3.
     */
    public static synchronized void recordInteraction(BandType viewType) {
        final QueryBuilder builder = DaoProvider.getWineBandInteractionDao().queryBuilder();
        builder.where(WineBandInteractionDao.Properties.ViewType.eq(viewType), new WhereCondition[0]);
        // One matching row is enough to decide between insert and update.
        builder.limit(1);

        List<WineBandInteraction> result = builder.list();
        if (result.isEmpty()) {
            // No interaction stored yet for this view type.
            WineBandInteraction interaction = new WineBandInteraction();
            interaction.setViewType(viewType);
            interaction.setWeight(1);
            interaction.setLastInteracted(new Date());

            DaoProvider.getWineBandInteractionDao().insert(interaction);
        } else {
            // Seen before, increase weight.
            WineBandInteraction interaction = result.get(0);
            interaction.setWeight(interaction.getWeight() + 1);
            interaction.setLastInteracted(new Date());
            interaction.update();
        }
    }
}
