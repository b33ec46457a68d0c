/*
 * Supplies the wine style kind of market card. getTitle loads the style by the card's object id
 * and keeps it in wineStyle. getImageUri then picks an image location from that kept style.
 */
package app.market.band;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import database.DaoProvider;
import nq.MarketContext;
import app.util2.ImageUrls;

public class StyleCard extends MarketCard {
    public WineStyle wineStyle;

    public StyleCard(MarketContext marketContext, FragmentActivity fragmentActivity) {
        super(marketContext, fragmentActivity, CardType.STYLE);
    }

    @Override
    public String getTitle() {
        String name = "";
        // getImageUri reads this field, so it returns null until getTitle has run.
        wineStyle = DaoProvider.getWineStyleDao().load(mObjectId);
        if(wineStyle != null) {
            name = wineStyle.getName();
        }

        return name;
    }

    @Override
    public Uri getImageUri() {
        String location = null;
        if(wineStyle != null) {
            // The style's own background image takes precedence. The local region's wine image is
            // used only when that background or its location is missing, and its location may
            // itself be null, which yields a null Uri.
            if(wineStyle.getBackgroundImage() != null && wineStyle.getBackgroundImage().getLocation() != null) {
                location = wineStyle.getBackgroundImage().getLocation();
            } else {
                if(wineStyle.getLocal_region() != null && wineStyle.getLocal_region().getWineImage() != null) {
                    location = wineStyle.getLocal_region().getWineImage().getLocation();
                }
            }

            if (location != null) {
                return Uri.parse(ImageUrls.getFullUrl(location));
            }
        }

        return null;
    }
}
