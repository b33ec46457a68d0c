package app.convert;

import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.util2.VintageHelper;

/** Turns a vintage from the backend into the stored one (saving it, with its wine and image). */
public final class VintageConverter {
    private VintageConverter() {
    }

    public static Vintage convert(VintageBackend backend, DaoSession session) {
        VintageHelper.saveVintage(backend, true);
        Vintage stored = backend.getId() != null ? session.getVintageDao().load(backend.getId()) : null;
        return stored != null ? stored : backend;
    }
}
