package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.MainActivity;
import com.soltator.activities.RedirectActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import soltator.web.app.R;

/** Steps the list tests share: opening a list from the profile page, stacking screens as a phone does. */
public final class ListSteps {
    private ListSteps() {
    }

    /** Signs in, starts the app (the splash screen opens the main screen) and opens the profile page. */
    public static ActivityController<MainActivity> profileOf(String email, String password) throws Exception {
        ActivityController<MainActivity> main = mainOf(email, password);
        MainScreens.click(main.get(), R.id.my_profile_tab);
        return main;
    }

    /** Signs in and starts the app: the splash screen opens the main screen. */
    public static ActivityController<MainActivity> mainOf(String email, String password) throws Exception {
        return mainOf(email, password, null);
    }

    /** Signs in, chooses the country in the settings (unless null) and starts the app. */
    public static ActivityController<MainActivity> mainOf(String email, String password, String country) throws Exception {
        MainScreens.signIn(email, password);
        if (country != null) {
            MainScreens.chooseCountry(country);
        }
        // What the sign-in's completion (RegisterActivity.onRegistrationComplete) queues: the user's wines.
        com.soltator.workers.DownloadUserWineDataWorker.enqueue();
        ActivityController<com.soltator.activities.SplashActivity> splash =
                Robolectric.buildActivity(com.soltator.activities.SplashActivity.class).setup();
        Backend.settle();
        return next(splash, MainActivity.class);
    }

    /**
     * Signs in, starts the app, and opens a link to the path: the main screen hands it on to
     * RedirectActivity, which starts the screen that reads the link; that screen is returned.
     */
    public static ActivityController<? extends Activity> openLink(String email, String password, String path) throws Exception {
        mainOf(email, password);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.examplewine.example" + path));
        link.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link).setup();
        Backend.settle();
        ActivityController<RedirectActivity> redirect = next(main, RedirectActivity.class);
        Intent target = Screens.last(redirect.get());
        return next(redirect, Class.forName(target.getComponent().getClassName()).asSubclass(Activity.class), target);
    }

    /** Taps a view of {@code from} and opens the screen it started, the one beneath paused and stopped. */
    public static <T extends Activity> ActivityController<T> open(ActivityController<?> from, int viewId, Class<T> expected) throws Exception {
        from.get().findViewById(viewId).performClick();
        Screens.settleUntilStarted(from.get());
        return next(from, expected);
    }

    /** The screen {@code from} started last, shown and settled; {@code from} is paused and stopped. */
    public static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> expected) throws Exception {
        return next(from, expected, Screens.last(from.get()));
    }

    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> expected, Intent intent) throws Exception {
        org.junit.Assert.assertNotNull("nothing started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        from.pause().stop();
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        Backend.settle();
        return screen;
    }

    /** Hands the result of {@code done} back to {@code to}, which resumes. */
    public static void back(ActivityController<?> done, ActivityController<?> to) throws Exception {
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(done.get());
        done.pause().stop().destroy();
        shadowOf(to.get()).receiveResult(done.get().getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        to.start().resume();
        Backend.settle();
    }

    /** The rows of a list, by text, as the user scrolls it. */
    public static java.util.Set<String> rows(Activity screen, int listId) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        // A list that loads in the background: its first rows.
        Screens.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return MainScreens.scrollTexts(list);
    }

    /** Taps the row of a list that shows {@code text} (scrolling to it), and lets the app settle. */
    public static void tapRow(Activity screen, int listId, String text) throws Exception {
        row(screen, listId, text).performClick();
        Backend.settle();
    }

    /** The row of a list that shows a text starting with {@code text}, scrolled to from the top. */
    public static View row(Activity screen, int listId, String text) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        list.scrollToPosition(0);
        Backend.settle();
        for (int i = 0; i < 40; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if (MainScreens.texts(row).stream().anyMatch(t -> t.startsWith(text))) {
                    return row;
                }
            }
            list.scrollBy(0, 300);
            Backend.settle();
        }
        throw new AssertionError("no row " + text + " in " + MainScreens.scrollTexts(list));
    }
}
