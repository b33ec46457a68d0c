// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.tracking;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Tells its listeners which activity is now in front. */
public class ActivityTracker {
    public interface Listener {
        void onActivityChanged(Activity activity);
    }

    public final List<Listener> listeners = new ArrayList<>();

    public void onActivityResumed(Activity activity) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onActivityChanged(activity);
        }
    }
}
