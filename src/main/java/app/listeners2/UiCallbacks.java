/*
 * Adapts one owner object to many unrelated callback interfaces. Each method casts owner to the
 * single type it needs, so an instance built around one screen object only works for that screen's
 * callback. A result is stored in a field, handed to a handler, or used to update the owner's
 * views, lists or listener registry. The class keeps no state beyond the final owner.
 */
package app.listeners2;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import androidx.preference.Preference;

import com.google.android.material.chip.ChipGroup;
import com.soltator.activities.ActivityNavigator;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.settings.SettingsFragment2;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;

import java.util.HashMap;
import java.util.List;

import cart.CartNavigator;
import clicks.ClicksFragment;
import dialogs.DialogRequest;
import handlers.BreadcrumbHandler;
import events.ListenerAdapter;
import events.ListenerHost;
import fetch.ConfigResult;
import app.util2.CheckoutPriceUpdater;
import helpers.RatingPresenter;
import helpers.ResultHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import merchandizing.MerchandizingRepository;
import app.network2.ApiProvider;
import rating.RatingCallback;
import transport.PostedItemRecord;
import analytics.AnalyticsDeferredProxy;
import responses.ResponseHolder;
import results.Result;
import results.ResultSource;
import scores.RatingResult;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import synchronization.Guard;
import vintages.VintageBinder;

import soltator.web.app.R;

/**
 * Callback shared by several screens; every method works on the single captured {@code owner}.
 */
public final class UiCallbacks implements Guard.CriticalSection, ListenerHost, ResultSource.Callback, OnSuccessListener, RatingPresenter.RatingListener, SuccessContinuation, MerchandizingRepository.Listener, ChipGroup.OnCheckedChangeListener, CheckoutPriceUpdater.PriceCallback, CartNavigator.Listener, Preference.OnPreferenceClickListener {

    /**
     * Its expected type differs per method; a mismatch throws ClassCastException at the cast.
     */
    public final Object owner;

    public UiCallbacks(Object owner) {
        this.owner = owner;
    }



    /**
     * Requires owner to be a RatingCallback. The result's value is cast to RatingResult and stored
     * through ratingRef.
     */
    @Override
    public void onResult(Result ratingResult) {
        RatingCallback callback = (RatingCallback) this.owner;
        callback.ratingRef.set((RatingResult) ratingResult.get());
        return ;
    }

