/*
 * Reads VINTAGE_ID, collects the ids of the reviews linked to that vintage's wine, first from the
 * helpful links and then from the latest links, and loads each stored review. The list is filled
 * once in onCreate before the adapter is set. The inner adapter reads the shared reviews list by
 * position and loads each author as it binds a row.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LatestReview;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import database.DaoProvider;

/**
 * All stored reviews of a wine (extras VINTAGE_ID, and LOCAL_USER_VINTAGE_ID / LABEL_ID of the
 * page it was opened from): the helpful reviews first, then the latest ones, each once, with the
 * author, rating and note.
 */
public class AllReviewActivity extends BaseActivity {
    public long vintageId;
    public RecyclerView recyclerView;
    /**
     * Shared with ReviewListAdapter, which reads rows from it by position; it is filled once,
     * before the adapter is set.
     */
    public final List<Review> reviews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A missing extra reads as 0.
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        reviews.addAll(loadReviews());
        recyclerView.setAdapter(new ReviewListAdapter());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The reviews to list: the wine's helpful reviews, then its latest ones. */
    public List<Review> loadReviews() {
        Vintage vintage = DaoProvider.getVintageDao().load(vintageId);
        // LinkedHashSet keeps insertion order and drops repeats. Helpful ids 5 and 9 followed by
        // latest ids 9 and 12 give 5, 9, 12, so a review that is both shows once, in its helpful
        // place.
        Set<Long> localIds = new LinkedHashSet<>();
        // With no stored vintage or no wine id, the list stays empty.
        if (vintage != null && vintage.getWine_id() != null) {
            long wineId = vintage.getWine_id();
            for (HelpfulReview link : DaoProvider.getHelpfulReviewDao().queryBuilder()
                    .where(HelpfulReviewDao.Properties.WineId.eq(wineId)).list()) {
                localIds.add(link.getReviewId());
            }
            for (LatestReview link : DaoProvider.getLatestReviewDao().queryBuilder()
                    .where(LatestReviewDao.Properties.WineId.eq(wineId)).list()) {
                localIds.add(link.getReviewId());
            }
        }
        List<Review> loaded = new ArrayList<>();
        for (Long localId : localIds) {
            // Null ids and reviews that are no longer stored are skipped.
            Review review = localId != null ? DaoProvider.getReviewDao().load(localId) : null;
            if (review != null) {
                loaded.add(review);
            }
        }
        return loaded;
    }

    /** One row per review: "rating · author" over the note. */
    public class ReviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // simple_list_item_2 provides text1 and text2; the holder stays an anonymous subclass
            // because rows look up their views on each bind.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Review review = reviews.get(position);
            User author = review.getUserId() != null ? DaoProvider.getUserDao().load(review.getUserId()) : null;
            // Uses the alias if it is set; otherwise first and last name, trimmed so that a
            // missing part leaves no stray space. The name is empty when there is no author.
            String name = author == null ? "" : !TextUtils.isEmpty(author.getAlias()) ? author.getAlias()
                    : (nonNull(author.getFirst_name()) + " " + nonNull(author.getLast_name())).trim();
            // The rating is shown with one decimal in the device locale, for example 4 as "4.0" or
            // "4,0". The header is "rating · name", or just whichever one of the two is present.
            String rating = review.getRating() != null ? String.format(Locale.getDefault(), "%.1f", review.getRating()) : "";
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(
                    TextUtils.isEmpty(rating) ? name : TextUtils.isEmpty(name) ? rating : rating + " · " + name);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(review.getNote());
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }
    }

    /**
     * Turns a null name part into an empty string so the concatenation never shows "null".
     */
    private static String nonNull(String text) {
        return text != null ? text : "";
    }
}
