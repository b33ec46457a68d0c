// Stand-in for the Adjust attribution SDK (com.adjust.sdk), under the renamed names that the app
// calls. Nothing is sent: the handler keeps the session parameters and tracked events in memory.
package adjust;

import android.content.Context;

/** The SDK configuration (AdjustConfig). */
public class AdjustSettings {
    public final Context context;
    public final String appToken;
    public final String environment;
    /** The app's attribution listener; the stand-in has no attribution to report to it. */
    public Object listener;
    public AdjustSdkInstance.PreLaunchActions preLaunchActions;

    public AdjustSettings(Context context, String appToken, String environment) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.appToken = appToken;
        this.environment = environment;
    }

    /** Needs a context, an app token and the sandbox or production environment. */
    public boolean isValid() {
        return context != null && appToken != null && !appToken.isEmpty()
                && ("sandbox".equals(environment) || "production".equals(environment));
    }
}
