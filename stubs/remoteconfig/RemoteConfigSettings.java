// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), under the renamed
// names that the app calls. It never fetches: the values are the in-app defaults (read from the
// defaults XML) and whatever was activated in memory.
package remoteconfig;

/** The client settings (FirebaseRemoteConfigSettings): the fetch timeout and minimum interval. */
public class RemoteConfigSettings {
    public final long fetchTimeoutInSeconds;
    public final long minimumFetchIntervalInSeconds;

    public RemoteConfigSettings(Builder builder, Object unused) {
        this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        public long fetchTimeoutInSeconds = 60L;
        public long minimumFetchIntervalInSeconds = com.google.firebase.remoteconfig.internal.a_2.i;

        public Builder setMinimumFetchInterval(long seconds) {
            if (seconds < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                        + seconds + " is an invalid argument");
            }
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }
    }
}
