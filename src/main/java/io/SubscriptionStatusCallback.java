/*
 * Sets the club view model's subscribed flag from the user's subscription list, looking only at
 * the first entry; errors leave the flag untouched.
 */
package io;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubSubscription;

import java.util.List;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

public class SubscriptionStatusCallback implements ActivityHolder<List<WineClubSubscription>> {
    public final WineClubViewModel viewModel;
    public final long clubId;

    public SubscriptionStatusCallback(WineClubViewModel viewModel, long clubId) {
        this.viewModel = viewModel;
        this.clubId = clubId;
    }

    @Override
    public void onResponse(Call<List<WineClubSubscription>> call, ApiResponse<List<WineClubSubscription>> response) {
        if (response.isSuccessful()) {
            List<WineClubSubscription> result = response.body;
            // True only when the list is non-empty, its first entry is this club and that entry's
            // status is not INACTIVE; for example an empty list or a first entry for club 3 while
            // clubId is 7 gives false.
            boolean isSubscribed = !result.isEmpty() && result.get(0).wineClubId == clubId && !SubscriptionStatus.INACTIVE.equals(result.get(0).status);
            viewModel.subscribed.postValue(isSubscribed);
        }
    }

    /**
     * Failures post nothing, so subscribed keeps its previous value, which may still be unset.
     */
    @Override
    public void onFailure(Call<List<WineClubSubscription>> call, Throwable t) {
        //nop
    }
}
