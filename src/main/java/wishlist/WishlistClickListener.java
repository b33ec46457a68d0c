/*
 * Click handler of the wine actions sheet's wishlist row. It reads the row's checked state as
 * whether the vintage is wishlisted, schedules the remove or add worker, flips the row's state and
 * text, tells the fragment's actions listener about the user's wine, then dismisses the sheet.
 */
package wishlist;

import android.view.View;
import android.widget.CheckedTextView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.WineActionsFragment;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import app.util2.ImageUriHelper;
import soltator.web.app.R;

/**
 * The wishlist row of the wine actions sheet: puts the sheet's vintage on the user's wishlist, or
 * takes it off when it is on, tells the screen, and closes the sheet.
 */
public class WishlistClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;
    public final int kind;

    public WishlistClickListener(WineActionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Without a vintage id there is nothing to schedule, so the sheet just closes.
        if (fragment.vintage == null || fragment.vintage.getId() == null) {
            fragment.dismiss();
            return;
        }
        // A view that isn't a CheckedTextView counts as not wishlisted, so a click on it always
        // adds.
        boolean wishlisted = view instanceof CheckedTextView && ((CheckedTextView) view).isChecked();
        UserVintage userVintage = fragment.localUserVintage;
        if (userVintage == null) {
            // Falls back to the stored row for the vintage when the fragment holds none.
            userVintage = ImageUriHelper.findUserVintage(fragment.vintage.getId());
        }
        if (wishlisted) {
            // Removing needs an existing row; with none, no worker is scheduled.
            if (userVintage != null) {
                RemoveFromWishlistWorker.schedule(userVintage.getLocal_id());
            }
        } else {
            if (userVintage == null) {
                // Only adding creates a new row when none is found.
                userVintage = ImageUriHelper.createUserVintage(fragment.vintage.getId());
            }
            AddToWishlistWorker.schedule(userVintage);
        }
        if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(!wishlisted);
            ((CheckedTextView) view).setText(wishlisted ? R.string.add_to_wishlist : R.string.remove_from_wishlist);
        }
        // The listener is told only when a row exists.
        if (userVintage != null && fragment.actionsListener != null) {
            fragment.actionsListener.onVintageUpdated(userVintage);
        }
        fragment.dismiss();
    }
}
