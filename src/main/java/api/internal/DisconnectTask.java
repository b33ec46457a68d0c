package api.internal;

/**
 * Releases the owner and dispatches cause 1 with the pending flag.
 */
public final class DisconnectTask extends BaseTask {
  public final ConnectionState outer;

  public DisconnectTask(ConnectionState outer, ConnectionStateCallbacks callbacks) {
    super(callbacks);
    this.outer = outer;
  }

  @Override
  public final void runTask() {
    ConnectionState state = this.outer;
    // Same release-then-dispatch order as ConnectionState.suspend, with the cause fixed at 1.
    state.owner.release(null);
    state.owner.dispatcher.dispatch(1, state.pending);
  }
}
