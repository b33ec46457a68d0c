package support;

import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.network2.ApiProvider;
import okhttp3.Dispatcher;
import server.BackendServer;

/**
 * The backend stand-in that the start command and the tests share: started once per run on
 * loopback, with the app's base URL setting (system property api.base.url) pointed at it.
 */
public final class Backend {
    /** How long the app's work may take before a wait fails: generous, for slow and busy machines. */
    static final long BOUND_SECONDS = 90;
    /** Checks in a row (about 20 ms apart) that find nothing at work before the app counts as settled. */
    private static final int QUIET_CHECKS = 5;
    private static final Map<String, Boolean> OWN_CLASSES = new ConcurrentHashMap<>();
    private static final Map<Thread, Long> EMPTY_SINCE = new WeakHashMap<>();
    private static BackendServer server;

    private Backend() {
    }

    /**
     * A new test's app: the stand-in, if running, starts from its seed again, and the app is pointed
     * at it (a test in another Robolectric sandbox, such as native graphics', has its own stand-in).
     */
    public static synchronized void reseed() {
        if (server != null) {
            server.reseed();
            System.setProperty("api.base.url", server.url());
        }
    }

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        System.setProperty("api.base.url", server.url());
        return server;
    }

    /**
     * Runs the main looper, frame by frame, until the app's work is done: no call in flight to the
     * stand-in, none of the app's threads (executors, job queue consumers, tasks) at work and the
     * main looper idle, a few checks in a row. Fails with the work still running past the bound.
     */
    public static void settle() throws InterruptedException {
        waitFor(() -> true);
    }

    /** Settles, then goes on settling until {@code done} holds; fails past the bound. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(BOUND_SECONDS);
        int quiet = 0;
        while (true) {
            main.idle();
            List<String> busy = busy();
            if (busy.isEmpty()) {
                // Nothing at work in the background: the next frame is drawn (layout passes), as on a device.
                main.idleFor(ShadowChoreographer.getFrameDelay());
                busy = busy();
            }
            quiet = busy.isEmpty() && main.isIdle() ? quiet + 1 : 0;
            if (quiet >= QUIET_CHECKS && done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError(quiet > 0
                        ? "the app settled, but what the test waits for did not happen within " + BOUND_SECONDS + " s"
                        : "the app's work did not settle within " + BOUND_SECONDS + " s; at work: " + busy);
            }
            Thread.sleep(quiet > 0 ? 20 : 5);
        }
    }

    /** The threads that are at work for the app: running or sleeping in its code, or in an HTTP call. */
    private static List<String> busy() {
        List<String> busy = new ArrayList<>();
        ApiProvider api = ApiProvider.instance;
        if (api != null && api.okHttpClient != null) {
            Dispatcher calls = api.okHttpClient.dispatcher();
            // An open websocket waits for messages: it is no work (its handshake is, below).
            long running = calls.runningCalls().stream().filter(c -> c.request().header("Upgrade") == null).count();
            if (running + calls.queuedCallsCount() > 0) {
                busy.add(running + calls.queuedCallsCount() + " calls to the stand-in");
            }
        }
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            StackTraceElement[] stack = e.getValue();
            Thread.State state = t.getState();
            if (t == Thread.currentThread() || t.getThreadGroup() == null || "system".equals(t.getThreadGroup().getName())) {
                continue;
            }
            if (stack.length == 0) {
                // A thread just started has no frames yet; a native one (the renderer) never has.
                long seen = EMPTY_SINCE.computeIfAbsent(t, x -> System.nanoTime());
                if (state == Thread.State.RUNNABLE && System.nanoTime() - seen < TimeUnit.MILLISECONDS.toNanos(200)) {
                    busy.add(t.getName() + " starting");
                }
                continue;
            }
            boolean sleeping = state == Thread.State.TIMED_WAITING && stack[0].getClassName().equals("java.lang.Thread")
                    && stack[0].getMethodName().startsWith("sleep");
            if (state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED && !sleeping) {
                continue;
            }
            if (java.util.Arrays.stream(stack).anyMatch(f -> f.getMethodName().startsWith("loopReader"))) {
                continue;
            }
            for (StackTraceElement frame : stack) {
                if (atWork(frame.getClassName())) {
                    busy.add(t.getName() + " in " + frame);
                    break;
                }
            }
        }
        return busy;
    }

    /** A frame of the app's own code or the stand-ins (built into target/classes), the job queue, or an HTTP call. */
    private static boolean atWork(String className) {
        if (className.startsWith("okhttp3.internal.connection.RealCall") || className.startsWith("com.birbit.android.jobqueue")) {
            return true;
        }
        if (className.startsWith("java.") || className.startsWith("jdk.") || className.startsWith("sun.")
                || className.startsWith("org.robolectric") || className.startsWith("org.junit")) {
            return false;
        }
        String name = className.replaceAll("\\$\\$Lambda.*", "");
        return OWN_CLASSES.computeIfAbsent(name, n -> {
            URL url = Backend.class.getClassLoader().getResource(n.replace('.', '/') + ".class");
            return url != null && url.getPath().contains("/target/classes/");
        });
    }
}
