package app.labels;

import androidx.lifecycle.LiveData;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import database.DaoProvider;

/**
 * Where the screens get stored label scans from: the one repository, which hands out a live
 * value per label that is read from the database off the main thread while observed.
 */
public final class LabelModule {
    public static final Repository repository = new Repository();

    private LabelModule() {
    }

    /** Reads label scans from the database on its own thread. */
    public static final class Repository {
        final ExecutorService executor = Executors.newSingleThreadExecutor();

        /** The label scan of a local label id (null when there is none), read when first observed. */
        public class LabelLiveData extends LiveData<LabelScan> {
            public final Long localLabelId;

            public LabelLiveData(Long localLabelId) {
                this.localLabelId = localLabelId;
            }

            @Override
            protected void onActive() {
                super.onActive();
                executor.execute(() -> postValue(localLabelId == null ? null : DaoProvider.getLabelScanDao().load(localLabelId)));
            }
        }
    }
}
