/*
 * Routes many unrelated listener callbacks through one object that casts target to whatever type
 * the invoked method needs. The callbacks cover paging search results, price-slider labels,
 * deferred component binding, campaign loading, websocket request building, geocoding a location
 * for checkout analytics, clearing remote config caches, and mention or follow actions. Only the
 * two onSuccess overloads read kind to choose between bodies. A caller must pair target with the
 * interface method that will fire, or the cast throws ClassCastException.
 */
package soltator.callbacks;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import analytics.Analytics;

import androidx.paging.PageKeyedDataSource;

import app.network2.ApiProvider;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import callbacks.RunnableAdapter;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.TwitterFriendsActivity;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.marketsection.activities.SignalPriceRangeSelectorActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.workers.SendFriendActionWorker;

import common.PriceUtils;

import network.NetworkUtils;

import app.util2.LoginGate;
import app.util2.MentionHelper;
import app.util2.FacebookPermissions;

import io.apptik.widget.MultiSlider;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import checkout.LocationHelper;

import merchandizing.ClickTracker;
import merchandizing.MerchandizingRepository;

import state.LoadingState;
import com.tinder.scarlet.websocket.okhttp.request.RequestFactory;

import org.json.JSONArray;
import org.json.JSONException;

import okhttp3.HttpUrl;
import okhttp3.Request;

import search.SearchResultsCallback;

import app.checkout.callbacks.AddressFinderCallback;

import app.screens.ContentPreviewViewModel;

/**
 * A single callback object for several listener interfaces; {@code kind} selects which body runs
 * where one interface method serves more than one use.
 */
public final class CallbackAdapter implements inject.Deferred.Handler, OnSuccessListener, Continuation, LoginGate.LoginCallback, ClickTracker, MultiSlider.OnThumbValueChangeListener, RequestFactory, SearchResultsCallback, MerchandizingRepository.CampaignCallback {

    /**
     * Read only by onSuccess(Object), where 1 selects the task-completion body, and by
     * onSuccess(), where 3 selects the comment body; any other value takes the default branch, and
     * other methods ignore it.
     */
    public final int kind;

