/*
 * Forwards an asynchronous success or failure for one band type to the owning
 * MerchandizingAdapter's main handler. A success posts a TaskRunnable that carries the result
 * values, and a failure posts a DelayedTask, so the follow-up work runs on that handler's thread.
 */
package app.market.adapters;

import app.runtime.TaskRunnable;
import app.tasks.DelayedTask;
import bands.BandType;

import java.util.Objects;

public class ResultCallback implements app.callbacks.ResultCallback {
    public final BandType type;
    public final MerchandizingAdapter owner;

    public ResultCallback(MerchandizingAdapter owner, BandType type){
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onResult(Object... result){
        Objects.toString(type);
        // The result array is handed to the posted TaskRunnable with this callback and the band
        // type.
        owner.mainHandler.post(new TaskRunnable(this, type, result, 5));
    }

    @Override
    public void onError(){
        Objects.toString(type);
        owner.mainHandler.post(new DelayedTask(this, type, 6));
    }
}
