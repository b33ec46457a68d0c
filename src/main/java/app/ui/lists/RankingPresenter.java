/*
 * Builds the wine club card that shows the user's best and worst rated wines in two tabs. Creating
 * the card's holder starts a background thread that runs loadRatings to fill the holder's two
 * lists, then posts DispatchRunnable case 13 to the UI thread. showRanking wraps the two lists in
 * ImagePlaceholders adapters and asks for a rebind, and binding puts the liked adapter on the
 * horizontal list. Chip changes go to ClubTabSwitchCallbacks, which gets this presenter, the
 * holder and the card view.
 */
package app.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.callbacks4.ClubTabSwitchCallbacks;
import app.dispatch.DispatchRunnable;
import app.ui.ImagePlaceholders;
import database.DaoProvider;
import sections.BinderHost;
import sections.SectionAdapter;

/**
 * The wine club's "works for you" card: the wines the user rated best and worst, in two tabs, to
 * show what the club's picks learn from. The ratings are read off the UI thread, then shown
 * (DispatchRunnable case 13).
 */
public class RankingPresenter extends SectionAdapter {
    /**
     * Caps each of the two lists built by loadRatings.
     */
    public static final int MAX_WINES = 10;

    public final Context context;
    public final long clubId;
    public ImagePlaceholders likedAdapter;
    public ImagePlaceholders otherAdapter;

    public RankingPresenter(BinderHost host, FragmentActivity activity, long clubId) {
        super(host);
        // The activity both starts the adapters in showRanking and runs the posted result on its
        // UI thread.
        this.activity = activity;
        this.context = activity;
        this.clubId = clubId;
    }

    public String getPageName() {
        return "Works for you";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club_ranking, parent, false);
        RankingPair pair = new RankingPair(view);
        // Horizontal, not reversed, so wines scroll sideways in list order.
        pair.list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ChipGroup chips = view.findViewById(R.id.ranking_chips);
        chips.setOnCheckedChangeListener((group, checkedId) ->
                new ClubTabSwitchCallbacks(this, pair, view).onCheckedChanged(group, checkedId));
        // The database query must stay off the UI thread, so each new holder gets its own thread.
        // The holder's lists are filled before the UI-thread runnable is posted.
        new Thread(() -> {
            loadRatings(pair);
            activity.runOnUiThread(new DispatchRunnable(this, pair, 13));
        }).start();
        return pair;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankingPair pair = (RankingPair) holder;
        // The loved wines show until another tab is chosen.
        if (pair.list.getAdapter() == null && likedAdapter != null) {
            pair.list.setAdapter(likedAdapter);
        }
    }

    /** Reads the user's best and worst rated wines into the pair. */
    public void loadRatings(RankingPair pair) {
        // Reviews arrive highest rating first, and the loop depends on that order.
        List<Review> reviews = DaoProvider.getReviewDao().queryBuilder()
                .where(ReviewDao.Properties.UserId.eq(CoreApplication.getAppUserId()))
                .orderDesc(ReviewDao.Properties.Rating).list();
        for (Review review : reviews) {
            Vintage vintage = review.getVintageId() != null ? DaoProvider.getVintageDao().load(review.getVintageId()) : null;
            // Reviews with no rating or no stored vintage are skipped.
            if (vintage == null || review.getRating() == null) {
                continue;
            }
            // A rating of 4 or more after the ten liked slots are full fails both tests and is
            // dropped. Ratings above 2.5 and below 4 go into neither list.
            if (review.getRating() >= 4f && pair.first.size() < MAX_WINES) {
                pair.first.add(vintage);
            } else if (review.getRating() <= 2.5f) {
                // Inserting at the front reverses the descending order, so the lowest rating comes
                // first. For ratings 2.5, 2.0 and 1.0 the list becomes 1.0, 2.0, 2.5.
                pair.second.add(0, vintage);
            }
        }
        // Trimming from the end keeps the ten lowest ratings.
        while (pair.second.size() > MAX_WINES) {
            pair.second.remove(pair.second.size() - 1);
        }
    }

    /** Shows the loaded wines: the loved ones first. */
    public void showRanking(List<Vintage> liked, List<Vintage> other) {
        likedAdapter = new ImagePlaceholders(activity, Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, null, false, null);
        likedAdapter.setVintages(liked);
        otherAdapter = new ImagePlaceholders(activity, Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, null, false, null);
        otherAdapter.setVintages(other);
        notifyDataSetChanged();
    }

    /** Moves the tab indicator under the chosen tab. */
    public void selectTab(View indicator, View tab) {
        if (tab != null) {
            // getLeft is the tab's offset inside its parent, so the indicator slides to the tab's
            // left edge.
            indicator.animate().translationX(tab.getLeft()).start();
        }
    }

    /** The card's views and the wines it shows: first the loved ones, second the others. */
    public static class RankingPair extends RecyclerView.ViewHolder {
        public final View indicator;
        public final RecyclerView list;
        /**
         * Filled by loadRatings on the background thread and then read on the UI thread.
         */
        public final List<Vintage> first = new ArrayList<>();
        public final List<Vintage> second = new ArrayList<>();

        public RankingPair(View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.ranking_indicator);
            list = itemView.findViewById(R.id.ranking_list);
        }
    }
}
