package customersupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Backend;
import support.Screens;

/** The customer service links: each form the screen checks opens the help centre's page or nothing; the screen always closes. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceLinkTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void eachLinkFormOpensItsHelpPageAndTheScreenCloses() throws Exception {
        String base = Backend.start().url();
        assertEquals(base + "help?topic=42&country=us", open("vivinocustomerservice://faq?article=42"));
        assertEquals(base + "help?section=7&country=us", open("vivinocustomerservice://faq?section=7"));
        // The article wins over the section; a name is no article or section id, and nothing opens.
        assertNull(open("vivinocustomerservice://faq?article=WINELIST_SCANNER&section=shipping"));
        assertNull(open("vivinocustomerservice://faq?section=shipping"));
        assertNull(open("vivinocustomerservice://faq"));
    }

    /** Opens the link as the system does (the manifest's handler); the help page's address it opened, or null. */
    private static String open(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name);
        Activity screen = Robolectric.buildActivity(Class.forName(handler.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        Backend.settle();
        assertTrue(screen.isFinishing());
        Intent page = shadowOf(screen).getNextStartedActivity();
        if (page == null) {
            return null;
        }
        assertEquals("com.soltator.activities.WebViewActivity", page.getComponent().getClassName());
        return page.getStringExtra("web_url");
    }
}
