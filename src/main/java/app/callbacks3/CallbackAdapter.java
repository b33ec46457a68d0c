/*
 * Routes callbacks from many listener interfaces to one target object, casting target to the type
 * each method expects. The no-argument onSuccess and the one-argument onSuccess are each shared by
 * several interfaces, so they switch on kind to pick the target type and branch; every other
 * method assumes a single target type regardless of kind. Both fields are final and set once, so a
 * target that does not match the method being called fails with ClassCastException when the call
 * arrives, not at construction.
 */
package app.callbacks3;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.Preference;

import adventures.AdventureRepository;

import analytics.Analytics;

import app.callbacks.ResultCallback;
import app.discovery.FindFriendsFragment2;
import app.discovery.ProfileContentFragment;
import app.discovery.SearchAllSoltatorFragment2;
import app.market.listeners.FriendListItemAdapter;
import app.network2.ApiProvider;
import app.ui.AnswerOptionAdapter;
import app.util2.AcceptanceHelper;
import app.util2.LoginGate;

import pages.PageState;

import checkout.CheckoutNavigator;
import checkout.LegalTermsHelper;
import checkout.RecyclerAnimationHelper;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.play.core.assetpacks.j1_2;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.marketsection.activities.WineClubPreviewActivity;
import com.soltator.restmanager.jsonModels.MarketEditorial;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.settings.SettingsFragment2;
import com.soltator.usercorrections.fragments.SearchVintageResultsFragment;
import com.soltator.usercorrections.fragments.VintageBackendCallback;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PaginatedRecyclerView;
import com.soltator.workers.SendFriendActionWorker;

import database.DaoProvider;

import com.google.firebase.encoders.DataEncoder;

import logging.Logger;

import maps.LocationSearcher;

import org.json.JSONException;

import ratings.RatingSlider;

import results.Result;

import tabs.TabSelector;

import tagging.TaggedVintageFragment;

import tasks.PhotoMode;
import tasks.TaskContinuation;
import tasks.TaskHandle;
import tasks.TaskListener;

import tokens.TokenCallback;
import tokens.TokenFetcher;

import vintagesearch.VintageSearchDelegate;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Implements many listener interfaces and forwards each call to {@code target};
 * {@code kind} picks the target type for methods shared by several interfaces.
 */
