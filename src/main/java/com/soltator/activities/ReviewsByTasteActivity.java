/*
 * Builds a vertical screen in code: a horizontal strip of a flavour's keywords above a progress
 * bar and a review list that takes the remaining height. onCreate reads the wine id and flavour
 * from the intent, titles the action bar from the flavour group and calls loadReviews with every
 * primary keyword. loadReviews empties any reviews on screen, builds a fresh page loader and
 * scroll helper for the given keyword names, and requests page 0. The reviews adapter is not
 * created here. KeywordsAdapter keeps its own list of selected keywords, which drives highlighting
 * and dimming.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.PagingScrollHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listeners.ActionClickListener4;
import app.listeners.ClickHandler;
import app.listeners2.ActionDispatcher;
import soltator.web.app.R;

/**
 * The reviews of a wine that mention a flavour (extras "wine_id" and "selected_flavor"): the
 * flavour's keywords on top, tapping one narrows the reviews to the selected keywords; the reviews
 * below load page by page and can be liked.
 */
public class ReviewsByTasteActivity extends BaseActivity {
    public long wineId;
    public Flavor flavor;
    public RecyclerView keywordsView;
    public RecyclerView recyclerView;
    public View progressView;
    /** Pages of reviews; ReviewsCallback reports each page's size to it. */
    public PagingScrollHelper countView;
    public KeywordsAdapter keywordsAdapter;
    /** Created with the first page of reviews (ReviewsCallback). */
    public ReviewsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0.
        wineId = getIntent().getLongExtra("wine_id", 0L);
        // A missing extra yields null, and every later use of flavor is guarded against that.
        flavor = (Flavor) getIntent().getSerializableExtra("selected_flavor");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        keywordsView = new RecyclerView(this);
        keywordsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The keyword strip is only as tall as its items.
        root.addView(keywordsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressView = new ProgressBar(this);
        root.addView(progressView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A height of 0 with weight 1 lets the review list take all the vertical space left after
        // the keyword strip and the progress bar.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (flavor != null && flavor.group != null) {
                // Underscores in the group's enum constant name become spaces, e.g. a constant A_B
                // is shown as "A B".
                getSupportActionBar().setTitle(flavor.group.name().replace('_', ' '));
            }
        }

        // Without a flavour or a keyword list, an empty list is used, so the strip shows nothing
        // and loadReviews gets no terms.
        List<FlavorKeyword> keywords = flavor != null && flavor.primary_keywords != null ? flavor.primary_keywords : new ArrayList<FlavorKeyword>();
        keywordsAdapter = new KeywordsAdapter(this, keywords);
        keywordsView.setAdapter(keywordsAdapter);
        // The first load covers every primary keyword, because nothing is selected yet.
        loadReviews(keywords);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Starts the list over with the reviews that mention any of these keywords. */
    public void loadReviews(List<FlavorKeyword> keywords) {
        // The keyword names become the search terms, in list order.
        List<String> terms = new ArrayList<>();
        for (FlavorKeyword keyword : keywords) {
            terms.add(keyword.name);
        }
        // adapter is still null until the first page arrives; afterwards, clearing its list blanks
        // the screen while the new query loads.
        if (adapter != null && adapter.reviews != null) {
            adapter.reviews.clear();
            adapter.notifyDataSetChanged();
        }
        // A new dispatcher is made for each call, so scrolling only reaches the loader for the
        // current keyword set.
        ActionDispatcher pageLoader = new ActionDispatcher(this, terms, 0);
        countView = new PagingScrollHelper(pageLoader, null);
        // Removing the old listeners first means the previous helper no longer receives scroll
        // events for the previous terms.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(countView);
        progressView.setVisibility(View.VISIBLE);
        pageLoader.loadNextPage(0);
    }

    /** The flavour's keywords; selected ones are highlighted. */
    public static class KeywordsAdapter extends RecyclerView.Adapter<KeywordsAdapter.KeywordViewHolder> {
        public final ReviewsByTasteActivity activity;
        public final List<FlavorKeyword> keywords;
        /**
         * Starts empty. Membership is tested with contains, so FlavorKeyword equality decides
         * which rows count as selected.
         */
        public final List<FlavorKeyword> selectedKeywords = new ArrayList<>();

        public KeywordsAdapter(ReviewsByTasteActivity activity, List<FlavorKeyword> keywords) {
            this.activity = activity;
            this.keywords = keywords;
        }

