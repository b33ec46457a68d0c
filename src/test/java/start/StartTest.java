package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.soltator.MyApplication;
import com.soltator.activities.ProductShowcaseActivity;
import com.soltator.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adjust.AdjustActivityHandler;
import adjust.AdjustPreferences;
import adjust.AdjustSdk;
import adjust.AdjustSdkInstance;
import localehelper.LocaleHolder;
import services.EventLogger;
import support.Backend;
import types.CensusTrigger;

/** The app's start: the application's setup, deep links into the first screen, locale changes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
    }

    @After
    public void endProcess() {
        // Each test starts a new application object, as a new process would.
        LocaleHolder.instance = null;
    }

    @Test
    public void startingCountsTheLaunchOnce() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.appInstance);
        // A count of 1 shows that building the application logged APP_LAUNCH exactly once.
        assertEquals(1, EventLogger.getInstance().getCount(CensusTrigger.APP_LAUNCH));
    }

    @Test
    public void deepLinkWaitsForTheHandlerAndReachesItOnceActive() {
        AdjustSdkInstance adjust = AdjustSdk.getDefaultInstance();
        AdjustActivityHandler handler = adjust.handler;
        Uri early = Uri.parse("https://wines.example/wines/12");
        // With the handler cleared, creating the splash screen can only store the link, under
        // deeplink_url.
        adjust.handler = null;
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, early)).create();
        assertEquals(early.toString(),
                new AdjustPreferences(RuntimeEnvironment.getApplication()).getString("deeplink_url"));

        // The original handler is restored, so the second link is expected on it directly rather
        // than in preferences.
        adjust.handler = handler;
        Uri later = Uri.parse("https://wines.example/wines/34");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, later)).create();
        assertEquals(later, handler.deeplink);
    }

    @Test
    public void screenAwayDuringALocaleChangeIsRecreatedOnResume() {
        ActivityController<ProductShowcaseActivity> screen = Robolectric.buildActivity(ProductShowcaseActivity.class).setup();
        ProductShowcaseActivity first = screen.get();
        // The screen is stopped first, so the language change happens while it is away.
        screen.pause().stop();
        LocaleHolder.getInstance().setLanguage(first, "fr");
        screen.restart().start().resume();
        // Idling lets the work posted during resume run before the instance is compared.
        shadowOf(Looper.getMainLooper()).idle();
        // A different instance from the controller means the screen was rebuilt, and its
        // configuration now carries fr.
        assertNotSame(first, screen.get());
        assertEquals("fr", screen.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void screenStaysWhenTheLocaleIsUnchanged() {
        ActivityController<ProductShowcaseActivity> screen = Robolectric.buildActivity(ProductShowcaseActivity.class).setup();
        ProductShowcaseActivity first = screen.get();
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The same instance shows that a plain stop and resume, with no language change, leaves
        // the screen as it was.
        assertSame(first, screen.get());
    }
}
