package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.MutableLiveData;

import com.soltator.CoreApplication;

/**
 * Connectivity checks: whether the device has a connected network right now.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when the active network is connected. */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) CoreApplication.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Sets the data's value again, so that observers redraw after the value was changed in place. */
    public static <T> void notifyObservers(MutableLiveData<T> data) {
        data.setValue(data.getValue());
    }
}
