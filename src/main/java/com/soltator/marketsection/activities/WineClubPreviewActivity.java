/*
 * Shows the box a wine club would send for a chosen price tier. onCreate reads the club id and
 * starting tier, then observes three LiveData of WineClubPreviewViewModel. The loaded club sets up
 * the tier slider and calls refreshPrices, which shows the tier's price and hands its option to
 * the view model. The matching box arrives through preview and is drawn by showPreview, while a
 * failed load hides the spinner and shows a toast. The join button stays disabled from
 * refreshPrices until showPreview, and subscribe passes the club, tier and current box to the
 * order summary.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.TextUtils;

import analytics.Analytics;
import app.callbacks3.CallbackAdapter;
import app.network2.ApiProvider;
import io.WineClubPreviewViewModel;
import mixedcase.MixedCaseBinder;
import ratings.RatingSlider;
import state.LoadingState;

/**
 * The first box a wine club ("wine_club_id") would send the user: the price tiers of the club (a
 * slider, at "price_tier" first), the price of the chosen tier and the box picked for it; joining
 * opens the club's order summary with that tier and box.
 */
public class WineClubPreviewActivity extends BaseActivity {
    public long clubId;
    /** The chosen price tier, 1 for the first option. */
    public int selectedTier = 1;
    public WineClub club;
    public WineClubPreviewViewModel viewModel;

    public RatingSlider tiers;
    public TextView priceView;
    public MixedCaseBottlesView bottlesView;
    public LinearLayout linesView;
    public Button subscribeButton;
    public View progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model reads these from the screen's extras.
        if (!getIntent().hasExtra("TRACKING_EVENT_ACTION")) {
            // Set only when absent, so a subclass that puts its own action before calling this
            // keeps it.
            getIntent().putExtra("TRACKING_EVENT_ACTION", Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_preview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.join_the_club);
        }
        clubId = getIntent().getLongExtra("wine_club_id", 0L);
        selectedTier = getIntent().getIntExtra("price_tier", 1);
        // A missing id reads as 0, which ends the screen before any view or observer is set up.
        if (clubId == 0L) {
            finish();
            return;
        }
        tiers = findViewById(R.id.club_preview_tiers);
        priceView = findViewById(R.id.club_preview_price);
        bottlesView = findViewById(R.id.club_preview_bottles);
        linesView = findViewById(R.id.club_preview_lines);
        subscribeButton = findViewById(R.id.club_preview_subscribe);
        progress = findViewById(R.id.club_preview_progress);
        tiers.listener = (RatingSlider.Listener) new CallbackAdapter(this, 0);
        subscribeButton.setOnClickListener(v -> subscribe());

        // Scoped to this activity, so the loaded club and box survive a configuration change.
        viewModel = new ViewModelProvider(this).get(WineClubPreviewViewModel.class);
        viewModel.club.observe(this, loaded -> {
            if (loaded == null) {
                return;
            }
            club = loaded;
            int count = club.options != null ? club.options.size() : 0;
            tiers.setTierCount(count);
            // With one option or none there is nothing to choose, so the slider is hidden.
            tiers.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
            // Applies the tier from the extras, which may lie outside the new count; refreshPrices
            // clamps it when indexing.
            tiers.setTier(selectedTier);
            refreshPrices();
        });
        viewModel.previewStatus.observe(this, state -> {
            if (state == LoadingState.FAILED) {
                progress.setVisibility(View.GONE);
                CoreApplication.showToast(R.string.error);
            }
        });
        viewModel.preview.observe(this, this::showPreview);
        viewModel.setSearchQuery(ApiProvider.getCountryCode(), true);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", clubId, "Type", "Signup", "Page", "Preview");
    }

    /** The chosen tier's price, and its box. */
    public void refreshPrices() {
        if (club == null || club.options == null || club.options.isEmpty()) {
            return;
        }
        // Clamps the tier to 1..size, then makes it zero-based: with two options, tier 3 gives
        // index 1.
        WineClubOptions option = club.options.get(Math.min(Math.max(selectedTier, 1), club.options.size()) - 1);
        // Without a price, the previous price text is kept.
        if (option.price != null) {
            priceView.setText(getString(R.string.wine_club_option_average,
                    TextUtils.avgPriceFormatterWithZeroes(option.price.doubleValue(), option.currencyCode, CoreApplication.locale),
                    TextUtils.avgPriceFormatterWithZeroes(option.averagePrice, option.currencyCode, CoreApplication.locale)));
        }
        progress.setVisibility(View.VISIBLE);
        subscribeButton.setEnabled(false);
        // Hands the option to the view model; the join button is enabled again only when
        // showPreview receives a box.
        viewModel.options.setValue(option);
    }

    public void showPreview(MixedCaseWithCosts preview) {
        // A null box leaves the spinner and the join button as they were.
        if (preview == null) {
            return;
        }
        progress.setVisibility(View.GONE);
        bottlesView.setBottles(MixedCaseBinder.toBottles(preview));
        // Cleared first so lines from an earlier tier's box do not pile up.
        linesView.removeAllViews();
        if (preview.contents != null) {
            for (MixedContent content : preview.contents) {
                // Contents without an item or vintage have no wine name to show, so they are
                // skipped.
                if (content.item == null || content.item.vintage == null) {
                    continue;
                }
                TextView line = new TextView(this);
                line.setText(getString(R.string.mixed_case_line, content.quantity,
                        app.util2.VintageHelper.getWineName(content.item.vintage)));
                // These padding values are raw pixels, not dp.
                line.setPadding(0, 8, 0, 8);
                linesView.addView(line);
            }
        }
        subscribeButton.setEnabled(true);
    }

    /** Joins with the chosen tier and its box. */
    public void subscribe() {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", clubId, "Type", "Signup",
                "Page", "Preview", "Action", "Join");
        Intent intent = new Intent(this, WineClubOrderSummaryActivity.class);
        intent.putExtra("wine_club_id", clubId);
        intent.putExtra("wine_club", club);
        intent.putExtra("price_tier", selectedTier);
        // Before the box has loaded this is null, and the mixed_case extra is then left out.
        MixedCaseWithCosts preview = viewModel.preview.getValue();
        if (preview != null) {
            intent.putExtra("mixed_case", preview);
        }
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
