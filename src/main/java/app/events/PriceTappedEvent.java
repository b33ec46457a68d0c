package app.events;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import bands.BandType;

/**
 * A tapped price on a band: opens the quantity picker for the vintage at that price.
 */
public class PriceTappedEvent {
    public final CheckoutPriceBackend checkoutPrice;
    public final long vintageId;
    public final long requestedVintageId;
    public final Long merchantId;
    public final String source;
    public final BandType bandType;

    public PriceTappedEvent(CheckoutPriceBackend checkoutPrice, long vintageId, long requestedVintageId, Long merchantId, String source, BandType bandType) {
        this.checkoutPrice = checkoutPrice;
        this.vintageId = vintageId;
        this.requestedVintageId = requestedVintageId;
        this.merchantId = merchantId;
        this.source = source;
        this.bandType = bandType;
    }
}
