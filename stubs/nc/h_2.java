// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), under the renamed
// names that the app calls. It never fetches: the values are the in-app defaults (read from the
// defaults XML) and whatever was activated in memory.
package nc;

import android.content.Context;

/** Where a config cache is stored on disk (ConfigStorageClient): the context and the file name. */
public class h_2 {
    public final Context a;
    public final String b;

    public h_2(Context context, String fileName) {
        this.a = context;
        this.b = fileName;
    }
}
