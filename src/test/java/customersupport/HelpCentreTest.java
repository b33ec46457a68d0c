package customersupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.soltator.activities.MainActivity;
import com.soltator.activities.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.Screens;

/** The main menu's FAQ & Help opens the help centre's page of the user's country, which the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void faqAndHelpOpensTheHelpCentrePage() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.top(MainActivity.class);
        phone.clickMenuItem(R.id.action_faq_help);
        WebView page = phone.top(WebViewActivity.class).webView;
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(Backend.start().url() + "help?country=us", url);

        // The page that the web view loads is there (Robolectric's web view loads nothing itself).
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Help centre"));
        }
    }
}
