// Stand-in for the Adjust attribution SDK (com.adjust.sdk), under the renamed names that the app
// calls. Nothing is sent: the handler keeps the session parameters and tracked events in memory.
package adjust;

/** Holds the SDK's default instance (Adjust.getDefaultInstance()). */
public final class AdjustSdk {
    public static AdjustSdkInstance defaultInstance;

    public static synchronized AdjustSdkInstance getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new AdjustSdkInstance();
        }
        return defaultInstance;
    }
}
