/*
 * Stores whether the user has a wine club subscription under WINE_CLUB_SUBSCRIBED in the main view
 * model's preferences. The value comes from RecyclerAnimationHelper.isSubscribed over the returned
 * list. Error responses and transport failures leave the stored flag as it was.
 */
package app.screens;

import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.viewModels.MainViewModel;
import checkout.RecyclerAnimationHelper;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import java.util.List;

public class WineClubSubscriptionCallback implements ActivityHolder<List<WineClubSubscription>> {
    public final MainViewModel viewModel;

    public WineClubSubscriptionCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<List<WineClubSubscription>> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<List<WineClubSubscription>> call, ApiResponse<List<WineClubSubscription>> response) {
        if (!response.isSuccessful())
            return;
        List<WineClubSubscription> subscriptions = response.body;
        // The list is passed on even when it is null or empty, and isSubscribed decides the stored
        // boolean.
        viewModel.preferences.edit().putBoolean(
            "WINE_CLUB_SUBSCRIBED", RecyclerAnimationHelper.isSubscribed(subscriptions)
        ).apply();
    }
}
