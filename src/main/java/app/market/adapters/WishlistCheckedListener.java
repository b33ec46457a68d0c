/*
 * Handles the wishlist toggle in a list cell belonging to a GrapeTagsFragment. On a user tap it
 * finds the vintage for the cell's row, gets or creates the local UserVintage, schedules an add or
 * remove worker and tracks an analytics event with the screen and the action.
 */
package app.market.adapters;

import android.widget.CompoundButton;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import analytics.Analytics;
import app.util2.ImageUriHelper;
import holders.CountryLoadResult;

public final class WishlistCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final GrapeTagsFragment adapter;
    public final CountryLoadResult viewHolder;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GrapeTagsFragment tagsAdapter = this.adapter;
        CountryLoadResult holder = this.viewHolder;
        // isPressed is true only during a user's touch, so checked-state changes made by code,
        // such as during binding, schedule no work.
        if (compoundButton.isPressed()) {
            // The adapter position counts header rows; with one header, the holder at position 3
            // maps to vintage index 2.
            Vintage vintage = tagsAdapter.getVintageAt((holder.getAdapterPosition() - tagsAdapter.getHeaderCount()));
            if (vintage != null) {
                UserVintage userVintage = ImageUriHelper.findUserVintage(vintage.getId());
                // A vintage with no local user record gets one created, so the add worker always
                // receives a UserVintage.
                if (userVintage == null) {
                    userVintage = ImageUriHelper.createUserVintage(vintage.getId());
                }
                if (holder.wishlistToggle.isChecked()) {
                    AddToWishlistWorker.schedule(userVintage);
                } else {
                    // Removal is scheduled by local id, not by the server vintage id.
                    RemoveFromWishlistWorker.schedule(userVintage.getLocal_id());
                }
                // Screen is "Merchant Storefront" when the fragment has a merchant and "Explore"
                // otherwise; Action follows the toggle's new state.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.EXPLORE_BUTTON_FIND_WINES,
                        "Screen", tagsAdapter.merchant != null ? "Merchant Storefront" : "Explore",
                        "Action", holder.wishlistToggle.isChecked() ? "Select":"Unselect");
            }
        }
    }

    public WishlistCheckedListener(GrapeTagsFragment adapter, CountryLoadResult viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }
}
