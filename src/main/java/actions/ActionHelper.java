package actions;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import app.util2.ImageUriHelper;

/**
 * The actions a list row offers on a wine: open its page, put it on or take it off the wishlist.
 */
public class ActionHelper {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;

    public ActionHelper(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /** Opens the wine page of the vintage. */
    public void openVintage(Vintage vintage) {
        if (activity == null || vintage == null || vintage.getId() == null) {
            return;
        }
        Intent intent = new Intent(activity, VintageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintage.getId().longValue());
        activity.startActivity(intent);
    }

    /** Puts the vintage on the wishlist (wishlisted) or takes it off. */
    public void setWishlisted(Vintage vintage, boolean wishlisted) {
        if (vintage == null || vintage.getId() == null) {
            return;
        }
        UserVintage userVintage = ImageUriHelper.findUserVintage(vintage.getId());
        if (wishlisted) {
            if (userVintage == null) {
                userVintage = ImageUriHelper.createUserVintage(vintage.getId());
            }
            AddToWishlistWorker.schedule(userVintage);
        } else if (userVintage != null) {
            RemoveFromWishlistWorker.schedule(userVintage.getLocal_id());
        }
    }
}
