/*
 * Click listener that launches NegativeSignalActivity for one card of a market band. It packs the
 * card and its ids into the intent and waits for a result.
 */
package app.clicklisteners;

import android.content.Intent;
import android.view.View;

import app.market.band.MarketBand;
import com.soltator.marketsection.activities.NegativeSignalActivity;
import com.soltator.marketsection.activities.SignalsActivity;

public final class NegativeSignalOpener implements View.OnClickListener {

    public final SignalsActivity activity;
    public final MarketBand.SuperCard superCard;
    public final long vintageId;
    public final long wineId;
    public final long priceId;
    public final String uuid;
    public final String bandType;

    /**
     * The ids and strings are fixed when the listener is built, so a click sends the values the
     * card had when it was bound.
     */
    public NegativeSignalOpener(SignalsActivity activity, MarketBand.SuperCard superCard, long vintageId, long wineId, long priceId, String uuid, String bandType) {
        this.activity = activity;
        this.superCard = superCard;
        this.vintageId = vintageId;
        this.wineId = wineId;
        this.priceId = priceId;
        this.uuid = uuid;
        this.bandType = bandType;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, NegativeSignalActivity.class);
        // The card goes in as an extra, so MarketBand.SuperCard has to be a type that putExtra
        // accepts, such as Parcelable or Serializable.
        intent.putExtra("super_card_model", superCard);
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("wine_id", wineId);
        intent.putExtra("price_id", priceId);
        intent.putExtra("UUID", uuid);
        intent.putExtra("BAND_TYPE", bandType);
        // Request code 9003 identifies this launch when SignalsActivity receives the result.
        activity.startActivityForResult(intent, 9003);
    }
}
