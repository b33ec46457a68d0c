package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.WineClub;
import com.soltator.views.KenBurnsButton;

import java.util.HashSet;
import java.util.Set;

import analytics.Analytics;
import app.clicklisteners.ClickDispatcher;
import app.clicklisteners.WineClubScrollListener;
import app.clicklisteners.WineClubSmoothScroller;
import app.market.listeners.OnClickDispatcher;
import soltator.web.app.R;

/**
 * "Get to know the basics" of a wine club ("wine_club_id", "wine_club") before signing up: its
 * selling points, revealed one at a time. The first "Next" grows into the Ken Burns button
 * (OnClickDispatcher 8, ButtonRevealListener), which reveals each next point and hides once the
 * last is shown (WineClubScrollListener). The last point, "You are in control", has "Preview"
 * (ClickDispatcher 3): RESULT_OK, the caller goes on to the preview.
 */
public class WineClubPresentationActivity extends BaseActivity {
    /** The selling points, in order. */
    public static final int[] POINTS = {
            R.string.wine_club_preview_page_picked,
            R.string.wine_club_preview_page_delivered,
            R.string.wine_club_preview_page_control,
    };
    public static final String[] POINT_NAMES = {"Wines picked for you", "Delivered to your door", "You’re in control"};

    public long wineClubId;
    /** The same club id (the tracking of the last page reads it under this name). */
    public long clubId;
    public WineClub wineClub;
    /** The screen's views; binding is the same object. */
    public Views views;
    public Views binding;
    public PresentationAdapter adapter;
    /** How many points are revealed (the first from the start). */
    public int revealed = 1;
    /** Points already reported as shown. */
    public final Set<Integer> trackedPositions = new HashSet<>();

    public static final class Views {
        public final RecyclerView recyclerView;
        public final KenBurnsButton button;
        public final KenBurnsButton kenBurnsButton;
        public final Button nextButton;

        public Views(BaseActivity activity) {
            recyclerView = activity.findViewById(R.id.recycler_view);
            button = activity.findViewById(R.id.ken_burns_button);
            kenBurnsButton = button;
            nextButton = activity.findViewById(R.id.next_button);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_presentation);
        wineClubId = getIntent().getLongExtra("wine_club_id", -1L);
        wineClub = (WineClub) getIntent().getSerializableExtra("wine_club");
        if (wineClubId == -1L && wineClub != null) {
            wineClubId = wineClub.id;
        }
        clubId = wineClubId;
        views = new Views(this);
        binding = views;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        views.recyclerView.setLayoutManager(layoutManager);
        adapter = new PresentationAdapter();
        views.recyclerView.setAdapter(adapter);
        views.recyclerView.addOnScrollListener(new WineClubScrollListener(this, layoutManager));
        views.nextButton.setOnClickListener(new OnClickDispatcher(this, 8));
        views.button.setOnClickListener(v -> revealNext());
        views.recyclerView.post(() -> {
            if (isItemReady(0) && trackedPositions.add(0)) {
                trackItemShown(0);
            }
        });
    }

    /** A point is ready once revealed. */
    public boolean isItemReady(int position) {
        return position >= 0 && position < revealed;
    }

    /** Shows the next point and scrolls to it; after the last, the button goes. */
    public void revealNext() {
        if (revealed >= POINTS.length) {
            views.button.setVisibility(View.GONE);
            return;
        }
        int position = revealed;
        revealed++;
        adapter.notifyItemChanged(position);
        WineClubSmoothScroller scroller = new WineClubSmoothScroller(this, this);
        scroller.setTargetPosition(position);
        RecyclerView.LayoutManager manager = views.recyclerView.getLayoutManager();
        if (manager != null) {
            manager.startSmoothScroll(scroller);
        }
        if (revealed >= POINTS.length) {
            views.button.setVisibility(View.GONE);
        }
    }

    public void trackItemShown(int position) {
        if (position < 0 || position >= POINT_NAMES.length) {
            return;
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", wineClubId,
                "Type", "Signup", "Page", POINT_NAMES[position]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** One page per selling point; unrevealed ones are laid out but not shown. */
    public final class PresentationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return POINTS.length;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout page = new LinearLayout(parent.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            int padding = (int) (24 * parent.getResources().getDisplayMetrics().density);
            page.setPadding(padding, padding * 2, padding, padding * 2);
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView text = new TextView(parent.getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            text.setGravity(Gravity.CENTER);
            page.addView(text);
            Button preview = new Button(parent.getContext());
            preview.setText(R.string.preview);
            preview.setOnClickListener(new ClickDispatcher(WineClubPresentationActivity.this, 3));
            page.addView(preview);
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout page = (LinearLayout) holder.itemView;
            ((TextView) page.getChildAt(0)).setText(POINTS[position]);
            page.getChildAt(1).setVisibility(position == POINTS.length - 1 ? View.VISIBLE : View.GONE);
            page.setAlpha(isItemReady(position) ? 1f : 0f);
        }
    }
}
