/*
 * Shows a wine-club engagement card whose image, title, subtitle and button text all come from the
 * card type for the engagement_id extra. The card opens only when both engagement_id and
 * AVAILABLE_WINE_CLUB_ID are given; otherwise it closes at once. Before filling the views it logs
 * the screen and updates two preference entries: a per-user seen flag and a display count for the
 * card id. Cards TWENTY_TWO and TWENTY_FOUR also show a bottom mask and keep the latest wine-club
 * preview from a view model in mixedCase.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.databinding.ActivityEngagementClubRatingBinding;

import java.util.Objects;

import app.ui.listeners.ClickActionHandler;
import analytics.Analytics;
import app.screens.WineClubPreviewViewModel;
import app.util2.AppComponent;
import common.AppConfig;
import engagement.EngagementCardType;

public class EngagementClubRatingActivity extends EngagementBaseActivity {
    public static final int UNSET_ID = 0;
    public ActivityEngagementClubRatingBinding binding;
    public MixedCase mixedCase;
    public int bottleCount;
    public Long wineClubId;
    public EngagementCardType cardType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEngagementClubRatingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot(), binding.toolbar);
        int mode = AppConfig.mode;
        // Both extras must be present; if either is missing, engagementId becomes -1, which the
        // check below treats as absent. Whenever this branch runs, wineClubId gets a boxed value,
        // so it stays null only when the branch is skipped.
        if (getIntent().hasExtra("engagement_id")
            && getIntent().hasExtra("AVAILABLE_WINE_CLUB_ID")) {
            engagementId = getIntent().getIntExtra("engagement_id", -1);
            wineClubId = getIntent().getLongExtra("AVAILABLE_WINE_CLUB_ID", -1L);
            // bottleCount is -1 when its extra is missing.
            bottleCount = getIntent().getIntExtra("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", -1);
        } else {
            engagementId = -1;
        }

        if (engagementId == -1 || wineClubId ==  null) {
            supportFinishAfterTransition();
            return;
        }

        Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", engagementId);
        // mark as seen
        preferences.edit().putBoolean("EngagementCard-" + engagementId + CoreApplication.getAppUserId(), true).apply();
        // Keyed by card id alone; each display stores the old count (default 0) plus one.
        preferences.edit().putInt("EngagementCardDisplayed-" + engagementId, preferences.getInt("EngagementCardDisplayed-" + engagementId, 0) + 1).apply();
        cardType = EngagementCardType.fromId(engagementId);
        binding.imageView.setImageResource(cardType.content.imageRes);
        binding.title.setText(cardType.content.titleRes);
        binding.subTitle.setText(cardType.content.subtitleRes);
        binding.button.setText(cardType.content.buttonRes);
        binding.button.setOnClickListener(new ClickActionHandler(this, 3));

        if (EngagementCardType.TWENTY_TWO.content.id == engagementId || EngagementCardType.TWENTY_FOUR.content.id == engagementId) {
            binding.bottomMask.setVisibility(View.VISIBLE);

            // Throws if AppComponent.getInstance() returns null, before the view model is created.
            Objects.requireNonNull(AppComponent.getInstance());
            // A ViewModelProvider scoped to this activity returns the same view model across
            // configuration changes.
            WineClubPreviewViewModel vm = new ViewModelProvider(this).get(WineClubPreviewViewModel.class);
            vm.wineClubPreview.observe(this, wineClubPreviewState -> {
                mixedCase = wineClubPreviewState;
            });

            vm.loadingState.observe(this, loadingState -> {

            });
        }
    }
}
