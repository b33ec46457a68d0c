// Stand-in for ML Kit's MlKitContext (the shared context ML Kit's component registrars, such as
// app.init.CommonInitializer, receive). ML Kit itself can't be had.
package sdk;

import android.content.Context;

/**
 * The application context ML Kit's components are created with.
 */
public class SdkContext {
    public final Context context;

    public SdkContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return context;
    }
}
