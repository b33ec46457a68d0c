package app.util2;

import android.util.LongSparseArray;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.List;

import database.DaoProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Stores regions sent by the backend in the local Region table (with their parent regions, the
 * nearest parent becoming parent_id) and keeps the last full backend object of each region in
 * memory, for screens that need the sub-regions, grapes and statistics the table does not hold.
 */
public final class RegionCache {

    private static final LongSparseArray<RegionBackend> MEMORY = new LongSparseArray<>();

    private RegionCache() {
    }

    /** The last full backend region stored under this id, or null. */
    public static synchronized RegionBackend get(long regionId) {
        return MEMORY.get(regionId);
    }

    /**
     * Stores a region fetched for its details page: the region, its parents and its sub-regions
     * go to the database, the full object to the memory cache.
     */
    public static void put(RegionBackend region) {
        if (region == null || region.getId() == null) {
            return;
        }
        synchronized (RegionCache.class) {
            MEMORY.put(region.getId(), region);
        }
        boolean outer = DaoProvider.inTransaction();
        if (!outer) {
            DaoProvider.beginTransaction();
        }
        try {
            saveRegion(region);
            if (region.subRegions != null) {
                for (RegionBackend sub : region.subRegions) {
                    if (sub != null && sub.getId() != null) {
                        if (sub.getParent_id() == null) {
                            sub.setParent_id(region.getId());
                        }
                        store(sub);
                    }
                }
            }
            if (!outer) {
                DaoProvider.setTransactionSuccessful();
            }
        } finally {
            if (!outer) {
                DaoProvider.endTransaction();
            }
        }
    }

    /**
     * Stores the region with its parent regions (nearest first; each one becomes the parent of
     * the one before it). Returns the stored region, or null when it has no id.
     */
    public static Region saveRegion(RegionBackend region) {
        return save(region, null, null);
    }

    /**
     * Stores the region a wine was sent with.
     *
     * @param region the backend region
     * @param wine   the wine it came with (may be null; the caller links wine and region)
     * @param parent parent region to link when the backend object names no parent (may be null)
     * @return the stored region, or null when it has no id
     */
    public static Region save(RegionBackend region, WineBackend wine, Region parent) {
        if (region == null || region.getId() == null) {
            return null;
        }
        List<RegionBackend> parents = region.parentRegions;
        if (parents != null && !parents.isEmpty()) {
            // Store the chain from the top down so each parent row exists before its child.
            for (int i = parents.size() - 1; i >= 0; i--) {
                RegionBackend p = parents.get(i);
                if (p == null || p.getId() == null) {
                    continue;
                }
                if (i + 1 < parents.size() && parents.get(i + 1) != null && p.getParent_id() == null) {
                    p.setParent_id(parents.get(i + 1).getId());
                }
                if (p.getCountry() == null && i + 1 < parents.size() && parents.get(i + 1) != null) {
                    p.setCountry(parents.get(i + 1).getCountry());
                }
                store(p);
            }
            RegionBackend nearest = parents.get(0);
            if (nearest != null && nearest.getId() != null) {
                region.setParent_id(nearest.getId());
                if (region.getCountry() == null) {
                    region.setCountry(nearest.getCountry());
                }
            }
        } else if (parent != null && region.getParent_id() == null) {
            region.setParent_id(parent.getId());
            if (region.getCountry() == null) {
                region.setCountry(parent.getCountry());
            }
        }
        if (region.subRegions != null && region.getSub_regions_count() == null) {
            region.setSub_regions_count(region.subRegions.size());
        }
        return store(region);
    }

    /**
     * Replaces the regions the user has rated (with the user's average and count in each) in one
     * transaction; the regions themselves are stored too.
     */
    public static void saveUserRatedRegions(long userId, List<RegionBackend> regions) {
        DaoProvider.beginTransaction();
        try {
            QueryBuilder<UserRatedRegion> qb = DaoProvider.getUserRatedRegionDao().queryBuilder();
            qb.where(UserRatedRegionDao.Properties.UserId.eq(userId), new WhereCondition[0]);
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
            if (regions != null) {
                for (RegionBackend region : regions) {
                    if (region == null || region.getId() == null) {
                        continue;
                    }
                    saveRegion(region);
                    Statistics stats = region.statistics;
                    UserRatedRegion rated = new UserRatedRegion(null, userId, region.getId(),
                            stats != null ? stats.ratingsAverage : null,
                            stats != null ? stats.ratingsCount : null);
                    DaoProvider.getUserRatedRegionDao().insert(rated);
                }
            }
            DaoProvider.setTransactionSuccessful();
        } finally {
            DaoProvider.endTransaction();
        }
    }

    private static Region store(RegionBackend backend) {
        Region row = new Region(backend.getId(), backend.getName(), backend.getSeo_name(),
                backend.getCountry(), backend.getParent_id(), backend.getSub_regions_count(),
                backend.getImage_id());
        if (row.getParent_id() == null || row.getSub_regions_count() == null || row.getImage_id() == null) {
            // Keep what an earlier, fuller copy of this region stored.
            Region old = DaoProvider.getRegionDao().load(backend.getId());
            if (old != null) {
                if (row.getParent_id() == null) row.setParent_id(old.getParent_id());
                if (row.getSub_regions_count() == null) row.setSub_regions_count(old.getSub_regions_count());
                if (row.getImage_id() == null) row.setImage_id(old.getImage_id());
                if (row.getCountry() == null) row.setCountry(old.getCountry());
            }
        }
        DaoProvider.getRegionDao().insertOrReplace(row);
        return row;
    }
}
