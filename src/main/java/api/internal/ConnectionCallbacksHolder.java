/*
 * Keeps the ConnectionManager whose client DisconnectRunnable disconnects after sign-out.
 */
package api.internal;

import common.BaseClient;

public final class ConnectionCallbacksHolder
		implements BaseClient.SignOutCallbacks {

	public final ConnectionManager owner;

	public ConnectionCallbacksHolder(ConnectionManager outer) {
		this.owner = outer;
	}
}
