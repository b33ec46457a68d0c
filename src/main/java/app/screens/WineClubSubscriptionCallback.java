package app.screens;

import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.viewModels.MainViewModel;
import checkout.RecyclerAnimationHelper;
import o10.b_2;
import o10.d_2;
import o10.x_2;

import java.util.List;

public class WineClubSubscriptionCallback implements d_2<List<WineClubSubscription>> {
    public final MainViewModel viewModel;

    public WineClubSubscriptionCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void b(b_2<List<WineClubSubscription>> call, Throwable t) {
    }

    @Override
    public void c(b_2<List<WineClubSubscription>> call, x_2<List<WineClubSubscription>> response) {
        // Unsuccessful responses keep the earlier WINE_CLUB_SUBSCRIBED value.
        if (!response.a())
            return;
        List<WineClubSubscription> subscriptions = response.b;
        // Overwrites any earlier flag with the result computed from this list.
        viewModel.preferences.edit().putBoolean(
            "WINE_CLUB_SUBSCRIBED", RecyclerAnimationHelper.isSubscribed(subscriptions)
        ).apply();
    }
}
