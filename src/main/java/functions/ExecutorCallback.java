package functions;

import java.util.concurrent.Executor;

import app.dispatch.CallbackTask;
import app.tasks.ResultListener;

/**
 * Hands a string result (or a failure's message) to a listener on the listener's executor
 * (CallbackTask kind 3 delivers it).
 */
public class ExecutorCallback {
    public final Executor executor;
    public final ResultListener.AsyncListener listener;

    public ExecutorCallback(Executor executor, ResultListener.AsyncListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onResult(String result) {
        executor.execute(new CallbackTask(listener, result, 3));
    }
}
