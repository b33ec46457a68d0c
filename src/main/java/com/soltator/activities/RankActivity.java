/*
 * Shows one page of a friends ranking at a time in a ListView inside a ViewFlipper. The code
 * displays child 0 while loading, 3 after a failure, 2 when the page has no users, and 1
 * otherwise. RankPager requests PAGE_SIZE entries from an offset; on success it records that
 * offset as start and passes the page to RankAdapter, which surrounds the user rows with the
 * paging rows. The number shown beside each user comes from start plus the row's place among the
 * user rows. Retry reloads the last offset that loaded successfully.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.listeners.RankItemClickListener2;
import app.network2.ApiProvider;
import app.util2.ImageUrls;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * A user's ranking among their friends ("arg_user_id"; the signed-in user without it), a page
 * at a time: a "show previous" row above the page once past the first, a "load more" row below
 * it while the backend has more (Rank.item_view_type 2 and 1). A user row opens that profile
 * (RankItemClickListener2).
 */
public class RankActivity extends BaseActivity {
    /**
     * This is both the number of entries requested and the threshold for the "load more" row. A
     * full page of 20 counts as a sign that more may follow, so a last page of exactly 20 entries
     * still offers it.
     */
    public static final int PAGE_SIZE = 20;

    public final String tag = "RankActivity";
    public Binding binding;
    public RankPager pager;
    public RankAdapter adapter;
    /**
     * After onCreate this is 0 only when there is no signed-in user id either; load() then does
     * nothing.
     */
    public long userId;

    /** The screen's views. */
    public static final class Binding {
        public final ViewFlipper flipper;
        public final ListView list;

        public Binding(View root) {
            flipper = root.findViewById(R.id.view_flipper);
            list = root.findViewById(R.id.list);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // android.R.id.content is the window's content frame, so the flipper and list are found in
        // the layout just set.
        binding = new Binding(findViewById(android.R.id.content));
        ((TextView) findViewById(R.id.empty_text)).setText(R.string.rank_nobody);

        userId = getIntent().getLongExtra("arg_user_id", 0L);
        if (userId == 0L) {
            userId = CoreApplication.getAppUserId();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.rank_title);
        }

