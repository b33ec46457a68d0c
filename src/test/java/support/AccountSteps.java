package support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.SplashActivity;
import com.soltator.views.TextInputLayoutWithEditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The app's screens stacked as on a phone, from the launcher screen on: a screen that the app
 * starts goes on top and covers the one beneath (paused and stopped, so it gets no events, unless
 * the new one is translucent: then it is only paused); a
 * screen that finishes closes, hands its result to the screen that started it, and the one
 * beneath comes back.
 */
public final class AccountSteps {
    private static final class Entry {
        final ActivityController<? extends Activity> screen;
        final Activity starter;
        final int requestCode;
        boolean resumed;

        Entry(ActivityController<? extends Activity> screen, Activity starter, int requestCode) {
            this.screen = screen;
            this.starter = starter;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();

    /** Starts the app as the system does (its launcher screen) and follows it until it rests. */
    public static AccountSteps launch() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** Opens the screen that the system picks for {@code intent} (a tapped link), and follows the app. */
    public static AccountSteps open(Intent intent) throws Exception {
        Backend.start();
        if (intent.getComponent() == null) {
            android.content.pm.ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo;
            intent.setClassName(screen.packageName, screen.name);
        }
        AccountSteps phone = new AccountSteps();
        phone.push(intent, null, -1);
        phone.settle();
        return phone;
    }

    /** Starts the app signed out and signs in on the start screen's sign-in; ends on the main screen. */
    public static AccountSteps signIn(String email, String password) throws Exception {
        AccountSteps phone = launch();
        phone.click(R.id.ootb_sign_in);
        ((TextInputLayoutWithEditText) phone.top().findViewById(R.id.til_email)).getEditText().setText(email);
        ((TextInputLayoutWithEditText) phone.top().findViewById(R.id.til_password)).getEditText().setText(password);
        phone.clickMenuItem(R.id.action_signin);
        return phone;
    }

    /** Starts the app signed out and signs up with e-mail from the intro's last page; ends on the new profile's screen. */
    public static AccountSteps signUp(String email, String password) throws Exception {
        AccountSteps phone = launch();
        phone.click(R.id.ootb_get_started);
        ((ViewPager) phone.top().findViewById(R.id.viewFlipperproductshowcase)).setCurrentItem(4);
        phone.click(R.id.continue_with_email);
        ((TextInputLayoutWithEditText) phone.top().findViewById(R.id.til_email)).getEditText().setText(email);
        ((TextInputLayoutWithEditText) phone.top().findViewById(R.id.til_password)).getEditText().setText(password);
        phone.clickMenuItem(R.id.action_next);
        return phone;
    }

    /** Signs up as above and saves the new profile with its names; ends on the main screen. */
    public static AccountSteps signUp(String email, String password, String firstName, String lastName) throws Exception {
        AccountSteps phone = signUp(email, password);
        ((android.widget.TextView) phone.top().findViewById(R.id.first_name)).setText(firstName);
        ((android.widget.TextView) phone.top().findViewById(R.id.last_name)).setText(lastName);
        phone.click(R.id.save_profile);
        return phone;
    }

    /** The screen on top. */
    public Activity top() {
        return stack.get(stack.size() - 1).screen.get();
    }

    /** The screen on top, checked to be {@code expected}. */
    public <T extends Activity> T top(Class<T> expected) {
        assertEquals(expected.getName(), top().getClass().getName());
        return expected.cast(top());
    }

    /** The number of screens open. */
    public int size() {
        return stack.size();
    }

    /** Clicks a view of the screen on top, then follows the app. */
    public void click(int viewId) throws Exception {
        View view = top().findViewById(viewId);
        view.performClick();
        settle();
    }

    /** Taps a view as a finger does (it must show and be enabled), then follows the app. */
    public void tap(View view) throws Exception {
        Screens.tap(view);
        settle();
    }

    /** Picks an item of the top screen's options menu, then follows the app. */
    public void clickMenuItem(int itemId) throws Exception {
        shadowOf(top()).clickMenuItem(itemId);
        settle();
    }

    /** Taps the row of a settings entry (scrolled to, as the user would), then follows the app. */
    public void clickPreference(PreferenceFragmentCompat settings, String key) throws Exception {
        RecyclerView list = settings.getListView();
        int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(settings.findPreference(key));
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** The screen on top is made anew from its saved state, as on a rotation, then follows the app. */
    public void recreate() throws Exception {
        stack.get(stack.size() - 1).screen.recreate();
        settle();
    }

    /** The back key on the top screen, then follows the app. */
    public void back() throws Exception {
        top().onBackPressed();
        settle();
    }

    /** Lets the app's work end, then follows the screens that it starts and finishes. */
    public void settle() throws Exception {
        Backend.settle();
        for (int i = 0; i < 20 && step(); i++) {
            Backend.settle();
        }
    }

    private boolean step() throws Exception {
        ShadowActivity shadow = shadowOf(top());
        ShadowActivity.IntentForResult started = null;
        for (ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult(); next != null;
                next = shadow.getNextStartedActivityForResult()) {
            shadow.getNextStartedActivity();
            if (started == null && next.intent.getComponent() != null) {
                started = next;
            }
        }
        if (started != null) {
            String name = started.intent.getComponent().getClassName();
            for (int i = 0; (started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i < stack.size(); i++) {
                if (stack.get(i).screen.get().getClass().getName().equals(name)) {
                    // CLEAR_TOP: that screen and the ones above it close (the new one replaces it).
                    stack.subList(i, stack.size()).forEach(e -> e.screen.get().finish());
                }
            }
            Entry covered = stack.get(stack.size() - 1);
            boolean wasResumed = covered.resumed;
            if (wasResumed) {
                covered.screen.pause();
                covered.resumed = false;
            }
            push(started.intent, covered.screen.get(), started.requestCode);
            // A screen drawn over the one beneath (a translucent sheet host) leaves it started.
            TypedArray window = top().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
            if (wasResumed && !window.getBoolean(0, false)) {
                covered.screen.stop();
            }
            window.recycle();
            return true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry closing = stack.get(i);
            if (!closing.screen.get().isFinishing()) {
                continue;
            }
            stack.remove(i);
            if (closing.resumed) {
                closing.screen.pause();
            }
            Entry back = i == stack.size() && !stack.isEmpty() ? stack.get(i - 1) : null;
            if (back != null && !back.resumed) {
                back.screen.restart(); // performRestart starts it too
            }
            if (closing.requestCode >= 0 && closing.starter != null && !closing.starter.isFinishing()) {
                ShadowActivity result = shadowOf(closing.screen.get());
                shadowOf(closing.starter).callOnActivityResult(closing.requestCode, result.getResultCode(), result.getResultIntent());
            }
            if (back != null && !back.resumed) {
                back.screen.resume();
                back.resumed = true;
            }
            if (closing.resumed) {
                closing.screen.stop();
            }
            closing.screen.destroy();
            return true;
        }
        return false;
    }

    private void push(Intent intent, Activity starter, int requestCode) throws Exception {
        Entry entry = new Entry(Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent), starter, requestCode);
        stack.add(entry);
        entry.screen.create();
        if (!entry.screen.get().isFinishing()) {
            entry.screen.start().postCreate(null).resume().visible();
            entry.resumed = true;
        }
    }
}
