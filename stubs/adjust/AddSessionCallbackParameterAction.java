// Stand-in for the Adjust attribution SDK (com.adjust.sdk), under the renamed names that the app
// calls. Nothing is sent: the handler keeps the session parameters and tracked events in memory.
package adjust;

/** Queued addition of a session callback parameter. */
public class AddSessionCallbackParameterAction implements AdjustSdkInstance.PreLaunchAction {
    public final AdjustSdkInstance instance;
    public final String key;
    public final String value;

    public AddSessionCallbackParameterAction(AdjustSdkInstance instance, String key, String value) {
        this.instance = instance;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run(AdjustActivityHandler handler) {
        handler.addSessionCallbackParameter(key, value);
    }
}
