package cart.upsell;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

import app.market.adapters.GrapeTagsFragment;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * A super card's "community choice" review of one vintage: the most helpful review is shown in
 * the card's list row of that vintage. A failure leaves the row without a review.
 */
public class ReviewsCallback implements ActivityHolder<List<ReviewBackend>> {
    public final SuperCardBand band;
    public final GrapeTagsFragment adapter;
    public final Vintage vintage;

    public ReviewsCallback(SuperCardBand band, GrapeTagsFragment adapter, Vintage vintage) {
        this.band = band;
        this.adapter = adapter;
        this.vintage = vintage;
    }

    @Override
    public void onResponse(Call<List<ReviewBackend>> call, ApiResponse<List<ReviewBackend>> response) {
        if (!response.isSuccessful() || response.body == null || response.body.isEmpty()) {
            return;
        }
        synchronized (adapter) {
            adapter.reviewsById.put(vintage.getId(), response.body.get(0));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<List<ReviewBackend>> call, Throwable t) {
    }
}
