/*
 * Reaches through the holder to its ConnectionManager's client and disconnects it with a reason
 * made of the client's runtime class name followed by a sign-out note.
 */
package api.internal;

import com.google.android.gms.common.api.Api;

/**
 * Disconnects the owner's client after it was signed out.
 */
public final class DisconnectRunnable implements Runnable {

  public final ConnectionCallbacksHolder owner;

  public DisconnectRunnable(ConnectionCallbacksHolder owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    Api.Client client = owner.owner.client;
    client.disconnect(
        client.getClass().getName().concat(" disconnecting because it was signed out."));
  }
}
