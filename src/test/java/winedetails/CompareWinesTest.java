package winedetails;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.soltator.activities.CompareWinesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.Screens;
import support.WineSteps;

/** Compare wines from the main screen's menu: without labels photographed in compare mode, its empty state. */
@RunWith(RobolectricTestRunner.class)
public class CompareWinesTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void compareOpensFromTheMenuWithItsEmptyState() throws Exception {
        WineSteps.newUser();
        Activity main = WineSteps.start();
        shadowOf(main).clickMenuItem(R.id.action_compare);
        Backend.settle();
        CompareWinesActivity compare = WineSteps.next(CompareWinesActivity.class);
        assertTrue(MainScreens.texts(compare.getWindow().getDecorView()).contains(compare.getString(R.string.compare_empty)));
    }
}
