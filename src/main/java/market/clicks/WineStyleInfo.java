/*
 * Holds one wine style's id, name, score, ratings count and type, with an optional label, source,
 * display index and local id. findStyleLevel matches the ratings count against the WineStyleLevel
 * rows read through greenDAO.
 */
package market.clicks;

import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;

import database.DaoProvider;

import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Each constructor sets only some of the fields; label, source, displayIndex and localId stay null
 * when not passed.
 */
public class WineStyleInfo implements Serializable {
    public String  label;
    public String  name;
    public float   score;
    public int ratingsCount;
    public long  styleId;
    public TypeOf  type;
    public Source source;
    public Integer displayIndex;
    public Long localId;


    public WineStyleInfo(long styleId, String name, float score, int ratingsCount, TypeOf type) {
        this.styleId = styleId;
        this.name = name;
        this.score = score;
        this.ratingsCount = ratingsCount;
        this.type = type;
    }

    public WineStyleInfo(long styleId, String name, float score, int ratingsCount, TypeOf type, String label, Long localId) {
        this.styleId = styleId;
        this.name = name;
        this.score = score;
        this.ratingsCount = ratingsCount;
        this.type = type;
        this.label = label;
        this.localId = localId;
    }

    public WineStyleInfo(long styleId, String name, float score, int ratingsCount, int index, TypeOf type) {
        this.styleId = styleId;
        this.name = name;
        this.score = score;
        this.ratingsCount = ratingsCount;
        this.type = type;
        this.displayIndex = index;
    }

    public WineStyleInfo(long styleId, String name, float score, int ratingsCount, TypeOf type, Source source, String label, Long localId) {
        this.styleId = styleId;
        this.name = name;
        this.score = score;
        this.ratingsCount = ratingsCount;
        this.type = type;
        this.source = source;
        this.label = label;
        this.localId = localId;
    }

    /**
     * Every call runs a fresh database query on the calling thread and reads all level rows.
     */
    public WineStyleLevel findStyleLevel() {
        QueryBuilder<WineStyleLevel> queryBuilder = DaoProvider.getWineStyleLevelDao().queryBuilder();
        queryBuilder.orderDesc(WineStyleLevelDao.Properties.Thresholds_ratings_count);
        List<WineStyleLevel> levels = queryBuilder.list();

        // Levels come highest threshold first, so the first match is the highest level reached.
        for (WineStyleLevel level : levels) {
            if (this.ratingsCount >= level.getThresholds_ratings_count()) {
                return level;
            }
        }

        // Null comes back when the table is empty or ratingsCount is below every threshold, so
        // callers must handle a missing level.
        return null;
    }
}
