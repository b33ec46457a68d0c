// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package kc;

import protolite.MessageBase;

/** The app's package name, SDK version and version name (AndroidApplicationInfo). */
public class a_2 extends MessageBase<a_2> {
    public String packageName;
    public String sdkVersion;
    public String versionName;

    public static MessageBase.Builder<a_2> F() {
        return new MessageBase.Builder<>(new a_2());
    }

    public static void z(a_2 info, String packageName) {
        info.packageName = packageName;
    }

    public static void A(a_2 info, String sdkVersion) {
        info.sdkVersion = sdkVersion;
    }

    public static void B(a_2 info, String versionName) {
        info.versionName = versionName;
    }
}