        @NonNull
        @Override
        public KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new KeywordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.primary_keyword_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull KeywordViewHolder holder, int position) {
            FlavorKeyword keyword = keywords.get(position);
            holder.title.setText(keyword.name);
            // The count is formatted as digits for the default locale.
            holder.count.setText(String.format(Locale.getDefault(), "%d", keyword.count));
            holder.itemView.setSelected(selectedKeywords.contains(keyword));
            // With nothing selected, every keyword is fully opaque; once any is selected, the
            // others drop to half, e.g. two of five selected leaves three at 0.5.
            holder.itemView.setAlpha(selectedKeywords.isEmpty() || selectedKeywords.contains(keyword) ? 1f : 0.5f);
            // A new listener is set on each bind, so a recycled view always carries the keyword it
            // now shows.
            holder.itemView.setOnClickListener(new ClickHandler(this, keyword, holder, 0));
        }

        @Override
        public int getItemCount() {
            return keywords.size();
        }

        public static class KeywordViewHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView count;

            public KeywordViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                count = itemView.findViewById(R.id.count);
            }
        }
    }

    /** The reviews: author and rating over the note, with a like button; a last row shows loading. */
    public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_REVIEW = 0;
        public static final int TYPE_LOADING = 1;

        public final ReviewsByTasteActivity outer;
        public List<ReviewBackend> reviews;
        /**
         * While true, getItemCount adds one row past the reviews, and getItemViewType reports it
         * as TYPE_LOADING.
         */
        public boolean loading;

        public ReviewsAdapter(ReviewsByTasteActivity outer, List<ReviewBackend> reviews) {
            this.outer = outer;
            // The given list is copied, so clearing reviews in loadReviews leaves the caller's
            // list untouched.
            this.reviews = new ArrayList<>(reviews);
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or past the review count is the loading row, e.g. with 3 reviews and
            // loading on, position 3 is TYPE_LOADING.
            return reviews != null && position < reviews.size() ? TYPE_REVIEW : TYPE_LOADING;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOADING) {
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
                // row is just a spinner.
                return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) { };
            }
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ReviewViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The loading row has nothing to bind.
            if (!(viewHolder instanceof ReviewViewHolder)) {
                return;
            }
            ReviewViewHolder holder = (ReviewViewHolder) viewHolder;
            ReviewBackend review = reviews.get(position);
            String name = review.user != null ? review.user.getAlias() : null;
            // The rating is boxed and may be null; it is rounded to one decimal for the default
            // locale, e.g. 3 becomes "3.0".
            String rating = review.getRating() != null ? String.format(Locale.getDefault(), "%.1f", review.getRating()) : "";
            // Both parts give e.g. "3.0 · alias"; if one is empty the other is shown alone, and if
            // both are empty the title is empty.
            holder.title.setText(TextUtils.isEmpty(name) ? rating : TextUtils.isEmpty(rating) ? name : rating + " · " + name);
            holder.note.setText(review.getNote());
            // Without an activity there is nothing to like, so the button is hidden and no
            // listener is set.
            if (review.activity == null) {
                holder.likeButton.setVisibility(View.GONE);
                return;
            }
            // Missing statistics count as 0 likes.
            int likes = review.activity.statistics != null ? review.activity.statistics.getLikes_count() : 0;
            holder.likeButton.setVisibility(View.VISIBLE);
            holder.likeButton.setOnClickListener(null);
            // The box is checked when the user's context holds a like id.
            holder.likeButton.setChecked(review.activity.user_context != null && review.activity.user_context.getLike_id() != null);
            // The tag keeps the bound count as an Integer, next to the same number in the text.
            holder.likeButton.setTag(Integer.valueOf(likes));
            holder.likeButton.setText(String.format(Locale.getDefault(), "%d", likes));
            holder.likeButton.setOnClickListener(new ActionClickListener4(this, holder, review, 0));
        }

        @Override
        public int getItemCount() {
            int count = reviews != null ? reviews.size() : 0;
            // e.g. 10 reviews while loading gives 11 rows.
            return loading ? count + 1 : count;
        }

        public class ReviewViewHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView note;
            public final CheckBox likeButton;

            /**
             * The views are created in code and stack as title, note, then like button, in the
             * order they are added.
             */
            public ReviewViewHolder(LinearLayout row) {
                super(row);
                title = new TextView(row.getContext());
                note = new TextView(row.getContext());
                likeButton = new CheckBox(row.getContext());
                row.addView(title);
                row.addView(note);
                row.addView(likeButton);
            }
        }
    }
}
