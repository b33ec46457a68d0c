package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.activities.OOTB;
import com.soltator.activities.ProductShowcaseActivity;
import com.soltator.activities.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network2.ApiProvider;
import localehelper.LocaleHolder;

/** Steps the account tests share: starting the app, following the screens it opens, reading what shows. */
public final class Screens {
    private Screens() {
    }

    /** The backend stand-in is up (the application itself is TestMyApplication, see there). */
    public static void launch() throws Exception {
        Backend.start();
    }

    /** The app's start for a signed-out user: the splash screen, its start screen, then "get started"'s intro. */
    public static ProductShowcaseActivity startSignedOut() throws Exception {
        launch();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        OOTB start = follow(splash, OOTB.class);
        start.findViewById(soltator.web.app.R.id.ootb_get_started).performClick();
        return follow(start, ProductShowcaseActivity.class);
    }

    /** The screen that {@code from} started last, checked to be {@code expected}, created and shown. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = last(from);
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return show(Robolectric.buildActivity(expected, next));
    }

    /** Creates the screen and, unless it finished in onCreate (as a relaying screen does), shows it. */
    public static <T extends Activity> T show(ActivityController<T> screen) {
        screen.create();
        if (!screen.get().isFinishing()) {
            screen.start().postCreate(null).resume().visible();
        }
        return screen.get();
    }

    /** The class name of the screen that {@code from} started last (null if none). */
    public static String started(Activity from) {
        Intent next = last(from);
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /**
     * The last of the screens that {@code from} started since the previous look (null if none);
     * an intent for another app's picker (no component, such as the Google hint picker) is skipped.
     */
    public static Intent last(Activity from) {
        Intent last = null;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                last = next;
            }
        }
        return last;
    }

    /** Taps a view as a finger does (it must show and be enabled), and lets the app settle. */
    public static void tap(View view) throws Exception {
        assertTrue("not showing: " + view, view.isShown());
        assertTrue("not enabled: " + view, view.isEnabled());
        view.performClick();
        Backend.settle();
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE...) of the dialog showing last, and lets the app settle. */
    public static void clickDialogButton(int which) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog showing", dialog);
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        Backend.settle();
    }

    /** Lets the screen's running animations (fades of changed texts) end, on the looper's clock. */
    /** A finger pulls the list down from its top and lets go; the app's work then settles. */
    public static void pullDown(Activity screen, View list) throws Exception {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 600, 0));
        animationsEnd();
        Backend.settle();
    }

    public static void animationsEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Lets the app settle until {@code done} holds, for a flow with several background calls
     * before it shows its outcome; fails when it doesn't within the bound.
     */
    public static void settleUntil(BooleanSupplier done) throws InterruptedException {
        Backend.waitFor(done);
    }

    /** Lets the app settle until {@code from} has started a screen. */
    public static void settleUntilStarted(Activity from) throws InterruptedException {
        settleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** The texts of the visible text views under {@code view}. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Ends the test's "process": the app's process-wide objects (REST client and session, event
     * bus, locale holder) start anew for the next test, as on a new launch.
     */
    public static void endProcess() {
        ApiProvider.reset();
        LocaleHolder.instance = null;
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
