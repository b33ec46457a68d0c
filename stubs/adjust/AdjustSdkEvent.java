// Stand-in for the Adjust attribution SDK (com.adjust.sdk), under the renamed names that the app
// calls. Nothing is sent: the handler keeps the session parameters and tracked events in memory.
package adjust;

import java.util.Map;

/** One tracked event (AdjustEvent): its token, parameters and revenue. */
public class AdjustSdkEvent {
    public static final AdjustLogging logger = AdjustLogging.getLogger();

    public final String token;
    public Map<String, String> callbackParameters;
    public Map<String, String> partnerParameters;
    public Double revenue;
    public String currency;

    public AdjustSdkEvent(String token) {
        this.token = token;
    }
}
