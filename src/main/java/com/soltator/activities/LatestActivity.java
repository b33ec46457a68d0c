/*
 * Shows a vintage's reviews in a list that grows as it is scrolled. onCreate loads the vintage
 * from the local database and closes the screen if none is found, then builds the list and starts
 * the first page. loadNextPage starts a ReviewSyncTask only while syncTask is null, and onDestroy
 * cancels any task still held. page and perPage together decide whether scrolling may ask for
 * more.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import database.DaoProvider;
import soltator.web.app.R;

/**
 * The latest reviews of a vintage ("VINTAGE_ID"), newest first, loaded page by page
 * (ReviewSyncTask) as the list is scrolled to its end.
 */
public class LatestActivity extends BaseActivity {
    /**
     * A page holds this many reviews; a list shorter than page times perPage means the last page
     * came back short, and no more is asked for.
     */
    public static final int perPage = 20;

    public Vintage vintage;
    /** The page loaded last (1 is the first). */
    public int page;
    /** The page load running, or null. */
    public ReviewSyncTask syncTask;
    public ReviewAdapter adapter;
    public RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives id 0; when no vintage is found the screen closes before any view
        // or load is set up.
        vintage = DaoProvider.getVintageDao().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        if (vintage == null) {
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.latest_reviews_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        list = new RecyclerView(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new ReviewAdapter();
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; with page 2 and 40 reviews, the next page loads
                // once the last visible position reaches 37.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 3
                        && adapter.getItemCount() >= page * perPage) {
                    loadNextPage();
                }
            }
        });
        setContentView(list);
        // The first call raises page from 0 to 1.
        loadNextPage();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** Loads the next page unless one is loading. */
    public void loadNextPage() {
        if (syncTask != null) {
            return;
        }
        // page counts the pages asked for, so it rises before the task starts and is not raised
        // when a call is skipped.
        page++;
        syncTask = new ReviewSyncTask(this);
        syncTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (syncTask != null) {
            // Cancels with interruption so a load still running does not outlive the screen.
            syncTask.cancel(true);
        }
        super.onDestroy();
    }

    /** The reviews: the reviewer with the rating, and the note. */
    public static class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {
        public final List<Review> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The built-in two-line layout: text1 carries the reviewer and rating, text2 the note.
            return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
            Review review = items.get(position);
            // The reviewer comes from the local database; with no user id, no stored user or no
            // alias, the title is the rating alone.
            User user = review.getUserId() != null ? DaoProvider.getUserDao().load(review.getUserId()) : null;
            String rating = com.soltator.views.TextUtils.getRatingString(review);
            holder.title.setText(user != null && user.getAlias() != null ? user.getAlias() + " · " + rating : rating);
            holder.note.setText(review.getNote());
            // An empty or missing note hides its line instead of leaving a blank one.
            holder.note.setVisibility(TextUtils.isEmpty(review.getNote()) ? View.GONE : View.VISIBLE);
        }

        public static class ReviewHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView note;

            public ReviewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(android.R.id.text1);
                note = itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
