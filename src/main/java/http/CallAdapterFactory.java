/*
 * Lets REST interface methods declared to return the app's Call type be backed by Retrofit. get
 * answers only for such return types, takes the body type from the type argument, and returns an
 * adapter that wraps each Retrofit call in an ExecutorCall. ExecutorCall passes execute and cancel
 * straight to Retrofit. For enqueue it wraps the app callback in a ForwardingCallback, which sends
 * both outcomes through the callback executor and reports them against the ExecutorCall, not the
 * Retrofit call.
 */
package http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import app.tasks2.DispatchTask;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets REST interface methods return {@link Call}: each one wraps a real Retrofit call and hands
 * its results to the callback on the callback executor (the main thread on Android).
 */
public final class CallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so other factories
        // are asked.
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            // A bare Call gives Retrofit no body type to convert the response into.
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo>");
        }
        // For Call<Foo> this is Foo; for Call<? extends Foo> it is the bound Foo.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Executor executor = retrofit.callbackExecutor();
        // When Retrofit has no callback executor, callbacks run directly on the thread that
        // delivers them.
        final Executor callbackExecutor = executor != null ? executor : Runnable::run;
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<?> adapt(retrofit2.Call<Object> call) {
                return new ExecutorCall<>(callbackExecutor, call);
            }
        };
    }

    /** A {@link Call} over a Retrofit call. */
    public static final class ExecutorCall<T> implements Call<T> {
        public final Executor callbackExecutor;
        public final retrofit2.Call<T> delegate;

        public ExecutorCall(Executor callbackExecutor, retrofit2.Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public ApiResponse<T> execute() throws IOException {
            // This runs on the caller's thread with no executor; a non-2xx status is still
            // returned, and only I/O failures throw.
            return ApiResponse.of(delegate.execute());
        }

        @Override
        public void enqueue(ActivityHolder<T> callback) {
            // Passing this ExecutorCall lets the app callback receive the app's Call rather than
            // Retrofit's.
            delegate.enqueue(new ForwardingCallback<>(this, callback));
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        /**
         * Moves Retrofit's callbacks to the callback executor; a response is delivered by a
         * {@link DispatchTask}, which reports a call cancelled meanwhile as a failure.
         */
        public static final class ForwardingCallback<T> implements Callback<T> {
            public final ExecutorCall<T> call;
            public final ActivityHolder<T> callback;

            public ForwardingCallback(ExecutorCall<T> call, ActivityHolder<T> callback) {
                this.call = call;
                this.callback = callback;
            }

            @Override
            public void onResponse(retrofit2.Call<T> retrofitCall, Response<T> response) {
                // The response is wrapped here, before the hop, and handed to DispatchTask with
                // this forwarding callback and the app callback.
                call.callbackExecutor.execute(new DispatchTask(this, callback, ApiResponse.of(response), -1));
            }

            @Override
            public void onFailure(retrofit2.Call<T> retrofitCall, Throwable throwable) {
                // The app callback receives the ExecutorCall; the Retrofit call passed in is not
                // used.
                call.callbackExecutor.execute(() -> callback.onFailure(call, throwable));
            }
        }
    }
}
