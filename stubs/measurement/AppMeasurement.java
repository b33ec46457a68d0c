// Stand-in for the measurement service inside Google Analytics for Firebase
// (play-services-measurement), under the renamed names that the app calls. Nothing is uploaded:
// what the service is given stays in memory. The SDK's app-metadata parcel type is not available,
// so it is held as a plain object.
package measurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The measurement service: keeps the app metadata handed to it for upload. */
public class AppMeasurement {
    public final Scheduler scheduler = new Scheduler();
    public final List<Object> uploaded = Collections.synchronizedList(new ArrayList<Object>());
    public boolean prepared;

    public void prepare() {
        prepared = true;
    }

    /** The service's worker-thread checker. */
    public Scheduler zzaz() {
        return scheduler;
    }

    public void ensureReady() {
        if (!prepared) {
            throw new IllegalStateException("AppMeasurement is not prepared");
        }
    }

    public void upload(Object app) {
        uploaded.add(app);
    }

    /** Checks that the caller runs on the service's worker thread; the stand-in has no other. */
    public static class Scheduler {
        public void checkThread() {
        }
    }
}
