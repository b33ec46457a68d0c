package app.persistence;

import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import app.util2.VintageHelper;
import database.DaoProvider;

/**
 * Stores what the backend sends into the local database.
 */
public final class BackendSaver {

    private BackendSaver() {
    }

    /**
     * Stores a label scan from the backend with its image; a scan whose local id is set replaces
     * that local row. Returns the scan's local id.
     */
    public static long saveLabelScan(LabelScanBackend backend) {
        if (backend.image != null) {
            VintageHelper.saveImage(backend.image);
            backend.setImage_id(backend.image.getLocation());
        }
        LabelScanDao dao = DaoProvider.getLabelScanDao();
        long localId = dao.insertOrReplace(backend);
        dao.detach(backend);
        return localId;
    }
}
