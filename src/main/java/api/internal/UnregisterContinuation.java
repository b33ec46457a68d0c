package api.internal;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Translates a false task result, meaning the listener was already unregistered, into an ApiException.
 */
public final class UnregisterContinuation implements Continuation {

  @Override
  public final Object then(Task task) throws Exception {
    // Only false maps to status 13. A null result fails on unboxing with NullPointerException
    // instead.
    if (!(Boolean) task.getResult()) {
      throw new ApiException(new Status(13, "listener already unregistered"));
    }
    return null;
  }
}
