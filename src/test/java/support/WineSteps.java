package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.workers.DownloadUserWineDataWorker;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Steps the wine-details tests share: a user signed in with their wines downloaded, as the app's
 * sign-in does, and a stack of screens as a phone keeps them (the screen beneath is paused and
 * stopped, a finished screen's result goes back to it).
 */
public final class WineSteps {
    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private static int users;

    private WineSteps() {
    }

    /** Signs in (the user's wines are downloaded as the app's sign-in does, see openMyRatedWine). */
    public static void signIn(String email, String password) throws Exception {
        stack.clear();
        MainScreens.signIn(email, password);
    }

    /** Launches the app's start and keeps the screen that it opens as the first of the stack. */
    public static Activity start() throws Exception {
        Activity splash = Robolectric.buildActivity(com.soltator.activities.SplashActivity.class).setup().get();
        Backend.settle();
        return push(Screens.last(splash));
    }

    /**
     * A new account, signed in as after the app's sign-up (tests that change a user's wines use
     * their own user: the stand-in lives for the whole run).
     */
    public static long newUser() throws Exception {
        stack.clear();
        MainScreens.signUp("wines" + (++users) + "." + System.nanoTime() + "@example.com", "winelover1", "Wendy", "Vine");
        return com.soltator.CoreApplication.getAppUserId();
    }

    /** Another device of the signed-in user rates a vintage: the wine joins the user's wines with the review. */
    public static long rateElsewhere(long vintageId, float rating, String note) throws Exception {
        com.soltator.retrofit.SoltatorGoRestInterface device = app.network2.ApiProvider.getInstance().getRestInterface();
        Long wine = device.addWine(com.soltator.CoreApplication.getAppUserId(), vintageId,
                new com.soltator.requestbodies.AddWineBody(null, null, null, null)).execute().body.getId();
        com.soltator.databasemanager.vivinomodels.Review review = new com.soltator.databasemanager.vivinomodels.Review();
        review.setRating(rating);
        review.setNote(note);
        review.setLanguage("en");
        assertTrue(device.addReview(wine, new com.soltator.requestbodies.ReviewBody(review)).execute().isSuccessful());
        return wine;
    }

    /** The app's start, the profile's "Ratings", and the wine of the row showing {@code rowText}: its page. */
    public static com.soltator.activities.VintageDetailsActivity openMyRatedWine(String rowText) throws Exception {
        DownloadUserWineDataWorker.enqueue();
        Backend.settle();
        Activity main = start();
        MainScreens.click(main, soltator.web.app.R.id.my_profile_tab);
        tap(main.findViewById(soltator.web.app.R.id.profile_list), "Ratings");
        Activity list = next(com.soltator.activities.RatingListActivity.class);
        tap(list.findViewById(soltator.web.app.R.id.wine_list), rowText);
        return next(com.soltator.activities.VintageDetailsActivity.class);
    }

    /** Opens the screen that the top screen started last, checked to be {@code expected}. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent intent = Screens.last(top());
        assertNotNull("no screen started from " + top().getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return (T) push(intent);
    }

    private static Activity push(Intent intent) throws Exception {
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.pause().stop();
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        stack.push(screen);
        Backend.settle();
        return screen.get();
    }

    /** The screen on top of the stack. */
    public static Activity top() {
        return stack.peek().get();
    }

    /** The phone turns: the top screen is recreated (its state saved and restored), and the app settles. */
    public static Activity recreate() throws Exception {
        stack.peek().recreate();
        Backend.settle();
        return top();
    }

    /** The top screen has finished: its result goes back to the screen beneath, which comes back. */
    public static Activity back() throws Exception {
        ActivityController<? extends Activity> done = stack.pop();
        Activity finished = done.get();
        done.pause().stop().destroy();
        ActivityController<? extends Activity> below = stack.peek();
        try {
            shadowOf(below.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notForResult) {
            // The screen beneath started it without asking for a result.
        }
        below.restart().resume();
        Backend.settle();
        return below.get();
    }

    /** Clicks the (clickable parent of the) visible text under {@code root}, and lets the app settle. */
    public static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" showing", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Backend.settle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item showing {@code text} in the popup menu on top of the screen. */
    public static void tapPopup(String text) throws Exception {
        Backend.settle();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View item = find(windows.getRootView(names[i]), text);
            while (item != null && !(item.getParent() instanceof android.widget.ListView)) {
                item = item.getParent() instanceof View ? (View) item.getParent() : null;
            }
            if (item != null) {
                android.widget.ListView list = (android.widget.ListView) item.getParent();
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                Backend.settle();
                return;
            }
        }
        throw new AssertionError("no popup item " + text);
    }
}
