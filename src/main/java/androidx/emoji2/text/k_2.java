package androidx.emoji2.text;

import com.soltator.jsonModels.WineClub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.market.adapters.MerchandizingAdapter;
import app.network2.ApiProvider;
import checkout.RecyclerAnimationHelper;
import http.ApiResponse;

/**
 * Small app actions passed around as Runnables (a shrinker merged them into this class); kind
 * chooses the action and target is what it acts on.
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                // A campaign was placed at the top of the market: show it.
                MerchandizingAdapter adapter = (MerchandizingAdapter) target;
                if (adapter.recyclerView != null) {
                    adapter.recyclerView.smoothScrollToPosition(0);
                }
                return;
            }
            case 9: {
                // WineClubOrderSummaryActivity (background, at start): a club not handed in is
                // loaded by its id; the chosen price tier (counted from 1) is then selected on the
                // UI thread. Without the club or its options the summary closes.
                com.soltator.checkout.activities.WineClubOrderSummaryActivity summary =
                        (com.soltator.checkout.activities.WineClubOrderSummaryActivity) target;
                if (summary.wineClub == null) {
                    try {
                        ApiResponse<List<WineClub>> clubs = ApiProvider.getInstance().getService()
                                .getWineClubs(ApiProvider.getCountryCode(), RecyclerAnimationHelper.wineClubsArgument).execute();
                        for (WineClub club : clubs.isSuccessful() && clubs.body != null ? clubs.body : new ArrayList<WineClub>()) {
                            if (club.id == summary.wineClubId) {
                                summary.wineClub = club;
                            }
                        }
                    } catch (IOException e) {
                        // No club: the summary closes below.
                    }
                }
                summary.runOnUiThread(() -> {
                    WineClub club = summary.wineClub;
                    if (club == null || club.options == null || club.options.isEmpty()) {
                        summary.supportFinishAfterTransition();
                        return;
                    }
                    summary.selectPriceTier(Math.min(Math.max(summary.priceTier, 1), club.options.size()) - 1);
                    summary.reloadPayment();
                });
                // The club's payment: the setup intent that the card confirms on subscribing. It is
                // asked for after the tier is posted, so the tier is selected before the address
                // format arrives and builds the payment sheet.
                try {
                    summary.wineClubPayment = ApiProvider.getInstance().getService().createWineClubPayment(summary.wineClubId).execute().body;
                } catch (IOException e) {
                    // No payment: subscribing reports an error.
                }
                return;
            }
            case 16: {
                // VintageDetailsViewModel (background): the page opened on the user's own wine
                // hands on that wine's vintage (none yet for a wine not known).
                com.soltator.viewModels.VintageDetailsViewModel viewModel = (com.soltator.viewModels.VintageDetailsViewModel) target;
                viewModel.vintageData.postValue(viewModel.vintage);
                return;
            }
            default:
                throw new IllegalStateException("No action " + kind);
        }
    }
}
