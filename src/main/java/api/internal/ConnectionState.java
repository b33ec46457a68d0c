/*
 * Runs a ClientState's API tasks and its deferred release: enqueue adds each task to the owner's
 * pending calls and runs it on the client matching its key, and follow-up work is posted to the
 * owner's handler as message 1 wrapping a ReleaseTask or DisconnectTask. The pending flag links
 * tryConnect, which sets it while requests remain, connect, which clears it and posts the release,
 * and suspend, which forwards it to the dispatcher.
 */
package api.internal;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.util.Objects;
import java.util.Set;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import checks.Preconditions;

/**
 * An implementation of {@link ConnectionStateCallbacks}.
 */
public final class ConnectionState implements ConnectionStateCallbacks {
  public final ClientState owner;

  public ConnectionState(ClientState owner) {
    this.owner = owner;
  }

  /**
   * Whether releasing was held back because requests were still pending.
   */
  public boolean pending = false;

  @Override
  public final void connect() {
    // Nothing is posted unless tryConnect earlier held the release back.
    if (pending) {
      pending = false;
      ClientState owner = this.owner;
      ReleaseTask releaseTask = new ReleaseTask(ConnectionState.this, ConnectionState.this);
      Message message = owner.handler.obtainMessage(1, releaseTask);
      owner.handler.sendMessage(message);
    }
  }

  @Override
  public final void onConnected(Bundle bundle) {
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result, Api<?> api, boolean optional) {
  }

  @Override
  public final void suspend(int cause) {
    owner.release(null);
    // The flag tells the dispatcher whether a release was still being held back.
    owner.dispatcher.dispatch(cause, pending);
  }

  @Override
  public final void onDisconnected() {
  }

  @Override
  public final <A extends Api.AnyClient, R extends Result, T extends com.google.android.gms.common.api.internal.a_2<R, A>> T
  submit(T apiTask) {
    return enqueue(apiTask);
  }

  @Override
  public final boolean tryConnect() {
    if (pending) {
      return false;
    } else {
      Set<PendingRequest> pendingRequests = owner.holder.pendingRequests;
      // A null or empty set counts as nothing pending, so the owner is released at once and true
      // is returned.
      if (pendingRequests == null || pendingRequests.isEmpty()) {
        owner.release(null);
        return true;
      } else {
        pending = true;
        for (PendingRequest pendingRequest : pendingRequests) {
          Objects.requireNonNull(pendingRequest);
        }
        return false;
      }
    }
  }

  @Override
  public final <A extends Api.AnyClient, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>>
  T enqueue(T apiTask) {
    ConnectionState state;
    try {
      state = ConnectionState.this;
      PendingCalls calls = state.owner.holder.calls;
      calls.tasks.add(apiTask);

      // 给任务配置监听器
      apiTask.zan(calls.listener);

      Api.ClientKey apiKey = apiTask.getClientKey();
      Api.Client client = state.owner.holder.clients.get(apiKey);

      Preconditions.checkNotNull(client, "Appropriate Api was not requested.");

      // A disconnected client whose key is in failedClients fails the task with status 17 instead
      // of running it; the task stays in the calls list.
      if (!client.isConnected() && state.owner.failedClients.containsKey(apiTask.getClientKey())) {
        apiTask.setFailedResult(new Status(17, null));
        return apiTask;
      } else {
        apiTask.run(client);
      }

    } catch (DeadObjectException e) {
      // A DeadObjectException while running posts a DisconnectTask, and the task is still
      // returned.
      ClientState owner = this.owner;
      owner.handler.sendMessage(
          owner.handler.obtainMessage(1, new DisconnectTask(ConnectionState.this, ConnectionState.this)));
    }

    return apiTask;
  }
}
