package api.internal;

/**
 * Receives a result.
 */
public interface ResultCallback<R> {

  /**
   * Sets the result.
   *
   * @param result the result
   */
  void setResult(R result);
}
