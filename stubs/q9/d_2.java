// Stand-in for Firebase's app object (FirebaseApp, com.google.firebase:firebase-common), under the
// renamed names that the app calls: the application context and the app's options.
package q9;

import android.content.Context;

/** The Firebase app: its context and options. */
public class d_2 {
    public final Context a;
    public final Options c;
    public boolean deleted;

    public d_2(Context context, Options options) {
        this.a = context;
        this.c = options;
    }

    /** Checks that the app was not deleted. */
    public void a() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** The app's options (FirebaseOptions); b is the application id. */
    public static class Options {
        public final String b;

        public Options(String applicationId) {
            this.b = applicationId;
        }
    }
}