public final class CallbackAdapter implements
        TaskContinuation,
        PhotoMode,
        LegalTermsHelper.CheckSuccessCallback,
        ChipGroup.OnCheckedChangeListener,
        PaginatedRecyclerView.OnLoadMoreListener,
        AdventureRepository.ListCallback,
        RatingSlider.Listener,
        AnswerOptionAdapter.AnswerClickListener,
        LoginGate.LoginCallback,
        RecyclerAnimationHelper.Callback,
        TabSelector.Listener,
        Preference.OnPreferenceClickListener,
        VintageSearchDelegate.VintageCheckListener,
        com.google.android.gms.tasks.OnSuccessListener<Object> {


    /**
     * Read only by the two onSuccess methods: 3, 4 and 5 select checkout branches in onSuccess(),
     * 2 and 6 select the token and location branches in onSuccess(Object), and any other value
     * falls to the default branch of whichever one is called.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call; its runtime type must match the cast in the invoked
     * method, for example a WineClubPreviewActivity for onTierSelected.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTierSelected(int tier) {
        WineClubPreviewActivity activity = (WineClubPreviewActivity) target;

        // The tier is stored before refreshPrices so the refresh reads the new selection.
        activity.selectedTier = tier;
        activity.refreshPrices();

        // Arguments after the event alternate property name and value, so the event carries club
        // id, page, action and tier index.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                "Club ID", activity.clubId,
                "Type", "Signup",
                "Page", "Preview",
                "Action", "Price tier",
                "Tier index", tier);
    }

    /**
     * A null editorial is reported through onError instead of being forwarded, so onResult never
     * receives null.
     */
    public void onEditorialLoaded(MarketEditorial editorial) {
        ResultCallback callback = (ResultCallback) target;
        if (editorial != null) {
            callback.onResult(editorial);
        } else {
            callback.onError();
        }
    }

    /**
     * The single loaded list is split into active and completed adventures by the repository
     * singleton, and both reach the profile fragment in one update call.
     */
    public void onListLoaded(List list) {
        ProfileContentFragment  pr = (ProfileContentFragment) target;
        pr.updateAdventureLists(
                AdventureRepository.getInstance().getActive(list),
                AdventureRepository.getInstance().getCompleted(list)
        );
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int i) {
        // Nothing happens once the fragment is detached. While collapsed, the tabs group copies
        // the pager buttons group's checked chip; while expanded, the pager group follows the
        // changed group instead, being cleared when the group is cleared or moved to the pager
        // chip paired with the tab chip that became checked.
        DecimalReviewFragment f = (DecimalReviewFragment) target;
        if (f.isAdded()) {
            if (!f.isExpanded) {
                // Each branch calls check only when the two selections differ, so a selection that
                // already matches causes no redundant check call.
                if (((ChipGroup) ((j1_2) f.binding.tabs).d).getCheckedChipId()
                        != ((ChipGroup) ((j1_2) ((PageState) f.binding.pager).buttons).d).getCheckedChipId()) {
                    ((ChipGroup) ((j1_2) f.binding.tabs).d).check(
                            ((ChipGroup) ((j1_2) ((PageState) f.binding.pager).buttons).d).getCheckedChipId());
                }
            } else if (-1 == group.getCheckedChipId()
                    && ((ChipGroup) ((j1_2) ((PageState) f.binding.pager).buttons).d).getCheckedChipId() != -1) {
                ((ChipGroup) ((j1_2) ((PageState) f.binding.pager).buttons).d).check(-1);
            } else if (((Chip) ((j1_2) f.binding.tabs).c).getId() == group.getCheckedChipId()
                    && ((ChipGroup) ((j1_2) ((PageState) f.binding.pager).buttons).d).getCheckedChipId()
                    != ((Chip) ((j1_2) ((PageState) f.binding.pager).buttons).c).getId()) {
                // The tab chip in field c was checked, so the pager chip held in the same field is
                // checked to match.
                j1_2 chips = (j1_2) ((PageState) f.binding.pager).buttons;
                ((ChipGroup) chips.d).check(((Chip) chips.c).getId());
            } else if (((Chip) ((j1_2) f.binding.tabs).H1).getId() == group.getCheckedChipId()
                    && ((ChipGroup) ((j1_2) ((PageState) f.binding.pager).buttons).d).getCheckedChipId()
                    != ((Chip) ((j1_2) ((PageState) f.binding.pager).buttons).H1).getId()) {
                // Same pairing as above for the chip held in field H1.
                j1_2 chips = (j1_2) ((PageState) f.binding.pager).buttons;
                ((ChipGroup) chips.d).check(((Chip) chips.H1).getId());
            }
        }
    }

    @Override
    public void forwardMessage(String key, String message) {
        SearchAllSoltatorFragment2 fragment = (SearchAllSoltatorFragment2) target;
        // Key and message are passed on unchanged as a tracked event through the fragment's
        // callbacks.
        fragment.callbacks.trackEvent(key, message);
    }

    @Override
    public void onVintageChecked(TaggedVintageFragment.ResultListener f, Long id, boolean isOwned) {
        // A vintage already in the local DAO answers at once with notifyResult(false); only a
        // missing one shows the host's progress view and is fetched. When isOwned, the
        // getVintageDetails overload with an extra trailing true is used; both pass the stored
        // pref_key_state preference, or null if it is unset, and VintageBackendCallback receives
        // both host and listener to deliver the outcome.
        SearchVintageResultsFragment.ResultsHost host = (SearchVintageResultsFragment.ResultsHost) target;
        // check if the vintage is in the local cache
        if (DaoProvider.getVintageDao().load(id) == null) {
            AnimationUtils.showView(host.outer.progressView);
            // get vintage from network
            (isOwned
                    ? ApiProvider.getInstance().getApi().getVintageDetails(
                    String.valueOf(id),
                    true,
                    TopListInclude.reference,
                    true,
                    null,
                    null,
                    CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                    true)
                    : ApiProvider.getInstance().getApi().getVintageDetails(
                    String.valueOf(id),
                    true,
                    TopListInclude.reference,
                    true,
                    null,
                    null,
                    CoreApplication.instance.getPreferences().getString("pref_key_state", null)))
                    .enqueue(new VintageBackendCallback(host, f));
        } else {
            // vintage ID is in the cache
            f.notifyResult(false);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment2 f = (SettingsFragment2) target;
        // The current API country code is appended as a query parameter before the page opens;
        // returning true marks the click as handled.
        f.openWebLink("https://www.wineapp.example/content?country=" + ApiProvider.getCountryCode());
        return true;
    }

    @Override
    public void onLoadMore() {
        FindFriendsFragment2 f = (FindFriendsFragment2) target;
        // Paging runs only while the fragment has no source set: with search text the server
        // search is repeated for that text, otherwise the rate limiter is consulted.
        if (f.source == null) {
            if (!TextUtils.isEmpty(f.getSearchText())) {
                f.searchOnServer(f.getSearchText());
            } else {
                f.rateLimiter.shouldFetch();
            }
        }
    }

    @Override
    public void onSuccess() {

        // Kinds 3 and 5 move from order review to the delivery screen, kind 4 starts a payment
        // request, and any other kind takes the friend-request acceptance path.
        switch (kind) {
            case 3:
                OrderSummaryActivity oa = (OrderSummaryActivity) target;
                // The selected payment method is stored in checkoutData before checkoutData is put
                // into the intent, so the delivery screen receives the current choice.
                oa.checkoutData.selectedMethod = oa.paymentMethodsAdapter.getSelected();
                Intent intent = new Intent(oa, DeliveryIntermediateActivity.class);
                intent.putExtra("countryCode", oa.getCountryCode());
                intent.putExtra("CurrencyCode", oa.getCurrencyCode2());
                intent.putExtra("ARG_SHOPPING_CART_ID", oa.cart.id);
                intent.putExtra("ARG_ADDRESS_INTENT_DATA", oa.checkoutData);
                intent.putExtra("ARG_LAUNCHED_FROM", "Review order");
                // Request code 1003 lets the activity recognise the delivery screen's result when
                // it returns.
                oa.startActivityForResult(intent, 1003);
                break;

            case 4:
                OrderSummaryBaseActivity o = (OrderSummaryBaseActivity) target;
                try {
                    CartBackend cart = o.getCart2();
                    String sKey = o.getString(R.string.STRIPE_PUBLISHABLE_KEY);
                    // The request is built from the cart total, currency and merchant name plus
                    // the publishable key read from resources; a JSONException while building it
                    // is only logged, so no payment request is made and the method returns
                    // normally.
                    CheckoutNavigator.requestPayment(o,
                            CheckoutNavigator.createPaymentDataRequest(cart.total_amount, cart.currency, cart.merchant.getName(), sKey));
                } catch (JSONException e) {
                    Log.e("OrderSummaryBaseActivity", "JSONException", e);
                }
                break;

            case 5:
                WineClubOrderSummaryActivity wc = (WineClubOrderSummaryActivity) target;
                wc.checkoutData.selectedMethod = wc.paymentMethodsAdapter.getSelected();
                Intent wcIntent = new Intent(wc, DeliveryIntermediateActivity.class);
                // Unlike kind 3, the country comes from ApiProvider, the currency from the club,
                // and the wine club id takes the place of the cart id.
                wcIntent.putExtra("countryCode", ApiProvider.getCountryCode());
                wcIntent.putExtra("CurrencyCode", wc.getClubCurrencyCode());
                wcIntent.putExtra("wine_club_id", wc.wineClub.id);
                wcIntent.putExtra("ARG_ADDRESS_INTENT_DATA", wc.checkoutData);
                wcIntent.putExtra("ARG_LAUNCHED_FROM", "Review order");
                wc.startActivityForResult(wcIntent, 1003);
                break;

            default:
                FriendListItemAdapter adapt = (FriendListItemAdapter) target;
                adapt.friend.setIs_following(adapt.friend.getIs_following());
                // The request is marked as no longer pending, an ALLOW action is queued for the
                // friend, screen is set to 2, and the friend is persisted with insertOrReplace
                // before the data source is told, so the listener sees the stored state.
                adapt.friend.setFollower_request_status(false);
                SendFriendActionWorker.enqueue(adapt.friend.getFriend_soltatorId(), SendFriendActionWorker.Action.ALLOW);
                adapt.friend.setScreen(2);
                DaoProvider.getUsersFbFriendsDao().insertOrReplace(adapt.friend);
                adapt.dataSource.onFriendUpdated(adapt.friend);
                break;
        }
    }

    @Override
    public Object then(TaskHandle task) {
        // A successful task delivers its value, a failed one its error; requireNonNull makes a
        // failed task without an error throw NullPointerException instead of passing null. The
        // continuation always returns null.
        TaskListener listener = (TaskListener) target;
        if (task.isOk()) {
            listener.onValue(task.getValue());
        } else {
            listener.onError(Objects.requireNonNull(task.getError()));
        }
        return null;
    }

    @Override
    public void onSuccess(Object res) {

        switch (kind) {
            case 2: {
                // The target must implement both TokenFetcher.Listener and TokenCallback, since it
                // is cast to each before onToken receives res as a String.
                TokenFetcher.Listener l = (TokenFetcher.Listener) target;
                String token = (String) res;
                ((TokenCallback) l).onToken(token);
                break;
            }
            case 6: {
                // res must be a Location; a null location is skipped without a search.
                LocationSearcher l = (LocationSearcher) target;
                Location location = (Location) res;
                if (location != null) {
                    // A fix at latitude 52.37 and longitude 4.89 becomes a pickup Location(52.37,
                    // 4.89) passed to searchNear together with 14.
                    l.searchNear(new com.soltator.restmanager.vivinomodels.PickupLocation.Location(
                            location.getLatitude(),
                            location.getLongitude()
                    ), 14);
                }
                break;
            }
            default: {
                // Any kind other than 2 or 6 expects res to be a Result and forwards only its
                // accepted flag.
                AcceptanceHelper.Callback cb = (AcceptanceHelper.Callback) target;
                Result result = (Result) res;
                cb.onAccepted(result.accepted);
                break;
            }
        }
    }
}
