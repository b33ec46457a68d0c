/*
 * Captures a ConnectionManager and a code when built, so the retry call can be deferred to
 * whatever thread runs this Runnable.
 */
package api.internal;

/**
 * Passes the stored code to {@link ConnectionManager#retry(int)}.
 */
public final class RetryRunnable implements Runnable {
  public final ConnectionManager owner;
  public final int code;

  public RetryRunnable(ConnectionManager owner, int code) {
    this.owner = owner;
    this.code = code;
  }

  @Override
  public final void run() {
    owner.retry(code);
  }
}
