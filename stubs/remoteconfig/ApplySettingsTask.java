// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), under the renamed
// names that the app calls. It never fetches: the values are the in-app defaults (read from the
// defaults XML) and whatever was activated in memory.
package remoteconfig;

import java.util.concurrent.Callable;

/** Applies new settings to the client, on the client's executor. */
public class ApplySettingsTask implements Callable<Void> {
    public final RemoteConfig remoteConfig;
    public final RemoteConfigSettings settings;

    public ApplySettingsTask(RemoteConfig remoteConfig, RemoteConfigSettings settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.settings = settings;
        return null;
    }
}