        adapter = new RankAdapter();
        binding.list.setAdapter(adapter);
        binding.list.setOnItemClickListener(new RankItemClickListener2(this));
        pager = new RankPager();
        // Reloads pager.start, which is still 0 if no page has loaded yet.
        findViewById(R.id.retry_button).setOnClickListener(v -> pager.load(pager.start));
        // Runs on every onCreate, including recreation, because no state is saved.
        pager.load(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Loads the ranking page by page from the backend (users/{id}/rankings/friends). */
    public final class RankPager {
        /** The offset of the page shown. */
        public int start;
        /**
         * A load requested while another runs is dropped, not queued.
         */
        public boolean loading;

        public void loadMore() {
            // For example, start 40 loads offset 60.
            load(start + PAGE_SIZE);
        }

        public void loadPrevious() {
            // The clamp keeps the offset non-negative; for example, start 20 loads 0, and start 0
            // reloads 0.
            load(Math.max(0, start - PAGE_SIZE));
        }

        public void load(final int offset) {
            if (loading || userId == 0L) {
                return;
            }
            loading = true;
            // The list is hidden behind child 0 during the request.
            binding.flipper.setDisplayedChild(0);
            ApiProvider.getInstance().getApi().friendsRankings(userId, offset, PAGE_SIZE).enqueue(new ActivityHolder<Ranks>() {
                @Override
                public void onResponse(Call<Ranks> call, ApiResponse<Ranks> response) {
                    loading = false;
                    if (isFinishing()) {
                        return;
                    }
                    // start is left as it was, so retry reloads the last page shown rather than
                    // the one that failed.
                    if (!response.isSuccessful() || response.body == null) {
                        binding.flipper.setDisplayedChild(3);
                        return;
                    }
                    start = offset;
                    // A null rankings list is treated as an empty page.
                    List<Rank> page = response.body.getRankings() != null ? response.body.getRankings() : new ArrayList<>();
                    // The "show previous" row appears whenever the offset is past 0; "load more"
                    // appears only when the page was full.
                    adapter.show(page, offset > 0, page.size() >= PAGE_SIZE);
                    // Only user rows are counted. For example, an empty page at offset 20 shows
                    // child 2, and its "show previous" row stays hidden with the list.
                    binding.flipper.setDisplayedChild(adapter.users == 0 ? 2 : 1);
                    binding.list.setSelection(0);
                }

                @Override
                public void onFailure(Call<Ranks> call, Throwable t) {
                    loading = false;
                    if (!isFinishing()) {
                        binding.flipper.setDisplayedChild(3);
                    }
                }
            });
        }
    }

    /** The page's rows: ranked users between the paging rows. */
    public final class RankAdapter extends BaseAdapter {
        /**
         * Display order: an optional paging row of type 2, the user rows of type 0, then an
         * optional paging row of type 1.
         */
        public final List<Rank> rows = new ArrayList<>();
        public int users;

        public void show(List<Rank> page, boolean hasPrevious, boolean hasMore) {
            rows.clear();
            if (hasPrevious) {
                // Paging rows are blank Rank objects; only item_view_type tells them apart.
                Rank previous = new Rank();
                previous.item_view_type = 2;
                rows.add(previous);
            }
            users = 0;
            for (Rank rank : page) {
                // Null entries and entries without a user are dropped, so there can be fewer user
                // rows than entries.
                if (rank != null && rank.user != null) {
                    // Forces backend entries to type 0 so getView and getItemViewType treat them
                    // as user rows.
                    rank.item_view_type = 0;
                    rows.add(rank);
                    users++;
                }
            }
            if (hasMore) {
                Rank more = new Rank();
                more.item_view_type = 1;
                rows.add(more);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two recycling types: both paging rows share type 1 because they use the same plain
            // text layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).item_view_type == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Rank rank = rows.get(position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (rank.item_view_type != 0) {
                TextView row = (TextView) (convertView != null ? convertView
                        : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
                row.setText(rank.item_view_type == 1 ? R.string.load_more : R.string.rank_show_previous);
                return row;
            }
            // Reuses the followers row layout and hides every follow and request control in it.
            View view = convertView != null ? convertView : inflater.inflate(R.layout.followers_item, parent, false);
            view.findViewById(R.id.follow).setVisibility(View.GONE);
            view.findViewById(R.id.follow_request).setVisibility(View.GONE);
            view.findViewById(R.id.txtIgnore).setVisibility(View.GONE);
            view.findViewById(R.id.txtAllow).setVisibility(View.GONE);
            view.findViewById(R.id.blocked).setVisibility(View.GONE);
            view.findViewById(R.id.userType_ImageView).setVisibility(
                    Boolean.TRUE.equals(rank.user.getIs_featured()) ? View.VISIBLE : View.GONE);

            UserBackend user = rank.user;
            int index = 0;
            // Counts the user rows above this position, skipping "show previous". For example,
            // with start 20 and that row at position 0, position 3 gets index 2 and is shown as
            // 23.
            for (int i = 0; i < position; i++) {
                if (rows.get(i).item_view_type == 0) {
                    index++;
                }
            }
            ((TextView) view.findViewById(R.id.txtUserName)).setText(
                    getString(R.string.rank_position, pager.start + index + 1) + "  " + (user.getAlias() != null ? user.getAlias() : ""));
            UserStatistics statistics = user.statistics;
            // A missing statistics object or count is shown as 0 ratings.
            int ratings = statistics != null && statistics.getRatings_count() != null ? statistics.getRatings_count() : 0;
            ((TextView) view.findViewById(R.id.txtScans)).setText(
                    getResources().getQuantityString(R.plurals.x_ratings, ratings, String.valueOf(ratings)));

            ImageView photo = view.findViewById(R.id.imgUserPhoto);
            // The placeholder is set first so a recycled row never shows the previous user's photo
            // while the new one loads.
            photo.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            // The image object's location is preferred; the image id is the fallback, and an empty
            // value keeps the placeholder.
            String image = user.image != null ? user.image.getLocation() : user.getImage_id();
            if (!TextUtils.isEmpty(image)) {
                Picasso.get().load(ImageUrls.resolve(image)).fit()
                        .transform(PicassoHelper.profileImageTransformation).into(photo);
            }
            return view;
        }
    }
}
