/*
 * Follows the wine adventures that a signed-in user's profile brings. It covers the notification
 * for a new adventure, starting that adventure and storing its progress, and reopening an
 * adventure already under way from the profile's library. ListSteps.profileOf signs in and shows
 * the profile. The first test then builds the adventure screen from the intent saved in the posted
 * notification, so it checks where the notification really leads. Progress is checked both in
 * AdventureRepository and in the test backend's store, so starting must update both.
 */
package adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.MainActivity;
import com.soltator.activities.WineAdventureLibraryActivity;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adventures.AdventureRepository;
import soltator.web.app.R;
import support.Backend;
import support.ListSteps;
import support.MainScreens;
import support.Screens;

/** The wine adventures fetched with the user's profile: the new one's notification, a chapter, the progress. */
@RunWith(RobolectricTestRunner.class)
public class WineAdventureTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void aNewAdventuresNotificationOpensItAndStartingItShowsTheFirstChapterAndStoresTheProgress() throws Exception {
        // The notification read next is posted as part of showing this account's profile.
        ListSteps.profileOf("alice@example.com", "corkscrew1");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by its id alone and must carry the app's adventure
        // notification text.
        Notification notification = shadowOf(notifications).getNotification(876);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wine_adventure_notification),
                shadowOf(notification).getContentText().toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WineAdventureActivity.class.getName(), intent.getComponent().getClassName());
        WineAdventureActivity adventure = Robolectric.buildActivity(WineAdventureActivity.class, intent).setup().get();
        Backend.settle();
        // A new adventure shows its start button once the screen has settled.
        assertEquals(View.VISIBLE, adventure.startButton.getVisibility());

        adventure.startButton.performClick();
        Backend.settle();
        // The first chapter, its cards loaded: its header and its challenges.
        assertTrue(MainScreens.texts(adventure.stepContainer).contains("The Pinot Path"));
        // The chapter's cards load after its header, so the test waits for both the chapter title
        // and a challenge instead of asserting at once.
        Screens.settleUntil(() -> Screens.texts(adventure.stepContainer).containsAll(java.util.Arrays.asList("Chapter 1", "Rate a Pinot Noir")));
        // Adventure 1 must read STARTED in the app's repository and in the backend's stored
        // progress alike.
        assertEquals(Progress.ProgressStatus.STARTED, AdventureRepository.getInstance().getUserAdventure(1).progress.status);
        assertEquals("STARTED", Backend.start().store.get("user_adventures", 1).getAsJsonObject("progress").get("status").getAsString());
    }

    @Test
    public void anAdventureUnderWayOpensFromTheProfilesLibraryAtItsChapter() throws Exception {
        // This account has an adventure under way, reached through the library row of the profile
        // list.
        ActivityController<MainActivity> main = ListSteps.profileOf("bruno@example.com", "decanter22");
        ListSteps.tapRow(main.get(), R.id.profile_list, main.get().getString(R.string.adventure_library));
        ActivityController<WineAdventureLibraryActivity> library = ListSteps.next(main, WineAdventureLibraryActivity.class);
        ListSteps.tapRow(library.get(), R.id.adventure_list, "Adventure with 2 chapters");
        WineAdventureActivity adventure = ListSteps.next(library, WineAdventureActivity.class).get();
        // Already started: there is no start button, and the adventure's title is shown.
        assertEquals(View.GONE, adventure.startButton.getVisibility());
        assertTrue(MainScreens.texts(adventure.stepContainer).contains("The Pinot Path"));

        // The action button answers with a message that the current adventure must be finished
        // first.
        adventure.actionButton.performClick();
        Backend.settle();
        assertTrue(MainScreens.texts(adventure.stepContainer).contains("Finish The Pinot Path first"));
    }
}
