/*
 * Backs a two-page pager: a gallery page at position 0 and a camera page at position 1, each
 * titled from string resources. Each getItem call builds a new fragment. The gallery fragment is
 * also stored in mediaStoreFragment, so that field points to the most recently created one and
 * stays null until the pager first asks for page 0.
 */
package app.ui;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.soltator.activityfeed.R;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.fragments.StoryCaptureCameraFragment;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    public Resources resources;
    public MediaStoreFragment mediaStoreFragment;

    public MediaPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm, 0);
        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {

        // Any position other than 1 falls into the gallery branch, the same split getPageTitle
        // uses; getCount limits positions to 0 and 1.
        switch (position) {
            case 1: {
                return new StoryCaptureCameraFragment();
            }
            default: {
                mediaStoreFragment =  new MediaStoreFragment();
                return mediaStoreFragment;
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 1: {
                return resources.getString(R.string.camera);
            }
            default: {
                return resources.getString(R.string.gallery);
            }
        }
    }

    @Override
    public int getCount() {

        // Fixed at two pages, matching the two branches in getItem and getPageTitle.
        return 2;
    }
}
