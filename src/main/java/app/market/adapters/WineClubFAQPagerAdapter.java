/*
 * Gives a ViewPager2 one page per FAQ entry, creating each page fragment on demand. Each fragment
 * gets its data through a Bundle of arguments. The entry at ordinal 1 gets the taste profile
 * fragment, and every other entry gets the detail fragment.
 */
package app.market.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.marketsection.fragments.WineClubFAQDetailFragment;
import com.soltator.marketsection.fragments.WineClubFAQTasteProfileFragment;

import java.util.List;

import wineclub.WineClubFAQ;

public class WineClubFAQPagerAdapter extends FragmentStateAdapter {
    public final long wineClubId;
    public final List<WineClubFAQ> faqs;

    public WineClubFAQPagerAdapter(@NonNull FragmentActivity fragmentActivity, long wineClubId, List<WineClubFAQ> faqs) {
        super(fragmentActivity);
        this.wineClubId = wineClubId;
        this.faqs = faqs;
    }

    @Override
    public int getItemCount() {
        // The page count follows the list size, so an empty list shows no pages.
        return faqs.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        WineClubFAQ wineClubFAQ = faqs.get(position);

        // The entry at ordinal 1 gets the taste profile page, which also needs the club id
        if (wineClubFAQ.ordinal() == 1) {
            // Arguments in a Bundle are restored when the system recreates the fragment, unlike
            // constructor parameters.
            Bundle bundle = new Bundle();
            bundle.putLong("wine_club_id", wineClubId);
            bundle.putSerializable("SELECTED_WINE_CLUB_FAQ", wineClubFAQ);
            Fragment fragment = new WineClubFAQTasteProfileFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        // Every other entry gets the detail page, whose arguments hold only the FAQ entry.
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELECTED_WINE_CLUB_FAQ", wineClubFAQ);
        Fragment fragment = new WineClubFAQDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
