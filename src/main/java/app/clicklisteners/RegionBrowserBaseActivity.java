package app.clicklisteners;

import com.soltator.activities.BaseActivity;

/**
 * Base of the region browser screen (its injection base, InjectedRegionBase, sits between).
 */
public abstract class RegionBrowserBaseActivity extends BaseActivity {
}
