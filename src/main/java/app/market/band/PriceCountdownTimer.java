/*
 * Countdown that rewrites a super card's price text on every tick with the time left until the
 * deal's offer end date.
 */
package app.market.band;

import android.os.CountDownTimer;

import ho.CountryLoadResult;

public class PriceCountdownTimer extends CountDownTimer {
    public final BaseSuperCard mContext;
    public final CountryLoadResult mHolder;
    public final BaseSuperCard.CardItem mItem;
    public PriceCountdownTimer(BaseSuperCard context, long millisInFuture, long countDownInterval, CountryLoadResult holder, BaseSuperCard.CardItem item) {
        super(millisInFuture, countDownInterval);
        mContext = context;
        mHolder = holder;
        mItem = item;
    }

    @Override
    public void onTick(long l) {
        // The remaining-millis argument is ignored; each tick recomputes the text from the end
        // date through formatCountdown. The empty onFinish leaves the last tick's text in place.
        mHolder.priceText.setText(mContext.formatCountdown(mItem.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime()));
        mHolder.priceText.invalidate();
    }

    @Override
    public void onFinish() {

    }
}
