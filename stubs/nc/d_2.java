// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), under the renamed
// names that the app calls. It never fetches: the values are the in-app defaults (read from the
// defaults XML) and whatever was activated in memory.
package nc;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A config cache (ConfigCacheClient): the cached container, and its file. */
public class d_2 {
    /** The cached container; its result is null when the cache is empty. */
    public Task<e_2> c = Tasks.forResult(null);
    public final h_2 b;

    public d_2(h_2 storageClient) {
        this.b = storageClient;
    }
}
