// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package kc;

import protolite.MessageBase;

/** The app's Firebase app id and Android info, sent with each metric (ApplicationInfo). */
public class c_2 extends MessageBase<c_2> {
    public String googleAppId;
    public a_2 androidAppInfo;

    public static b_2 K() {
        return new b_2();
    }

    public static void z(c_2 info, String googleAppId) {
        info.googleAppId = googleAppId;
    }

    public static void D(c_2 info, a_2 androidAppInfo) {
        info.androidAppInfo = androidAppInfo;
    }

    public static class b_2 extends MessageBase.Builder<c_2> {
        public b_2() {
            super(new c_2());
        }
    }
}
