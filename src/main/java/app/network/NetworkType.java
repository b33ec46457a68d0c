/*
 * Maps two network kinds to Android ConnectivityManager type constants, kept in code for
 * comparison with platform values.
 */
package app.network;

import android.net.ConnectivityManager;

public enum NetworkType {
    WIFI(ConnectivityManager.TYPE_WIFI),
    RADIO(ConnectivityManager.TYPE_MOBILE);

    public final int code;

    NetworkType(final int code) {this.code = code;}
}
