/*
 * Saves the first available wine club in the main view model's preferences, then requests the
 * user's subscriptions, whose callback stores whether the user is subscribed. When no club comes
 * back, the three wine club keys are removed instead and no subscription request is made. Error
 * responses and transport failures change nothing.
 */
package app.screens;

import com.soltator.jsonModels.WineClub;
import com.soltator.viewModels.MainViewModel;
import checkout.RecyclerAnimationHelper;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import java.util.List;

public class WineClubCallback implements ActivityHolder<List<WineClub>> {

    public final MainViewModel viewModel;

    public WineClubCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public void onFailure(Call<List<WineClub>> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<List<WineClub>> call, ApiResponse<List<WineClub>> response) {
        if (!response.isSuccessful())
            return;

        List<WineClub> clubs = response.body;
        if (clubs == null || clubs.isEmpty()) {
            // Each removal uses its own editor and apply, so the three keys are written separately
            // and asynchronously.
            viewModel.preferences.edit().remove(
                "AVAILABLE_WINE_CLUB_ID"
            ).apply();
            viewModel.preferences.edit().remove(
                "AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT"
            ).apply();
            viewModel.preferences.edit().remove(
                "WINE_CLUB_SUBSCRIBED"
            ).apply();
            return;
        }
        // Only the first club is used. The bottle count saved next is computed from it by
        // RecyclerAnimationHelper.
        WineClub club = clubs.get(0);
        viewModel.preferences.edit().putLong(
            "AVAILABLE_WINE_CLUB_ID", club.id
        ).apply();
        viewModel.preferences.edit().putInt(
            "AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT",
            RecyclerAnimationHelper.getBottleCount(club)
        ).apply();
        // Chained here so that WINE_CLUB_SUBSCRIBED is refreshed only after a club ID has been
        // stored.
        viewModel.api.getWineClubUserSubscriptions()
            .enqueue(new WineClubSubscriptionCallback(viewModel));
    }
}
