package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.SplashActivity;

import org.robolectric.Robolectric;

import java.util.LinkedHashSet;
import java.util.Set;

import app.auth.AuthRequests;

/** Steps the main-screen tests share: signing a user in as the app does, the app's start, what a screen shows. */
public final class MainScreens {
    private MainScreens() {
    }

    /** Signs in with e-mail and password through the app's own sign-in call (tokens, user, roles). */
    public static void signIn(String email, String password) throws Exception {
        Backend.start();
        AuthRequests.loginWithEmail(email, password, false);
    }

    /** Creates an account through the app's own sign-up (its worker creates the user, then signs in). */
    public static void signUp(String email, String password, String firstName, String lastName) throws Exception {
        Backend.start();
        AuthRequests.createUserAccount(email, password, firstName, lastName, null, null, "us", "en", false);
        Backend.settle();
    }

    /** The country the user picks in the settings (their list preference stores its code here). */
    public static void chooseCountry(String code) {
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", code).apply();
    }

    /** Launches the app's start and follows it to the screen it opens; returns that screen, set up and settled. */
    public static Activity start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Backend.settle();
        return screen;
    }

    /** Clicks a view and lets the app and the stand-in answer. */
    public static void click(Activity screen, int viewId) throws Exception {
        screen.findViewById(viewId).performClick();
        Backend.settle();
    }

    /** The texts of the visible views under the view. */
    public static Set<String> texts(View view) {
        Set<String> texts = new LinkedHashSet<>();
        collect(view, texts);
        return texts;
    }

    /** The texts of every row a list shows as the user scrolls it to its end. */
    public static Set<String> scrollTexts(RecyclerView list) throws Exception {
        Set<String> texts = new LinkedHashSet<>();
        // Goes on while the list can scroll further or is still growing (rows loaded on the way).
        int rows = -1;
        for (int i = 0; i < 40 && (list.canScrollVertically(1) || rows != list.getAdapter().getItemCount()); i++) {
            rows = list.getAdapter().getItemCount();
            collect(list, texts);
            list.scrollBy(0, 400);
            Backend.settle();
        }
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, Set<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

}
