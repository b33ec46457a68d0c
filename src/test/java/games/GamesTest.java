/*
 * Reaches the two hidden games through long presses on the signed-in main screen, and checks which
 * fragment ActivityProjectOrange puts in its container. A third test opens it with neither game.
 * Each long-press test signs in through ListSteps, finds the long-clickable view, follows the
 * started activity with ListSteps.next, and inspects the fragment in fragment_container_view.
 */
package games;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.soltator.activities.ActivityProjectOrange;
import com.soltator.activities.MainActivity;
import com.soltator.fragments.BubbleGameFragment;
import com.soltator.fragments.SoltatorLogoGameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import soltator.web.app.R;
import support.ListSteps;

/** The easter eggs: the store page's bubbles open the bubble game, the toolbar logo the logo game. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Test
    public void longPressOnTheStoreBubblesOpensTheBubbleGame() throws Exception {
        ActivityController<MainActivity> main = ListSteps.mainOf("alice@example.com", "corkscrew1");
        // The user scrolls the store page to a band with its bubbles.
        androidx.recyclerview.widget.RecyclerView list = main.get().findViewById(R.id.market_list);
        // Scrolls at most 20 times, 400 pixels each, and settles after each scroll so pending work
        // can finish, until a bubbles view is bound. If none ever appears, the long press below
        // has no view to act on.
        for (int i = 0; i < 20 && list.findViewById(R.id.bubbles_view) == null; i++) {
            list.scrollBy(0, 400);
            support.Backend.settle();
        }
        list.findViewById(R.id.bubbles_view).performLongClick();
        ActivityController<ActivityProjectOrange> game = ListSteps.next(main, ActivityProjectOrange.class);
        Fragment shown = game.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        // String.valueOf(shown) serves as the failure message, naming the fragment actually shown,
        // or null.
        assertTrue(String.valueOf(shown), shown instanceof BubbleGameFragment);
        assertNotNull(game.get().findViewById(R.id.score));
    }

    @Test
    public void longPressOnTheLogoOpensTheLogoGame() throws Exception {
        ActivityController<MainActivity> main = ListSteps.mainOf("alice@example.com", "corkscrew1");
        androidx.appcompat.widget.Toolbar toolbar = main.get().findViewById(R.id.tabanim_toolbar);
        android.view.View logo = null;
        // Keeps the last toolbar child that is an ImageView and accepts long clicks. Image views
        // that can't be long-clicked are passed over.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageView && toolbar.getChildAt(i).isLongClickable()) {
                logo = toolbar.getChildAt(i);
            }
        }
        assertNotNull("no logo", logo);
        logo.performLongClick();
        ActivityController<ActivityProjectOrange> game = ListSteps.next(main, ActivityProjectOrange.class);
        Fragment shown = game.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        assertTrue(String.valueOf(shown), shown instanceof SoltatorLogoGameFragment);
    }

    @Test
    public void withNeitherGameItCloses() {
        // Built directly, with only the bubble extra set to false and no other extra. With no game
        // to show, the screen finishes during setup.
        ActivityProjectOrange screen = Robolectric.buildActivity(ActivityProjectOrange.class,
                new Intent().putExtra("from_bubble_texture_view", false)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
