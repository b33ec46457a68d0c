/*
 * Dispatches one of several unrelated jobs chosen by kind, casting target and payload to the types
 * that kind expects. Kind 0 converts a pending request's result and posts the outcome or the error
 * back to the request's handler; kinds 1 to 4 do measurement work (uploading a payload, storing a
 * conditional property, putting the executor's result for the config's app id into an
 * AtomicReference, sending the current screen); kind 5 clears split storage; kind 6 and the
 * default complete a TaskCompletionSource. Callers must pair kind with matching target and payload
 * types, or run throws ClassCastException.
 */
package api.internal;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzat;
import com.google.android.gms.measurement.internal.zzkv;
import com.google.android.gms.measurement.internal.zzp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiOutcome;
import com.google.android.gms.common.api.Result;
import api.ResultHolder;
import checks.Preconditions;
import measurement.AppMeasurement;
import measurement.AppMeasurementHost;
import measurement.ConditionalPropertyManager;
import measurement.MeasurementConstants;
import measurement.MeasurementServiceHolder;
import measurement.ScreenClient;
import measurement.ScreenInfo;
import measurement.ScreenTracker;
import com.google.mlkit.common.MlKitException;
import splitcompat.SplitCompatStorage;
import tasks.TaskCompletionSource;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch of run; any value outside 0 to 6 takes the Callable path.
     */
    public final int kind;
    public Object target;
    public Object payload;


    /**
     * Takes the payload first and a TaskCompletionSource as target, the layout kind 6 and the
     * default branch read.
     */
    public TaskRunnable(Object payload, TaskCompletionSource source, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = source;
    }

    public TaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PendingRequest request = (PendingRequest) target;
                // Success posts message 0 with the converted outcome and a RuntimeException posts
                // message 1 with the exception, both to the request's handler; other exceptions
                // propagate after finally.
                try {
                    // The BasePendingResult.zaa flag is set to true for the conversion and reset
                    // to false in finally, so an exception from execute cannot leave it true.
                    BasePendingResult.zaa.set(Boolean.TRUE);
                    Result requestResult = (Result) payload;
                    Objects.requireNonNull(request.runner, "null reference");
                    // 经过转换的结果
                    ApiOutcome converted = request.runner.execute(requestResult);

                    // 往自己线程发送 消息，把结果传递回去
                    request.handler.sendMessage(
                            request.handler.obtainMessage(0, converted)
                    );
                } catch (RuntimeException e) {
                    // 异常捕获
                    request.handler
                            .sendMessage(request.handler.obtainMessage(1, e));
                } finally {
                    BasePendingResult.zaa.set(Boolean.FALSE);

                    // Runs on both paths: the original result is released and, if callbackRef
                    // still yields a ResultHolder, it is told this request finished.
                    PendingRequest.releaseResult((Result) payload);
                    ResultHolder holder = (ResultHolder) request.callbackRef.get();
                    if (holder != null) {
                        holder.finish(request);
                    }
                }
                break;
            }
            case 1: {
                ((MeasurementServiceHolder) target).service.prepare();
                AppMeasurement internal = ((MeasurementServiceHolder) target).service;
                zzp payload = (zzp) this.payload;
                {
                    internal.zzaz().checkThread();
                    {
                        internal.ensureReady();

                        // payload.a must be non-empty or checkNotEmpty throws before anything is
                        // uploaded.
                        Preconditions.checkNotEmpty(payload.a);

                        internal.upload(payload);
                    }
                }
                break;
            }
            case 2: {
                ConditionalPropertyManager cpManager = (ConditionalPropertyManager) target;
                Bundle payload = ((Bundle) this.payload);
                // Thread and init checks come first; a null bundle or an empty name then throws,
                // while disabled measurement only logs a notice and returns.
                cpManager.checkThread();
                cpManager.checkInit();
                Objects.requireNonNull(payload, "null reference");

                String name = payload.getString("name");
                Preconditions.checkNotEmpty(name);
                if (!((AppMeasurementHost) cpManager.host).isEnabled()) {
                    ((AppMeasurementHost) cpManager.host).zzay().notice.log("Conditional property not cleared since app measurement is disabled");
                    return;
                }

                // The property carries only the name, with zero, null and empty values in its
                // other arguments, and is what the stored conditional record refers to.
                zzkv property = new zzkv(name, 0L, null, "");

                zzat expiredEvent;
                // An IllegalArgumentException while building the expired event drops the whole
                // request, so nothing is inserted.
                try {
                    expiredEvent = ((AppMeasurementHost) cpManager.host).getMeasurement().createEvent(payload.getString("app_id"),
                            payload.getString("expired_event_name"),
                            payload.getBundle("expired_event_params"), "", payload.getLong(
                                    "creation_timestamp"), true, true);
                } catch (IllegalArgumentException e) {
                    return;
                }

                // Fields are copied from the bundle keys; a missing key gives the Bundle default
                // of null, zero or false.
                zzab conditional = new zzab(payload.getString("app_id"), "", property, payload.getLong("creation_timestamp"), payload.getBoolean("active"), payload.getString("trigger_event_name"), null, payload.getLong("trigger_timeout"), null, payload.getLong("time_to_live"), expiredEvent);

                ((AppMeasurementHost) cpManager.host).getEventStore().insert(conditional);
                break;
            }
            case 3: {
                // Synchronizing on the AtomicReference lets a thread waiting on it be woken by
                // notify in finally, even if execute throws, and after the reference is set on
                // success.
                synchronized (((AtomicReference) this.payload)) {
                    try {
                        ((AtomicReference) this.payload)
                                .set(
                                        ((AppMeasurementHost) ((ConditionalPropertyManager) target).host).executor.execute(
                                                ((AppMeasurementHost) ((ConditionalPropertyManager) target).host).getConfig().getAppId(), MeasurementConstants.DEFAULT
                                        ));
                    } finally {
                        ((AtomicReference) this.payload).notify();
                    }
                }
                break;
            }
            case 4: {
                ScreenTracker tracker = (ScreenTracker) target;
                ScreenClient client = tracker.client;

                // With no client the screen is not sent; a failure is logged and run returns.
                if (client == null) {
                    ((AppMeasurementHost) tracker.host).zzay().failures.log("Failed to send current screen to service");
                    return;
                }

                try {
                    ScreenInfo info = (ScreenInfo) payload;
                    // A null ScreenInfo still sends an update, with 0 and null screen and class
                    // names, alongside the package name.
                    if (info == null) {
                        client.setCurrentScreen(0L, null, null,
                                ((AppMeasurementHost) tracker.host).context.getPackageName());
                    } else {
                        client.setCurrentScreen(info.timestamp, info.screenName,
                                info.className,
                                ((AppMeasurementHost) tracker.host).context.getPackageName());
                    }
                    // onSent runs only after setCurrentScreen returns normally; a RemoteException
                    // skips it and is logged.
                    tracker.onSent();
                } catch (RemoteException e) {
                    ((AppMeasurementHost) ((ScreenTracker) target).host).zzay()
                            .failures.
                                    logWithException("Failed to send current screen to the service", e);
                }
                return;
            }

            case 5: {
                try {
                    SplitCompatStorage storage = (SplitCompatStorage) target;
                    Set installedModules = (Set) payload;
                    // Any exception here is logged under the SplitCompat tag and swallowed, so the
                    // runnable completes normally.
                    storage.clearInstalled(installedModules);

                } catch (Exception e) {
                    Log.e(
                            "SplitCompat",
                            "Failed to remove from splitcompat storage split that is already installed",
                            e);
                }
                break;
            }
            case 6: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) (this.payload);
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                Objects.requireNonNull(firebaseMessaging);

                // The call's string result completes the task; any exception it throws fails the
                // task instead.
                try {
                    String token = firebaseMessaging.a();
                    taskCompletionSource.taskSource.setResult(token);
                } catch (Exception e) {
                    taskCompletionSource.taskSource.setException(e);
                }
                break;
            }
            default: {
                // An MlKitException from the callable fails the task as is; any other exception is
                // wrapped in an MlKitException with code 13 and the original as cause. Only a
                // normal return sets the result.
                Callable<Object> callable = (Callable) payload;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                Object obj;
                try {
                    obj = callable.call();
                } catch (MlKitException e) {
                    taskCompletionSource.taskSource.setException(e);
                    return;
                } catch (Exception e) {
                    MlKitException mlKitException =
                            new MlKitException(
                                    "Internal error has occurred when executing ML Kit tasks",
                                    13, e);
                    taskCompletionSource.taskSource.setException(mlKitException);
                    return;
                }
                taskCompletionSource.taskSource.setResult(obj);
                break;
            }
        }
    }

}
