package api.internal;

/**
 * Passes a null value to the owner's dispatcher.
 */
public final class ReleaseTask extends BaseTask {
  public final ConnectionState outer;

  public ReleaseTask(ConnectionState outer, ConnectionStateCallbacks callbacks) {
    super(callbacks);
    this.outer = outer;
  }

  @Override
  public final void runTask() {
    // Posted as handler message 1 by ConnectionState.connect once a held-back release resumes.
    outer.owner.dispatcher.notifyDisconnected(null);
  }
}
