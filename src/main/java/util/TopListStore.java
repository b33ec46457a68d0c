package util;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.List;

import database.DaoProvider;

/**
 * Saves top lists the backend sends into the local database, keeping stored values (author,
 * image, description) that the backend left out.
 */
public final class TopListStore {

    private TopListStore() {
    }

    public static void store(List<TopListBackend> topLists) {
        if (topLists == null) {
            return;
        }
        for (TopListBackend topList : topLists) {
            store(topList);
        }
    }

    public static TopList store(TopListBackend topList) {
        if (topList == null || topList.getId() == null) {
            return null;
        }
        TopList stored = DaoProvider.getTopListDao().load(topList.getId());
        if (stored != null) {
            if (topList.getAuthor_id() == null) {
                topList.setAuthor_id(stored.getAuthor_id());
            }
            if (topList.getImage_id() == null) {
                topList.setImage_id(stored.getImage_id());
            }
            if (topList.getDescription() == null) {
                topList.setDescription(stored.getDescription());
            }
            if (topList.getSeo_name() == null) {
                topList.setSeo_name(stored.getSeo_name());
            }
            if (topList.getLevel() == null) {
                topList.setLevel(stored.getLevel());
            }
        }
        DaoProvider.getTopListDao().insertOrReplace(topList);
        // Later loads return a plain TopList, not the backend object with its items.
        DaoProvider.getTopListDao().detach(topList);
        return DaoProvider.getTopListDao().load(topList.getId());
    }
}
