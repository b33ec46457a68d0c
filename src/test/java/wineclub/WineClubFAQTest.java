/*
 * Opens the club's FAQ through WineClubSteps.clubFaq and checks that the price and payment answer
 * is showing. It then moves the ViewPager2 to page 1, finds that page's fragment by the tag the
 * pager gives it, and checks it is the taste profile page for club id 1.
 */
package wineclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.marketsection.activities.WineClubFAQActivity;
import com.soltator.marketsection.fragments.WineClubFAQTasteProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Backend;
import support.Screens;
import support.WineClubSteps;

/** The club's FAQ, opened from the subscription management screen's help item. */
@RunWith(RobolectricTestRunner.class)
public class WineClubFAQTest {

    @Test
    public void helpItemOpensTheFaqAtPriceAndPaymentAndEntryOneIsTheTasteProfile() throws Exception {
        WineClubFAQActivity faq = WineClubSteps.clubFaq();
        assertTrue(Screens.texts(faq.getWindow().getDecorView()).contains(
                faq.getString(WineClubFAQ.PRICE_AND_PAYMENT.answer)));

        ViewPager2 pager = faq.findViewById(soltator.web.app.R.id.view_pager);
        // false jumps to the page without an animation to settle.
        pager.setCurrentItem(1, false);
        Backend.settle();
        // ViewPager2's FragmentStateAdapter tags each page "f" followed by its item id, so this
        // finds the fragment for page 1.
        Fragment page = faq.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(1));
        assertTrue(page instanceof WineClubFAQTasteProfileFragment);
        // requireArguments throws if the page was created without arguments.
        assertEquals(1L, page.requireArguments().getLong("wine_club_id"));
    }
}
