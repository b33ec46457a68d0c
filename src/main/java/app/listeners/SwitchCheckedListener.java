/*
 * Handles one of two switches, picked by type. Type 0 is the review screen's Instagram share
 * switch. Any other type is the WSA switch in the special-filters fragment, which updates the
 * shared search and posts it on the EventBus.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterSpecialFragment;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import explore.FilterType;
import app.util2.ExplorerEvents;

import java.util.Objects;

import soltator.web.app.R;

public final class SwitchCheckedListener
        implements CompoundButton.OnCheckedChangeListener
{
    public final int type;

    public final Object target;

    public SwitchCheckedListener( final Object target, final int type )
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged( final CompoundButton ignore, final boolean isChecked )
    {
        switch (type) {
            case 0:
            {
                final ReviewActivity activity = (ReviewActivity) this.target;
                Objects.requireNonNull( activity );
                // Only turning the switch on is checked; turning it off does nothing.
                if (isChecked) {
                    // When this check with the Instagram package name returns false, the switch is
                    // turned back off, a toast is shown, and the package's store page is opened.
                    if (!com.google.android.play.core.assetpacks.y_2.h( activity, "com.instagram.android" )) {
                        activity.instagramShareSwitch.setChecked( false );
                        CoreApplication.showToast( R.string.app_not_installed );
                        activity.openAppInStore( "com.instagram.android" );
                    }
                }
                return;
            }
            default:
            {
                final FilterSpecialFragment fragment = (FilterSpecialFragment) this.target;
                final WineExplorerSearch wineSearch = fragment.searchProvider.getSearch();
                // Changing WSA clears any chosen WSA year in both the search and the year adapter,
                // so a year never outlives the switch.
                wineSearch.setWsa( isChecked );
                wineSearch.setWsa_year( null );
                fragment.yearAdapter.setSelectedYear( null );
                // Setting the adapter again makes the list redraw without a selected year.
                fragment.binding.yearList.setAdapter( fragment.yearAdapter );
                // 0 and 8 are View.VISIBLE and View.GONE, so the year list shows only while WSA is
                // on.
                fragment.binding.yearList.setVisibility( isChecked ?
                                             0 :
                                             8 );
                // Posts the changed search so EventBus subscribers receive it tagged with the
                // special filter type.
                org.greenrobot.eventbus.EventBus.getDefault().post( new ExplorerEvents.FilterChanged( FilterType.SPECIAL, wineSearch ) );
                // Analytics records only turning WSA on.
                if (isChecked) {
                    Analytics.getInstance().track( AnalyticsEvent.EXPLORER_SEARCH_RESULTS_BUTTON_FILTER, "Filter", "WSA" );
                }
            }
        }
    }
}
