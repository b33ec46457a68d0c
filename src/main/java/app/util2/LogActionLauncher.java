/*
 * Collects what the wine page needs in public fields and setters; buildIntent turns each value
 * that is set into an extra, and launch starts the page with it. The order of calls matters:
 * setUserVintage and setVintage fill vintageId only while it is still null, so an id set earlier
 * through setVintageId or setItemId is kept. launch adds a shared picture transition and a result
 * request only when the context is an Activity. From any other context the page opens in a new
 * task, with neither of them.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

/**
 * Opens the wine page (VintageDetailsActivity) for a vintage, a user's wine or a scanned label,
 * with where it was opened from; the wine's picture can be shared with the page as a transition.
 */
public class LogActionLauncher {
    /** Transition name of the shared picture. */
    public static final String TRANSITION_NAME = "vintage_image";

    /**
     * An Activity context allows the picture transition and startActivityForResult; other contexts
     * get FLAG_ACTIVITY_NEW_TASK in launch.
     */
    public final Context context;
    public Long vintageId;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public Vintage vintage;
    public Wine wine;
    public ScreenSource screenSource;
    /** The picture shown in the list, continued on the page. */
    public View imageView;
    /** Request code to open the page for a result; 0 opens it without one. */
    public int requestCode;
    public Long priceId;
    public Long marketPriceId;
    public Long selectedVintageId;
    public String origin;
    public String query;
    public boolean checked;
    public int styleRes;
    public Bundle extras;

    public LogActionLauncher(Context context) {
        this.context = context;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    /** A search result's id: the vintage it stands for. */
    public void setItemId(Long itemId) {
        this.vintageId = itemId;
    }

    public void setUserVintage(UserVintage userVintage) {
        this.userVintage = userVintage;
        // Fills vintageId only when nothing set it before; for example, setVintageId(5) followed
        // by a user vintage of vintage 7 still sends 5, while setVintageId called afterwards
        // overwrites it.
        if (userVintage != null && vintageId == null) {
            vintageId = userVintage.getVintage_id();
        }
    }

    public void setLabelScan(LabelScan labelScan) {
        this.labelScan = labelScan;
    }

    public void setVintage(Vintage vintage) {
        this.vintage = vintage;
        if (vintage != null && vintageId == null) {
            vintageId = vintage.getId();
        }
    }

    public void setWine(Wine wine) {
        this.wine = wine;
    }

    public void setStyleRes(int styleRes) {
        this.styleRes = styleRes;
    }

    /** The intent of the wine page with everything set so far. */
    public Intent buildIntent() {
        Intent intent = new Intent();
        // The page is named by a string, so the compiler cannot check that this class exists.
        intent.setClassName(context, "com.soltator.activities.VintageDetailsActivity");
        // The extras bundle goes in first, so the specific extras below replace any same-named
        // keys it holds.
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (vintageId != null) {
            intent.putExtra("VINTAGE_ID", vintageId.longValue());
        }
        if (userVintage != null && userVintage.getLocal_id() != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id().longValue());
        }
        // A label scan's local id wins; the user vintage's label id is used only when no label
        // scan is set.
        Long labelId = labelScan != null ? labelScan.getLocal_id()
                : userVintage != null ? userVintage.getLocal_label_id() : null;
        if (labelId != null) {
            intent.putExtra("local_label_id", labelId.longValue());
        }
        if (wine != null && wine.getId() != null) {
            intent.putExtra("wine_id", wine.getId().longValue());
        }
        if (screenSource != null) {
            intent.putExtra("FROM_SCREEN", screenSource);
        }
        if (priceId != null) {
            intent.putExtra("PRICE_ID", priceId.longValue());
        }
        if (marketPriceId != null) {
            intent.putExtra("MARKET_PRICE_ID", marketPriceId.longValue());
        }
        if (selectedVintageId != null) {
            intent.putExtra("SELECTED_VINTAGE_ID", selectedVintageId.longValue());
        }
        // 0 stands for no style, so no STYLE_RES extra is sent.
        if (styleRes != 0) {
            intent.putExtra("STYLE_RES", styleRes);
        }
        if (query != null) {
            intent.putExtra("SEARCH_QUERY", query);
        }
        if (origin != null) {
            intent.putExtra("ORIGIN", origin);
        }
        // Always sent, false unless set.
        intent.putExtra("CHECKED", checked);
        return intent;
    }

    /** Opens the wine page. */
    public void launch() {
        Intent intent = buildIntent();
        Bundle options = null;
        // All three checks must pass for the transition; if any fails, options stays null and the
        // page opens without animation.
        if (imageView != null && context instanceof Activity && imageView.isAttachedToWindow()) {
            ViewCompat.setTransitionName(imageView, TRANSITION_NAME);
            options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, imageView, TRANSITION_NAME).toBundle();
        }
        if (context instanceof Activity) {
            if (requestCode != 0) {
                ((Activity) context).startActivityForResult(intent, requestCode, options);
            } else {
                context.startActivity(intent, options);
            }
        } else {
            // Starting an activity from a non-Activity context needs a new task; requestCode and
            // imageView have no effect on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
