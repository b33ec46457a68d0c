package ranking;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.WineRanking;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.io.IOException;
import java.text.NumberFormat;

import app.dispatch.DispatchRunnable;
import database.DaoProvider;
import http.ApiResponse;

/**
 * The wine page's ranking stats: loads the world and region rank (kind 15, off the main thread,
 * as VintageDetailsViewModel runs it): the vintage's stored VintageRanking, else the wine's rank
 * from the backend; keeps them as RankingItems and shows them on a bound stats card
 * (DispatchRunnable 4).
 */
public final class RankingStatsHost implements Runnable {
    public static final int UNUSED_FLAG = 0;

    /** The holder of the wine page's ranking card (its ranks are filled by DispatchRunnable kind 4). */
    public static class RankingViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public final com.soltator.views.WineRankingStatsCard statsCard;

        public RankingViewHolder(com.soltator.views.WineRankingStatsCard statsCard) {
            super(statsCard);
            this.statsCard = statsCard;
        }
    }

    public final Object owner;
    public final Object arg;
    public final int kind;
    /** The rank in the world and in the region (null: not ranked or not loaded). */
    public volatile RankingItem worldRankItem;
    public volatile RankingItem regionRankItem;
    /** The stats card's holder once bound. */
    public RankingViewHolder holder;

    public RankingStatsHost(Object owner, Object arg, int kind) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                VintageDetailsViewModel viewModel = (VintageDetailsViewModel) owner;
                Vintage vintage = (Vintage) arg;
                VintageRanking stored = vintage.getId() != null
                        ? DaoProvider.getDaoSession().getVintageRankingDao().load(vintage.getId()) : null;
                WineRanking ranking = null;
                if (stored != null) {
                    ranking = new WineRanking(stored.getId(), stored.getCountry(), stored.getRegion(), stored.getWorld());
                } else {
                    ranking = fetchWineRanking(vintage);
                }
                setRanking(ranking);
                viewModel.rankingData.postValue(ranking);
                RankingViewHolder bound = holder;
                if (bound != null) {
                    bound.itemView.post(new DispatchRunnable(this, bound, 4));
                }
                return;
            }
            default:
                throw new IllegalStateException("No action " + kind);
        }
    }

    /** Shows the ranks on this card now, and again once they are loaded. */
    public void bind(RankingViewHolder holder) {
        this.holder = holder;
        new DispatchRunnable(this, holder, 4).run();
    }

    private static WineRanking fetchWineRanking(Vintage vintage) {
        try {
            ApiResponse<VintageBackend> response = app.network2.ApiProvider.getInstance().getApi()
                    .getVintageDetails(String.valueOf(vintage.getId()), true, TopListInclude.none, false, null,
                            CoreApplication.instance.getPreferences().getString("pref_key_country", null),
                            CoreApplication.instance.getPreferences().getString("pref_key_state", null))
                    .execute();
            if (response != null && response.isSuccessful() && response.body != null && response.body.wine != null) {
                return response.body.wine.rank;
            }
        } catch (IOException e) {
            // no ranking shown when the request fails
        }
        return null;
    }

    /** Keeps the world and region rank (a rank of 0 or less is no rank). */
    public void setRanking(WineRanking ranking) {
        worldRankItem = ranking != null && ranking.getWorld() != null && ranking.getWorld() > 0 ? new RankingItem(ranking.getWorld()) : null;
        regionRankItem = ranking != null && ranking.getRegion() != null && ranking.getRegion() > 0 ? new RankingItem(ranking.getRegion()) : null;
    }

    /** "#1,234" for rank 1234 (grouped as the locale does). */
    public String formatRank(RankingItem item) {
        return "#" + NumberFormat.getIntegerInstance().format(item.rank);
    }
}
