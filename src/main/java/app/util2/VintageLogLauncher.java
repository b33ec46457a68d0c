package app.util2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

import database.DaoProvider;

/**
 * Puts a wine on the user's wishlist or takes it off, off the UI thread: the stored user's wine
 * changes at once and the backend follows (AddToWishlistWorker / RemoveFromWishlistWorker).
 * Given a user's wine it toggles; given a vintage it sets the wished state.
 */
public class VintageLogLauncher implements Runnable {
    public final UserVintage userVintage;
    public final Vintage vintage;
    public final Long localLabelId;
    public final boolean wishlisted;
    public final boolean toggle;

    /** Toggles the wishlist state of this user's wine. */
    public VintageLogLauncher(UserVintage userVintage) {
        this.userVintage = userVintage;
        this.vintage = null;
        this.localLabelId = null;
        this.wishlisted = userVintage.getWishlisted_at() == null;
        this.toggle = true;
    }

    /** Puts the vintage on the wishlist (wishlisted) or takes it off; the label, when known, goes with it. */
    public VintageLogLauncher(Vintage vintage, Long localLabelId, boolean wishlisted) {
        this.userVintage = null;
        this.vintage = vintage;
        this.localLabelId = localLabelId;
        this.wishlisted = wishlisted;
        this.toggle = false;
    }

    /** Runs on a new thread. */
    public void execute() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        UserVintage target = userVintage != null ? userVintage : findOrCreate();
        if (target == null) {
            return;
        }
        if (wishlisted) {
            AddToWishlistWorker.schedule(target);
        } else if (target.getLocal_id() != null) {
            RemoveFromWishlistWorker.schedule(target.getLocal_id());
        }
    }

    /** The user's wine for the vintage; a new one is stored when wishing a wine not yet had. */
    private UserVintage findOrCreate() {
        if (vintage == null || vintage.getId() == null) {
            return null;
        }
        QueryBuilder<UserVintage> query = DaoProvider.getUserVintageDao().queryBuilder();
        query.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()),
                UserVintageDao.Properties.Vintage_id.eq(vintage.getId()));
        query.limit(1);
        List<UserVintage> found = query.list();
        if (!found.isEmpty()) {
            return found.get(0);
        }
        if (!wishlisted) {
            return null;
        }
        UserVintage created = new UserVintage();
        created.setUser_id(CoreApplication.getAppUserId());
        created.setVintage_id(vintage.getId());
        created.setLocal_label_id(localLabelId);
        created.setCreated_at(new Date());
        DaoProvider.getUserVintageDao().insert(created);
        return created;
    }
}
