package wineclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.activities.RedirectActivity;
import com.soltator.marketsection.activities.WineClubFAQActivity;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.marketsection.fragments.WineClubFAQTasteProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Backend;
import support.MainScreens;
import support.Screens;

/** The club's FAQ, opened from the subscription management screen's help item. */
@RunWith(RobolectricTestRunner.class)
public class WineClubFAQTest {

    @Test
    public void helpItemOpensTheFaqAtPriceAndPaymentAndEntryOneIsTheTasteProfile() throws Exception {
        MainScreens.signIn("bruno@example.com", "decanter22");
        MainScreens.chooseCountry("us");
        // The club's management link, as a banner hands it to the redirecting screen.
        RedirectActivity redirect = Screens.show(Robolectric.buildActivity(RedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/wine_club/1/management"))));
        WineClubSubscriptionManagementActivity management = Screens.follow(redirect, WineClubSubscriptionManagementActivity.class);
        Backend.settle();

        management.toolbar.getMenu().performIdentifierAction(com.soltator.checkout.R.id.action_support, 0);
        WineClubFAQActivity faq = Screens.follow(management, WineClubFAQActivity.class);
        Backend.settle();
        assertTrue(Screens.texts(faq.getWindow().getDecorView()).contains(
                faq.getString(WineClubFAQ.PRICE_AND_PAYMENT.answer)));

        ViewPager2 pager = faq.findViewById(soltator.web.app.R.id.view_pager);
        pager.setCurrentItem(1, false);
        Backend.settle();
        Fragment page = faq.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(1));
        assertTrue(page instanceof WineClubFAQTasteProfileFragment);
        assertEquals(1L, page.requireArguments().getLong("wine_club_id"));
    }
}
