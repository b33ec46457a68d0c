package api.internal;

import android.os.Bundle;

/**
 * Connection callbacks.
 */
public interface ConnectionCallbacks {
  /**
   * Called when the client is connected.
   *
   * @param bundle data passed on connection
   */
  void onConnected(Bundle bundle);

  /**
   * Called when the connection is suspended.
   *
   * @param cause the reason for the suspension
   */
  void onConnectionSuspended(int cause);
}