    /**
     * Shared input for every callback; each method casts it to a different type, so its runtime
     * type decides which methods can be invoked safely.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Expects target to be a MerchandizingCampaign and logs an open-vintage band action with the
     * campaign id and the chosen vintage id.
     */
    @Override
    public void onVintageSelected(long vintageId) {
        MerchandizingCampaign campaign = ((MerchandizingCampaign) target);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                "Band type", "Today-editorial",
                "Action", "Open vintage",
                "Article ID", campaign.config.campaignId,
                "Vintage ID", vintageId
        );
    }

    /**
     * Expects target to be the paging library's initial-load callback.
     */
    @Override
    public void onSearchResults(List search, Long count) {
        PageKeyedDataSource.LoadInitialCallback pageSearchCallback = ((PageKeyedDataSource.LoadInitialCallback) target);
        // The first page has no previous key; the next page's key is the count. The paging
        // library drops the results when the data source is already invalid.
        pageSearchCallback.onResult(search, null, count);
    }

    /**
     * Converts the slider position x into a price and refreshes both labels. The moved thumb shows
     * the new rounded price, and the other label keeps the activity's current min or max. Nothing
     * happens while priceRange is null, and thumb indexes other than 0 and 1 are ignored.
     */
    @Override
    public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumbView, int thumbIndex, int x) {
        SignalPriceRangeSelectorActivity signalPriceRangeSelectorActivity = (SignalPriceRangeSelectorActivity) target;
        PriceRange range = signalPriceRangeSelectorActivity.priceRange;
        if (range != null) {
            float priceValue = PriceUtils.priceAtPosition(range, x);
            if (thumbIndex == 0) {
                // Math.round returns a whole number, so a price of 12.6 at the thumb is shown as
                // 13.
                double roundedPriceThumb0Left = (double) (Math.round(priceValue));
                PriceRange currency = signalPriceRangeSelectorActivity.priceRange;
                String priceLeftText = PriceUtils.formatPrice(roundedPriceThumb0Left, currency.currency, CoreApplication.locale, currency);
                double roundedPriceThumb0Right = (double) (Math.round(signalPriceRangeSelectorActivity.getMaxPrice()));
                PriceRange currency3 = signalPriceRangeSelectorActivity.priceRange;
                String priceRightText = PriceUtils.formatPrice(roundedPriceThumb0Right, currency3.currency, CoreApplication.locale, currency3);
                signalPriceRangeSelectorActivity.setPriceLabels(priceLeftText, priceRightText);
            }
            if (thumbIndex == 1) {
                double roundedPriceThumb1Left = (double) (Math.round(signalPriceRangeSelectorActivity.getMinPrice()));
                PriceRange currency4 = signalPriceRangeSelectorActivity.priceRange;
                String priceLeftText = PriceUtils.formatPrice(roundedPriceThumb1Left, currency4.currency, CoreApplication.locale, currency4);
                double roundedPriceThumb1Right = (double) (Math.round(priceValue));
                PriceRange currency5 = signalPriceRangeSelectorActivity.priceRange;
                String priceRightText = PriceUtils.formatPrice(roundedPriceThumb1Right, currency5.currency, CoreApplication.locale, currency5);
                signalPriceRangeSelectorActivity.setPriceLabels(priceLeftText, priceRightText);
            }
        }
    }


    /**
     * Takes the component from the provider and stores it as the proxy's delegate.
     */
    @Override
    public void onChanged(inject.Provider result) {
        ((components.DeferredComponentProxy) target).delegate.set(
                (components.Component) result.get());
    }

    /**
     * Marks the config state successful, publishes the campaign through LiveData postValue, and
     * cancels the view model's timer.
     */
    @Override
    public void onCampaignLoaded(MerchandizingCampaign campaign) {
        ContentPreviewViewModel viewModel = ((ContentPreviewViewModel) target);
        viewModel.configState.postValue(LoadingState.SUCCESSFUL);
        viewModel.campaignData.postValue(campaign);
        viewModel.cancelTimer();
    }

    /**
     * Expects target to be the country name and builds an authenticated websocket request for
     * address autocomplete.
     */
    @Override
    public Request createRequest() {
        String countryName = (String) target;
        // The URL is parsed with an http scheme and switched back to ws for the socket request.
        HttpUrl.Builder urlBuilder = HttpUrl.get((ApiProvider.getBaseUrl() + "/ws/address_formats/" + countryName + "/autocomplete").replaceFirst("^ws", "http")).newBuilder();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlBuilder.build().toString().replaceFirst("^http", "ws"));
        // The access token is read from the session each time a request is built, not cached in
        // this object.
        requestBuilder.addHeader("Authorization", "Bearer " + ApiProvider.session.getAccessToken());
        return requestBuilder.build();
    }


    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            // Completes the task source with a null result; a null incoming result throws
            // NullPointerException before completion.
            case 1: {
                TaskCompletionSource callback = (TaskCompletionSource) target;
                Objects.requireNonNull(result);
                callback.setResult(null);
                return;
            }
            default: {
                // Expects target to be a LocationHelper and result to be a Location, which may be
                // null.
                LocationHelper locationHelper = (LocationHelper) target;
                Location location = (Location) result;
                Objects.requireNonNull(locationHelper);
                if (location != null) {
                    try {
                        // Asks for at most one address at the given coordinates; any exception
                        // from the geocoder is caught below and turned into the error path.
                        List<Address> fromLocation = new Geocoder(((AddressFinderCallback) locationHelper.host).activity)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (fromLocation != null && !fromLocation.isEmpty()) {
                            Address address = fromLocation.get(0);
                            // Builds a comma list of the address fields that are present. For
                            // example, a street and a postal code give "street,zip code," which
                            // trimming turns into "[street,zip code]".
                            StringBuilder builder = new StringBuilder(100);
                            if (address.getThoroughfare() != null) {
                                builder.append("street,");
                            }
                            if (address.getSubLocality() != null || address.getLocality() != null) {
                                builder.append("city,");
                            }
                            if (address.getAdminArea() != null) {
                                builder.append("state,");
                            }
                            if (address.getPostalCode() != null) {
                                builder.append("zip code,");
                            }
                            if (address.getCountryCode() != null) {
                                builder.append("country,");
                            }
                            // Drops the trailing comma. When no field is present the length is 0,
                            // setLength(-1) throws, and the catch routes the call to the location
                            // error.
                            builder.setLength(builder.length() - 1);
                            Serializable[] serializables = {"Fields", "[" + builder.toString() + "]"};
                            Analytics.getInstance()
                                    .track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND,
                                    serializables);
                            ((AddressFinderCallback) locationHelper.host).activity.runOnUiThread(new RunnableAdapter(locationHelper, address, 10));
                            return;
                        }
                    } catch (Exception e) {
                        // Any geocoding failure is reported as a location error below.
                    }
                }
                ((AddressFinderCallback) locationHelper.host).hideProgress();
                locationHelper.postResult(R.string.location_error);
                return;
            }
        }
    }


    @Override
    public Object then(Task task) {
        // Expects target to be the RemoteConfig instance.
        remoteconfig.RemoteConfig remoteConfig = ((remoteconfig.RemoteConfig) target);
        Objects.requireNonNull(remoteConfig);
        // A successful task resets the fetched-config cache to an already-completed null task,
        // then deletes its storage file. Each step holds the lock of the object it changes.
        if (task.isSuccessful()) {
            nc.d_2 cacheClient = remoteConfig.fetchedConfigsCache;
            synchronized (cacheClient) {
                cacheClient.c = Tasks.forResult(null);
            }
            nc.h_2 storageClient = cacheClient.b;
            synchronized (storageClient) {
                storageClient.a.deleteFile(storageClient.b);
            }
            // The task result is cast to nc.e_2, whose d field supplies the experiments array.
            if (task.getResult() != null) {

                JSONArray abtExperiments = ((nc.e_2) task.getResult()).d;

                // The experiment update is skipped when firebaseAbt is null. Parse and update
                // failures are logged rather than thrown, so the method still returns true.
                if (remoteConfig.firebaseAbt != null) {
                    try {
                        List<Map<String, String>> experiments = remoteconfig.RemoteConfig.toExperimentInfoMaps(abtExperiments);
                        remoteConfig.firebaseAbt.replaceAllExperiments(experiments);
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (com.google.firebase.abt.AbtException e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            // Any successful task yields true, even when the result was null or the experiment
            // update failed; an unsuccessful task yields false with nothing cleared.
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess() {
        switch (kind) {
            // Inserts an "@" mention trigger into the comment input and moves focus there.
            case 3:
                CommentFeedActivity commentFeedActivity = ((CommentFeedActivity) target);
                Objects.requireNonNull(commentFeedActivity);
                MentionHelper.getInstance().insertMention(commentFeedActivity.commentInput, 512, "@", false);
                commentFeedActivity.commentInput.requestFocus();
                break;
            default:
                // Walks every Twitter friend, skipping anyone already followed or whose request is
                // pending or ignored. Friends with visibility all are followed directly and
                // recorded in followedUserIds. Friends with visibility authorized get a follow
                // request marked pending. Other visibilities are skipped.
                TwitterFriendsActivity twitterFriendsActivity = ((TwitterFriendsActivity) target);
                for (UserBackend userBackend : twitterFriendsActivity.twitterFriends) {
                    // A fresh UsersFbFriends is built per friend, so its setters change only this
                    // copy; lasting state goes to userBackend.relationship and the enqueued
                    // worker.
                    UsersFbFriends usersFbFriend = FacebookPermissions.toUsersFbFriends(userBackend, null, null);
                    if (!usersFbFriend.getIs_following()) {
                        if (!RequestStatusType.pending.equals(usersFbFriend.getRequest_status()) && !RequestStatusType.ignored.equals(usersFbFriend.getRequest_status())) {
                            if (!UserVisibility.authorized.equals(usersFbFriend.getVisibility())) {
                                if (!UserVisibility.all.equals(usersFbFriend.getVisibility())) {
                                    continue;
                                }
                                if (NetworkUtils.isOnline()) {
                                    twitterFriendsActivity.followedUserIds.add(usersFbFriend.getFriend_soltatorId());
                                    usersFbFriend.setIs_following(Boolean.TRUE);
                                    SendFriendActionWorker.enqueue((usersFbFriend.getFriend_soltatorId()), SendFriendActionWorker.Action.FOLLOWING);
                                    userBackend.relationship.setIs_followed_by_me(true);
                                    userBackend.relationship.setFollow_requested(false);
                                } else {
                                    // Going offline stops the loop at the first friend that would
                                    // need an action; friends already handled keep their changes.
                                    CoreApplication.showToast(R.string.please_make_sure_you_are_online);
                                    break;
                                }
                            } else if (NetworkUtils.isOnline()) {
                                usersFbFriend.setRequest_status(RequestStatusType.pending);
                                SendFriendActionWorker.enqueue((usersFbFriend.getFriend_soltatorId()), SendFriendActionWorker.Action.REQUESTED);
                                userBackend.relationship.setFollow_requested(true);
                            } else {
                                CoreApplication.showToast(R.string.please_make_sure_you_are_online);
                                break;
                            }
                        }
                    }
                }
                // Ends the switch after the loop finishes or breaks out early.
                break;
        }
    }
}
