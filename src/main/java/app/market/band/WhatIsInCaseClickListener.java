/*
 * Handles taps on the "what's in the case" control of a card in FullBleedCardAdapter. It records
 * the tap and resolves the tapped holder to the adapter's mixed-case item. It then logs a market
 * band event with the target object and case details, and opens MixedCaseActivity with the case as
 * an intent extra.
 */
package app.market.band;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

import analytics.Analytics;
import bands.BandType;
import app.core.DebouncedClickListener;
import mixedcase.MixedCaseBinder;
import app.util2.AnalyticsEvents;

public class WhatIsInCaseClickListener extends DebouncedClickListener {
    public final FullBleedCardAdapter cardAdapter;
    public final MixedCaseBinder.BottleClickHolder holder;

    public WhatIsInCaseClickListener(FullBleedCardAdapter fullBleedCardAdapter, MixedCaseBinder.BottleClickHolder holder) {
        this.cardAdapter = fullBleedCardAdapter;
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(View view) {
        AnalyticsEvents.AnalyticsAction.WHAT_IS_IN_THE_CASE_BUTTON_TAPPED.track(BandType.MIXED_CASES);
        // positionMapper translates the holder's adapter position into an item index. The item at
        // that index must be a MixedCaseItem, or the cast below throws.
        int position = cardAdapter.positionMapper.toItemPosition(holder.getAdapterPosition());
        MixedCase mixedCase = ((FullBleedCardAdapter.MixedCaseItem) cardAdapter.getItem(position)).mixedCase;

        // The type name and the id key name both come from the adapter's mapping of the target
        // object's type id.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                "Band type",
                "Mixed case", "Action",
                "Open",
                "Type", cardAdapter.getObjectTypeName(cardAdapter.targetObject.objectTypeId),
                cardAdapter.getObjectIdKey(cardAdapter.targetObject.objectTypeId), cardAdapter.targetObject.objectId,
                "merchant_id", mixedCase.merchantId,
                "total_price", mixedCase.totalPrice,
                "average_rating", mixedCase.averageRating,
                "qualify_free_shipping", mixedCase.qualifyFreeShipping);


        Intent intent = new Intent(cardAdapter.activity, MixedCaseActivity.class);
        // MixedCaseActivity reads the case under the "mixed_case" key, so the case must be a type
        // an Intent extra can hold.
        intent.putExtra("mixed_case", mixedCase);
        cardAdapter.activity.startActivity(intent);
    }
}