    /**
     * getCheckedChipId returns -1 when no chip is checked, so scrolling happens only toward a chip
     * that is actually selected.
     */
    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int i) {
        UserPreferenceActivity activity = (UserPreferenceActivity) this.owner;
        boolean initialized = UserPreferenceActivity.initialized;

        if (-1 != chipGroup.getCheckedChipId()) {
            activity.layout.scroller.moveTo(activity.findViewById(chipGroup.getCheckedChipId()));
        }
    }

    /**
     * Requires owner to be a ResultHandler.Callback and the success value a ResponseHolder; only
     * its payload reaches the handler.
     */
    @Override
    public void onSuccess(Object theJob) {
        ResultHandler.Callback callback = (ResultHandler.Callback) this.owner;
        ResponseHolder responseHolder = (ResponseHolder) theJob;
        int defaultCode = ResultHandler.DEFAULT_CODE;
        callback.handle(responseHolder.payload);
        return ;
    }

    /**
     * getActivity returns null once the fragment is detached, which the guard below covers.
     */
    @Override
    public void showCampaign(MerchandizingCampaign merchandize) {
        ClicksFragment clicksFragment = (ClicksFragment) this.owner;
        int requestCode = ClicksFragment.REQUEST_CODE;
        String headline = merchandize.headline;
        Activity recyclerView = clicksFragment.getActivity();
        // Only render while the hosting activity is alive
        if (recyclerView != null && !recyclerView.isFinishing()) {
            clicksFragment.renderer.render(merchandize);
        }
    }

    /**
     * Has three outcomes. Hidden hides all four rating rows and sets ratingInProgress. A null
     * rating clears that flag and re-renders from the view model's current value. Otherwise only
     * ratingRow is shown, filled with label, value, avatar and tint. 8 is View.GONE and 0 is
     * View.VISIBLE.
     */
    public void updateRatingView(Float rating, String year, boolean hidden) {
        ActivityNavigator navigator = (ActivityNavigator) this.owner;
        if (hidden) {
            navigator.ratingInProgress = true;
            navigator.binding.ratingContainer.setVisibility(8);
            navigator.binding.reviewContainer.setVisibility(8);
            navigator.binding.ratingHeader.setVisibility(8);
            navigator.binding.ratingRow.setVisibility(8);
        } else if (rating == null) {
            navigator.ratingInProgress = false;
            navigator.applyRating(navigator.viewModel.ratingLive.getValue());
        } else {
            navigator.ratingInProgress = true;
            navigator.binding.ratingContainer.setVisibility(8);
            navigator.binding.reviewContainer.setVisibility(8);
            navigator.binding.ratingHeader.setVisibility(8);
            navigator.binding.ratingRow.setVisibility(0);

            // A non-empty year, such as "2015", selects the year-specific label; null or ""
            // selects the basic one.
            String label = TextUtils.isEmpty(year) ? navigator.getString(R.string.you_rated_it_basic) : navigator.getString(R.string.you_rated_the_year_edition_basic, year);
            SpannableString spannableString = new SpannableString(label);
            // The underline spans the whole label, from 0 to its length.
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            navigator.binding.ratingText.setText(spannableString);
            navigator.binding.ratingValue.setText(com.soltator.views.TextUtils.getRatingString(rating.floatValue()));
            // When the stored avatar URL is missing or empty, the placeholder is set directly with
            // no image request.
            String logoUrl = navigator.preferences.getString("pref_key_logo", null);
            if (!TextUtils.isEmpty(logoUrl)) {
                // The image is transformed, fitted to the view, and shows the same placeholder
                // drawable while loading and on error.
                RequestCreator request = Picasso.get().load(logoUrl);
                Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                request.transform(profileImageTransformation);
                request.fit();
                request.placeholder(R.drawable.ic_user_placeholder_round);
                request.error(R.drawable.ic_user_placeholder_round);
                request.into(navigator.binding.userImage, null);
            } else {
                navigator.binding.userImage.setImageResource(R.drawable.ic_user_placeholder_round);
            }
            navigator.binding.ratingIcon.setImageTintList(ReviewViewHelper.getIconTintForRating(rating));
            return ;

        }
        return ;
    }

    /**
     * Opens the terms-of-sale page with the API country code as the country parameter. It always
     * returns true, so the click counts as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        UiCallbacks callback = this;
        UiCallbacks it = callback;

        SettingsFragment2 fragment2 = (SettingsFragment2) it.owner;
        Integer num = SettingsFragment2.MAX_SHORT_LENGTH;
        StringBuilder sb = new StringBuilder();
        sb.append("https://www.shop.example/terms-of-sale?country=");
        sb.append(ApiProvider.getCountryCode());
        fragment2.openWebLink(sb.toString());
        return true;
    }

    /**
     * Ignores the incoming ConfigResult beyond its cast and returns an already completed Task
     * holding owner, so the chain carries the owner forward.
     */
    @Override
    public Task then(Object theJob) {
        UiCallbacks ref = this;

        com.google.firebase.remoteconfig.internal.a_2.a_3 fetchResponse = (com.google.firebase.remoteconfig.internal.a_2.a_3) ref.owner;
        ConfigResult fetchResult = (ConfigResult) theJob;
        int[] codes = com.google.firebase.remoteconfig.internal.a_2.j;
        return Tasks.forResult(fetchResponse);
    }

    /**
     * Locks the registry so the placeholder check and the registration happen together for all
     * code synchronizing on that registry.
     */
    @Override
    public void addListener(BreadcrumbHandler listener) {
        AnalyticsDeferredProxy registry = (AnalyticsDeferredProxy) this.owner;
        synchronized (registry) {
            // Keep the listener while the subscriber is still a placeholder
            if (registry.breadcrumbSource instanceof ListenerAdapter) {
                registry.pendingHandlers.add(listener);
            }
            // Registration happens in both cases, so with a placeholder source the listener is
            // also kept in pendingHandlers.
            registry.breadcrumbSource.register(listener);
            return ;
        }
    }

    /**
     * A null response becomes an empty map, so vintages is non-null after this call before the
     * adapter refreshes.
     */
    @Override
    public void onPricesUpdated(PriceAvailabilityResponse response) {
        VintageBinder binder =(VintageBinder) this.owner;
        binder.adapter.vintages = response != null ? response.vintages : new HashMap<>();
        binder.adapter.refresh();
    }

    /**
     * The dialog request is shown on the owner, which must be an Activity.
     */
    @Override
    public void showDialog(DialogRequest request) {
        UiCallbacks it = this;
        Activity activity = (Activity) it.owner;
        List<String> screens = CartNavigator.screens;
        request.show(activity);
        return ;
    }

    /**
     * Requires owner to be a ServiceBundle. Each record from repository.all() is passed to addItem
     * with index 1, and null is returned as the critical section's result.
     */
    @Override
    public Object execute() {
        ServiceBundle record = (ServiceBundle) owner;
        for (PostedItemRecord element : record.repository.all()) {
            record.listener.addItem(element, 1);
        }
        return null;
    }

}
