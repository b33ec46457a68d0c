/*
 * Handles taps for two unrelated kinds of row, choosing the behaviour by the integer passed at
 * construction. For action 0 it opens the detail screen of the region under the tapped row. For
 * any other value it records a positive preference and shows the row's second view. The three
 * Object fields are cast differently per branch, so the caller must pass objects that match the
 * action type, or the cast throws ClassCastException.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.util2.AnalyticsEvents;
import com.soltator.jsonModels.SignalInput;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.workers.SendSignalWorker;
import bands.BandType;
import app.market.band.PreferenceSuggestionsBand;
import analytics.Analytics;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object holder;
    public final Object container;
    public final int actionType;

    public ActionClickListener(Object owner, Object holder, Object container, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.holder = holder;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                // Region branch: the owner is the list adapter, the holder is the tapped row and
                // the container supplies the Context used to start the activity.
                RegionListAdapter regionListAdapter = (RegionListAdapter) owner;
                RegionListAdapter.RegionViewHolder viewHolder = (RegionListAdapter.RegionViewHolder) this.holder;
                ViewGroup parent = (ViewGroup) container;
                Objects.requireNonNull(regionListAdapter);
                // The position is read at tap time, not at bind time. For a holder at position 4,
                // getItem(4) supplies the region whose styleId goes into the "object_id" extra.
                RegionListAdapter.RegionItem item = regionListAdapter.getItem(viewHolder.getAdapterPosition());
                Intent intent = new Intent(parent.getContext(), RegionDetailActivity.class);
                intent.putExtra("object_id", item.region.styleId);
                parent.getContext().startActivity(intent);
                return;
            default:
                // Preference branch: the owner is the band, the holder is the per-suggestion state
                // and the container holds the ViewFlipper.
                PreferenceSuggestionsBand bandSection = (PreferenceSuggestionsBand) owner;
                PreferenceSuggestionsBand.BandState suggestionHolder = (PreferenceSuggestionsBand.BandState) this.holder;
                PreferenceSuggestionsBand.ViewHolder flipperHolder = (PreferenceSuggestionsBand.ViewHolder) container;
                Objects.requireNonNull(bandSection);
                // Two analytics calls are made, one per tracking API, before the signal is queued.
                AnalyticsEvents.AnalyticsAction.PREFERENCE_BUTTON_TAPPED.track(BandType.PREFERENCE_SUGGESTIONS);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Positive Preference");
                // Sends the suggestion text and the backend object id as a signal through the
                // worker's enqueue call.
                SendSignalWorker.enqueue(new SignalInput(suggestionHolder.text, Long.valueOf(suggestionHolder.backend.objectId)));
                // The state and the flipper are both set to child 1 so that the stored state
                // matches what is on screen.
                suggestionHolder.displayedChild = 1;
                flipperHolder.flipper.setDisplayedChild(1);
                return;
        }
    }
}
