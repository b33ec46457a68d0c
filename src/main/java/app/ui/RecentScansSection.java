/*
 * Shows a "Recent scans" band inside a sectioned list. The band is one row, present only when
 * there are scanned vintages. Its nested horizontal RecyclerView is driven by
 * RecentScansItemAdapter, which is created with the band's view holder and reads the same vintages
 * list and activity as the outer section. Each scan shows its label, loaded through LiveData, and
 * either the user's rating chip or a "rate it now" button. Both the button and the rated area lead
 * to rateVintage, which opens the rating screen.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.util.List;

import analytics.Analytics;
import bands.BandViews.BandViewHolder;
import app.labels.LabelModule;
import navigation.Navigator;
import sections.BinderHost;
import sections.SectionAdapter;
import soltator.web.app.R;

public class RecentScansSection extends SectionAdapter {

    public final FragmentActivity activity;

    /**
     * Shared by the item adapter and rateVintage. Both index it by adapter position, so it must
     * not change without the item adapter being notified.
     */
    public List<UserVintage> vintages;

    /**
     * Stays null until the band's view holder is created in onCreateViewHolder.
     */
    public RecentScansItemAdapter adapter;

    /**
     * Set once in the constructor when 55% of the screen width is smaller than the standard item
     * width.
     */
    public boolean isNarrow;
    public final float maxItemWidth;

    public class RecentScansItemAdapter extends RecyclerView.Adapter {
        /** The section this adapter lists the scans of. */
        public final RecentScansSection section = RecentScansSection.this;

        public class WineViewHolder extends RecyclerView.ViewHolder {
            public final ImageView wineImage;
            public final TextView wineryName;
            public final TextView wineName;
            public final MaterialButton rateButton;
            public final Chip ratingChip;
            public final Group ratingGroup;
            public final View ratedClickArea;

            public WineViewHolder(View itemView) {
                super(itemView);
                wineImage = itemView.findViewById(R.id.wine_image);
                wineryName = itemView.findViewById(R.id.winery_name);
                wineName = itemView.findViewById(R.id.wine_name);
                rateButton = itemView.findViewById(R.id.rate_it_now);
                ratingChip = itemView.findViewById(R.id.your_rating);
                ratingGroup = itemView.findViewById(R.id.your_rating_group);
                ratedClickArea = itemView.findViewById(R.id.rated_click_area);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            WineViewHolder holder = new WineViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.recently_scanned_wine_item, parent, false));

            // On narrow screens each card is capped at maxItemWidth, so part of the next card
            // stays in view.
            if (isNarrow) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                params.width = (int) maxItemWidth;
                holder.itemView.setLayoutParams(params);
            }

            // Listeners are attached once per holder. The clicked vintage is looked up from the
            // holder's position at click time, not captured at bind time.
            holder.rateButton.setOnClickListener(v -> rateVintage(RecentScansSection.this, holder));
            holder.ratedClickArea.setOnClickListener(v -> rateVintage(RecentScansSection.this, holder));
            holder.itemView.setOnClickListener(new RecentScanClickListener(this, holder));

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WineViewHolder wineHolder = (WineViewHolder) holder;

            UserVintage vintage = vintages.get(position);

            // A new LabelLiveData is observed with the activity's lifecycle on each bind, so
            // observers stop when the activity is destroyed.
            LabelModule.repository.new LabelLiveData(vintage.getLocal_label_id())
                    .observe(activity, new LabelObserver(vintage, wineHolder));

            Review review = vintage.getLocal_review();
            // Only a review with a positive rating counts as rated. A missing review or a rating
            // of 0 shows the rate button.
            if (review != null && review.getRating() > 0) {
                wineHolder.ratingGroup.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the button's space in the layout while the
                // rating group is shown.
                wineHolder.rateButton.setVisibility(View.INVISIBLE);

                float rating = review.getRating();
                ColorStateList colorStateList = ReviewViewHelper.getIconTintForRating(rating);
                wineHolder.ratingChip.setChipIconTint(colorStateList);
                wineHolder.ratingChip.setChipStrokeColor(colorStateList);

                wineHolder.ratingChip.setText(TextUtils.getRatingString(rating));
            } else {
                wineHolder.ratingGroup.setVisibility(View.GONE);

                wineHolder.rateButton.setIcon(ReviewViewHelper.getGradientDecimalIcon(activity));
                wineHolder.rateButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return vintages != null ? vintages.size() : 0;
        }
    }

    public RecentScansSection(BinderHost binderHost, List<UserVintage> vintages, FragmentActivity activity) {
        super(binderHost);
        this.vintages = vintages;
        this.activity = activity;

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        float minItemWidth = activity.getResources().getDimension(R.dimen.perfect_bottle_item_width);
        // With a screen 1080 px wide this is 594 px. If the item dimension resolves to 620 px,
        // then 594 < 620 and isNarrow becomes true.
        maxItemWidth = displayMetrics.widthPixels * 0.55f;

        if (maxItemWidth < minItemWidth) {
            isNarrow = true;
        }
    }

    public static void rateVintage(RecentScansSection section, RecentScansItemAdapter.WineViewHolder holder) {
        // The event is tracked before the position check, so a click on a holder with no position
        // is still recorded.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION, "Band type", "Recently scanned",
                "Action", "Rate it now");
        int position = holder.getBindingAdapterPosition();
        // A holder that is being removed or re-laid out has no position, and the click is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        UserVintage vintage = section.vintages.get(position);
        Review review = vintage.getLocal_review();
        Navigator.startRating(section.activity, vintage, vintage.getLocal_vintage(),
                review != null ? Float.valueOf(review.getRating()) : null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {

        BandViewHolder bandViewHolder = new BandViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_band_base_layout, viewGroup, false));

        bandViewHolder.title.setText(R.string.recent_scans);

        bandViewHolder.bubblesView.setScheme(BubblesTextureView.Scheme.BARREL);

        // The same 180 dp margin is applied below the bubbles view and the bottom space. It is
        // applied only where the layout params support margins.
        int margin = (int) ViewUtils.dipToPixelNew(activity, 180f);

        ViewGroup.LayoutParams bubbleLayoutParams = bandViewHolder.bubblesView.getLayoutParams();
        if (bubbleLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) bubbleLayoutParams).bottomMargin = margin;
            bandViewHolder.bubblesView.setLayoutParams(bubbleLayoutParams);
        }

        ViewGroup.LayoutParams bottomSpaceLayoutParams = bandViewHolder.bottomSpace.getLayoutParams();
        if (bottomSpaceLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) bottomSpaceLayoutParams).bottomMargin = margin;
            bandViewHolder.bottomSpace.setLayoutParams(bottomSpaceLayoutParams);
        }

        adapter = new RecentScansItemAdapter();
        bandViewHolder.recyclerView.setAdapter(adapter);

        return bandViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Nothing depends on position here; the content comes from the item adapter set in
        // onCreateViewHolder.
        BandViewHolder bandViewHolder = (BandViewHolder) viewHolder;
    }

    @Override
    public int getItemCount() {
        // The band is one row, and it is shown only when there is at least one scan.
        return vintages == null || vintages.isEmpty() ? 0 : 1;
    }
}
