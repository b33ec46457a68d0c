// Stand-in for the Adjust attribution SDK (com.adjust.sdk), under the renamed names that the app
// calls. Nothing is sent: the handler keeps the session parameters and tracked events in memory.
package adjust;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's activity handler: session parameters, the resumed state and the tracked events.
 */
public class AdjustActivityHandler {
    public final AdjustSettings config;
    public final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    public final Map<String, String> sessionPartnerParameters = new LinkedHashMap<>();
    public final List<AdjustSdkEvent> trackedEvents = Collections.synchronizedList(new ArrayList<AdjustSdkEvent>());
    public boolean started;
    public boolean resumed;
    /** The last deep link the app opened, with its click time (attribution input). */
    public Uri deeplink;
    public long deeplinkClickTime;

    /** Runs the actions queued before the launch, then forgets them. */
    public AdjustActivityHandler(AdjustSettings config) {
        this.config = config;
        if (config.preLaunchActions != null) {
            for (AdjustSdkInstance.PreLaunchAction action : config.preLaunchActions.actions) {
                action.run(this);
            }
            config.preLaunchActions.actions.clear();
        }
        // A deep link stored while the SDK was not running is handed over now.
        if (config.context != null) {
            AdjustPreferences stored = new AdjustPreferences(config.context);
            String url = stored.getString("deeplink_url");
            if (url != null) {
                openUrl(Uri.parse(url), stored.getLong("deeplink_click_time"));
                stored.remove("deeplink_url");
                stored.remove("deeplink_click_time");
            }
        }
    }

    /** Takes a deep link the app was opened with (readOpenUrl). */
    public synchronized void openUrl(Uri url, long clickTime) {
        if (url == null) {
            return;
        }
        deeplink = url;
        deeplinkClickTime = clickTime;
    }

    public synchronized void addSessionCallbackParameter(String key, String value) {
        if (AdjustUtils.isValidParameter(key, "key", "Session Callback")
                && AdjustUtils.isValidParameter(value, "value", "Session Callback")) {
            sessionCallbackParameters.put(key, value);
        }
    }

    public synchronized void addSessionPartnerParameter(String key, String value) {
        if (AdjustUtils.isValidParameter(key, "key", "Session Partner")
                && AdjustUtils.isValidParameter(value, "value", "Session Partner")) {
            sessionPartnerParameters.put(key, value);
        }
    }

    /** Keeps the event; events need an event token. */
    public void trackEvent(AdjustSdkEvent event) {
        if (event == null || event.token == null || event.token.isEmpty()) {
            AdjustLogging.getLogger().error("Event not initialized correctly");
            return;
        }
        trackedEvents.add(event);
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }
}
