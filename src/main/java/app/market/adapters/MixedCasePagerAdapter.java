/*
 * Supplies a ViewPager with one MixedCaseFragment per entry in the mixed case's contents. Each
 * fragment gets the whole case, its page position, the source string and the tracking event and
 * arguments in its argument bundle. Fragments the pager instantiates are recorded by position and
 * dropped from that record when destroyed.
 */
package app.market.adapters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;

import java.io.Serializable;
import java.util.ArrayList;

import analytics.Analytics;

public class MixedCasePagerAdapter extends FragmentPagerAdapter {
    public final MixedCase mixedCase;
    public final String source;
    public final Analytics.AnalyticsEvent trackingAction;
    public final ArrayList<Serializable> trackingArgs;

    /**
     * Holds only pages that are currently instantiated; a position missing here has been destroyed
     * or not yet created.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();

    public MixedCasePagerAdapter(FragmentManager fm, MixedCase mixedCase, String source, Analytics.AnalyticsEvent trackingAction, ArrayList<Serializable> trackingArgs) {
        super(fm);
        this.mixedCase = mixedCase;
        this.source = source;
        this.trackingAction = trackingAction;
        this.trackingArgs = trackingArgs;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mixed_case", mixedCase);
        bundle.putInt("position", position);
        bundle.putString("source", source);
        bundle.putSerializable("TRACKING_EVENT_ACTION", trackingAction);
        bundle.putSerializable("EXTRA_TRACKING_ARGS", trackingArgs);
        Fragment fragment = new MixedCaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count follows contents, so an empty list gives zero pages.
        return mixedCase.contents.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }
}
