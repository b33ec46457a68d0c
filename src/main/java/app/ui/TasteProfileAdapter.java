/*
 * Shows one taste-profile section built from three lists of the styles, regions and grapes a user
 * has tried. The lists are read from DbHelper when the adapter is created and again whenever
 * loadTasteProfiles runs. The section has one item when any list is non-empty and none otherwise.
 * Each list has a chip, shown only when that list has entries. On the first bind the first visible
 * chip is clicked after the medium animation delay, and autoScrolledChip remembers the selected
 * chip so later binds restore the show-all state. The show-all link appears only when the selected
 * list has more than three entries, and it opens FragmentSlotsContainerActivity for the user.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.StardustTextureView;

import java.util.List;

import helpers.DbHelper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import sections.BinderHost;
import sections.SectionAdapter;
import market.clicks.WineStyleInfo;
import analytics.Analytics;

import soltator.web.app.R;

public class TasteProfileAdapter extends SectionAdapter {
    public List<WineStyleInfo> stylesList;
    public List<WineStyleInfo> grapesList;
    public List<WineStyleInfo> regionsList;

    public final User user;
    public final FragmentActivity activity;
    /**
     * Limits the show event to once for each adapter instance.
     */
    public boolean tasteTrackedSent;

    /**
     * -1 means no chip has been chosen yet. Otherwise it holds R.id.styles, R.id.regions or
     * R.id.grapes, set by the auto-select below or by the chip group listener.
     */
    public int autoScrolledChip = -1;

    public TasteProfileAdapter(@NonNull User user, BinderHost bindingAdapter, FragmentActivity activity) {
        super(bindingAdapter);
        this.user = user;
        this.activity = activity;
        // The lists are loaded here so that getItemCount has data before the first layout.
        loadTasteProfiles();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TasteProfileViewHolder profileViewHolder = (TasteProfileViewHolder) viewHolder;
        // The event is sent once, and only while the section actually has its single item.
        if (!tasteTrackedSent && getItemCount() == 1) {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW, "Band type", "Taste Profile");
            tasteTrackedSent = true;
        }
        // Visibility is worked out again on every bind, so a list that has been reloaded as empty
        // hides its chip.
        profileViewHolder.stylesChip.setVisibility(stylesList != null && !stylesList.isEmpty() ? View.VISIBLE : View.GONE);
        profileViewHolder.regionsChip.setVisibility(regionsList != null && !regionsList.isEmpty() ? View.VISIBLE : View.GONE);
        profileViewHolder.grapesChip.setVisibility(grapesList == null || grapesList.isEmpty() ? View.GONE : View.VISIBLE);

        // Select the first visible chip once the chip animation has run
        if (autoScrolledChip == -1) {
            // The order styles, regions, grapes sets the priority. The id is recorded before the
            // click is posted, so a second bind within the delay posts no extra click.
            if (profileViewHolder.stylesChip.getVisibility() == View.VISIBLE) {
                autoScrolledChip = R.id.styles;
                // performClick runs the click listener set in onCreateViewHolder, which updates
                // the show-all link for this chip.
                profileViewHolder.stylesChip.postDelayed(profileViewHolder.stylesChip::performClick,
                        activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            } else if (profileViewHolder.regionsChip.getVisibility() == View.VISIBLE) {
                autoScrolledChip = R.id.regions;
                profileViewHolder.regionsChip.postDelayed(profileViewHolder.regionsChip::performClick,
                        activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            } else if (profileViewHolder.grapesChip.getVisibility() == View.VISIBLE) {
                autoScrolledChip = R.id.grapes;
                profileViewHolder.grapesChip.postDelayed(profileViewHolder.grapesChip::performClick,
                        activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        }
        // Applied right away with the remembered id, so the show-all link is correct before the
        // delayed click runs and on later binds.
        updateChipVisibility(autoScrolledChip, profileViewHolder);
    }

    @Override
    public int getItemCount() {
        // Example: styles empty, regions null and grapes with two entries gives 1.
        if ((stylesList == null || stylesList.isEmpty()) && (regionsList == null || regionsList.isEmpty()) &&
                (grapesList == null || grapesList.isEmpty())) {
            return 0;
        }
        return 1;
    }

    public void loadTasteProfiles() {
        // Replaces all three lists; the new values take effect at the next getItemCount and bind.
        stylesList = DbHelper.getTriedStyles(user.getId());
        regionsList = DbHelper.getTriedRegions(user.getId());
        grapesList = DbHelper.getTriedGrapes(user.getId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.taste_profile, parent, false);
        TasteProfileViewHolder profileViewHolder = new TasteProfileViewHolder(rootView);

        // Comparing the app user's id with the profile's id chooses the "your" heading for one's
        // own profile.
        if (CoreApplication.getAppUserId() == user.getId()) {
            profileViewHolder.headingView.setText(R.string.your_taste_profile);
        } else {
            profileViewHolder.headingView.setText(R.string.taste_profile);
        }
        profileViewHolder.stylesChip.setEnabled(true);
        profileViewHolder.regionsChip.setEnabled(true);
        profileViewHolder.grapesChip.setEnabled(true);
        // Each listener captures the holder it was created with, so a click updates the show-all
        // link of that same row.
        profileViewHolder.stylesChip.setOnClickListener(v -> updateChipVisibility(R.id.styles, profileViewHolder));
        profileViewHolder.regionsChip.setOnClickListener(v -> updateChipVisibility(R.id.regions, profileViewHolder));
        profileViewHolder.grapesChip.setOnClickListener(v -> updateChipVisibility(R.id.grapes, profileViewHolder));

        profileViewHolder.showAllView.setOnClickListener(v ->
                v.getContext().startActivity(FragmentSlotsContainerActivity.createIntent(user)));

        // Keeps autoScrolledChip in step with user taps, so a rebind restores the user's choice
        // instead of the auto-selected chip.
        profileViewHolder.chipGroup.setOnCheckedChangeListener((group, checkedId) -> autoScrolledChip = checkedId);

        return profileViewHolder;
    }

    public final void postDelayedReveal(StardustTextureView stardustView, View showAllView) {
        // Posted on showAllView after the platform's medium animation time, the same delay the
        // chip auto-click uses; the runnable holds both views until it runs.
        showAllView.postDelayed(() -> {
            stardustView.revealStars(showAllView);
        }, stardustView.getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    public final void updateChipVisibility(int checkedId, TasteProfileViewHolder profileViewHolder) {
        // The link is hidden first, so an id that matches no chip, such as the initial -1, leaves
        // it hidden. Example: grapes selected with 4 entries shows it; with 3 it stays hidden.
        profileViewHolder.showAllView.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.regions:
                if (regionsList != null && regionsList.size() > 3) {
                    profileViewHolder.showAllView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.styles:
                if (stylesList != null && stylesList.size() > 3) {
                    profileViewHolder.showAllView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.grapes:
                if (grapesList != null && grapesList.size() > 3) {
                    profileViewHolder.showAllView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    public static class TasteProfileViewHolder extends RecyclerView.ViewHolder {
        public final Chip grapesChip;
        public final ChipGroup chipGroup;
        public final Chip regionsChip;
        public final Chip stylesChip;
        public final RecyclerView recyclerView;
        public final TextView headingView;
        public final TextView triedView;
        public final View showAllView;
        public final StardustTextureView stardustView;

        public TasteProfileViewHolder(View view) {
            super(view);
            stardustView = view.findViewById(R.id.stardust);
            chipGroup = view.findViewById(R.id.chip_group);
            stylesChip = view.findViewById(R.id.styles);
            grapesChip = view.findViewById(R.id.grapes);
            regionsChip = view.findViewById(R.id.regions);
            headingView = view.findViewById(R.id.heading);
            triedView = view.findViewById(R.id.tried);
            recyclerView = view.findViewById(R.id.recycler_view);
            // The decoration is added once, when the holder is created, so rebinding never stacks
            // dividers on the inner list.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(view.getContext(),
                    RecyclerView.VERTICAL);
            Context context = view.getContext();
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.glass_backdrop_divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
            showAllView = view.findViewById(R.id.show_all);
        }
    }
}
