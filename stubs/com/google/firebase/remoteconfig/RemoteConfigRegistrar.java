// Stand-in for Firebase Remote Config's component registrar (RemoteConfigRegistrar), under the
// renamed names that the app calls: its factory hands out the one remote config client.
package com.google.firebase.remoteconfig;

import remoteconfig.RemoteConfig;

/** Creates the remote config component for the component container. */
public final class RemoteConfigRegistrar {
    public static Object a(Object container) {
        return RemoteConfig.getInstance();
    }
}
