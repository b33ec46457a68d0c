// Stand-in for the measurement service inside Google Analytics for Firebase
// (play-services-measurement), under the renamed names that the app calls. Nothing is uploaded:
// what the service is given stays in memory.
package measurement;

import android.os.RemoteException;

/** The connection to the measurement service that receives the current screen. */
public interface ScreenClient {
    void setCurrentScreen(long timestamp, String screenName, String className, String packageName)
            throws RemoteException;
}
