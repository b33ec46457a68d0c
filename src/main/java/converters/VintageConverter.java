package converters;

import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * Turns a vintage the backend sent into one the app shows: the stored row when there is one,
 * else the backend object itself, attached to the session so its relations resolve.
 */
public class VintageConverter {

    public static Vintage convert(VintageBackend backend, DaoSession session) {
        Vintage stored = findExisting(backend, session.getVintageDao());
        if (stored != null) {
            return stored;
        }
        backend.__setDaoSession(session);
        return backend;
    }

    /** The stored vintage with the backend vintage's id, or null. */
    public static Vintage findExisting(VintageBackend backend, VintageDao vintageDao) {
        return backend.getId() == null ? null : vintageDao.load(backend.getId());
    }
}
