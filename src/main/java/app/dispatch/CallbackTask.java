/*
 * Runs one deferred action chosen by taskId, casting target and payload to the types that branch
 * expects and then acting on them. The actions cover finishing a scheduled job, delivering events
 * and results to listeners, filling the review sections of a wine page from the local database and
 * cache, handling a payment setup result, paging friend search results, refreshing checkout
 * prices, showing carts, loading images, refreshing an access token, and cycling a view animator.
 * Some branches hand their result on to another runnable: ids 8 and 10 post a DispatchRunnable,
 * and id 7 posts an ActionRunnable on the list's view. Because run is the only entry point, the
 * thread that executes the task decides where each branch's work happens.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import android.app.job.JobService;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.checkout.activities.WineClubSubscribeCallback;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LatestReview;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WinerySponsorshipDao;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.BoxPreview;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubItem;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.marketsection.ShoppingCartEmptyFragment;
import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import com.soltator.marketsection.activities.RegionPageDetailActivity.RegionDetailCallback;
import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.viewmodels.CapturePostPhotoViewModel;
import com.soltator.views.FriendsView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.discovery.FindFriendsFragment2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.util2.RegionCache;
import app.util2.PhotoUtils;
import app.util2.ActionCallbacks;
import app.util2.CheckoutPriceUpdater;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.holder.WrappedJ;

import wl.UserListAdapter;
import app.ui.BasicUserInfoWrapper;

import app.network2.ApiProvider;
import cache.CacheStore;
import database.DaoProvider;
import org.greenrobot.eventbus.EventBus;
import app.events.RequestEvent;
import app.events.RequestListener;
import app.list.BaseListAdapter;
import app.auth.SocialLoginHelper;
import http.ApiResponse;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.Join;
import app.reviewadapters.FriendReviewsAdapter;
import app.reviewadapters.ReviewsAdapter;
import app.tasks.ResultListener;
import app.widgets.ViewAnimatorHolder;

import soltator.web.app.R;

import app.reviews.ReviewsBinder;
import app.reviews.ReviewsTask;

// Code to execute an action embedded with its context
public final class CallbackTask implements Runnable {
    /**
     * Selects the branch of run; target and payload mean different things for each id, so all
     * three must be built together with matching types or the casts in run throw
     * ClassCastException.
     */
    public final int taskId;
    public final Object target;
    public final Object payload;

    /**
     * Stores the arguments as given; nothing checks that taskId matches the types of target and
     * payload until run casts them.
     */
    public CallbackTask(Object target, Object payload, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Ids outside 1..15 fall to the default branch, including 16, which that branch uses to
        // reschedule itself.
        switch (taskId) {
            case 1: {
                // Reports the job as done; passing false asks the scheduler not to reschedule it.
                final JobService service = (JobService) target;
                final JobParameters parameters = (JobParameters) payload;

                service.jobFinished(parameters, false);
                break;
            }

            case 2: {
                // The listener is the entry's key; the entry's value is not read.
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) target;

                ((RequestListener) entry.getKey()).handle((RequestEvent) payload);
                break;
            }

            case 3: {
                // Hands the string payload straight to the listener's onResult.
                final ResultListener.AsyncListener asyncListener = (ResultListener.AsyncListener) target;
                final String s = (String) this.payload;

                asyncListener.onResult(s);
                break;
            }

            case 4: {
                // Shows the server's suggestion message as the email error and re-enables the next
                // menu item so the form can be submitted again.
                final CreateNewAccountActivity activity = (CreateNewAccountActivity) target;
                final EmailValidityCheckModel model = (EmailValidityCheckModel) payload;

                activity.showEmailError(model.suggestionModel.message);
                activity.nextMenuItem.setEnabled(true);
                break;
            }

            case 5: {
                final ReviewsTask task = (ReviewsTask) target;
                final ReviewsBinder.ReviewsSnapshot snap =
                        (ReviewsBinder.ReviewsSnapshot) payload;

                // Fills the helpful, latest and friends sections for task.params.wineId. The
                // helpful query takes at most five helpful-review rows for the wine, and rows
                // whose linked review is null are skipped, so fewer than five may appear.
                final ReviewsAdapter helpfulAdapter = task.helpfulAdapter;
                final Long currentUserId = task.params.userId;
                final long wineId = task.params.wineId;

                final List<Review> localReviews = new ArrayList<>();
                final QueryBuilder helpfulQuery = DaoProvider.getHelpfulReviewDao().queryBuilder();
                helpfulQuery.where(HelpfulReviewDao.Properties.WineId.eq(wineId),
                        new WhereCondition[0]);
                helpfulQuery.limit(5);
                for (HelpfulReview helpfulReview : (List<HelpfulReview>) helpfulQuery.list()) {
                    Review review = helpfulReview.getReview();
                    if (review != null) {
                        localReviews.add(review);
                    }
                }

                // Unlike the latest section below, the helpful adapter is made visible even when
                // its list is empty.
                helpfulAdapter.userId = currentUserId;
                helpfulAdapter.header = null;
                helpfulAdapter.footer = null;
                helpfulAdapter.reviews = localReviews;
                task.helpfulAdapter.setUserVintage(task.userVintage);
                task.helpfulAdapter.visible = true;

                // Same pattern as the helpful query, on the latest-review table and also capped at
                // five.
                final long latestWineId = task.params.wineId;
                final List<Review> latestReviews = new ArrayList<>();
                final QueryBuilder latestQuery = DaoProvider.getLatestReviewDao().queryBuilder();
                latestQuery.where(LatestReviewDao.Properties.WineId.eq(latestWineId),
                        new WhereCondition[0]);
                latestQuery.limit(5);
                for (LatestReview latestReview : (List<LatestReview>) latestQuery.list()) {
                    Review review = latestReview.getReview();
                    if (review != null) {
                        latestReviews.add(review);
                    }
                }

                // Only a non-empty latest list shows the latest adapter; the section view then
                // gets the header view with 2 instead of 1, and with no latest reviews the latest
                // adapter is hidden.
                if (!latestReviews.isEmpty()) {
                    final ReviewsAdapter latestAdapter = task.latestAdapter;
                    latestAdapter.userId = task.params.userId;
                    latestAdapter.header = null;
                    latestAdapter.footer = null;
                    latestAdapter.reviews = latestReviews;
                    latestAdapter.setUserVintage(task.userVintage);
                    task.latestAdapter.visible = true;
                    snap.sectionView.setCustomView(2, task.headerView);
                } else {
                    snap.sectionView.setCustomView(1, task.headerView);
                    task.latestAdapter.visible = false;
                }

                final FriendReviewsAdapter friendsAdapter = task.friendsAdapter;
                final ReviewsTask.Params params = task.params;
                final Long friendsUserId = params.userId;
                // Friend reviews come from the cache rather than the database, capped at five.
                final List<Review> friendReviews = CacheStore.getFriendReviews(params.wineId, 5);
                friendsAdapter.userId = friendsUserId;
                // userVintageId is cleared and then set from the task's user vintage, becoming the
                // vintage's local id or null when there is none.
                friendsAdapter.userVintageId = null;
                friendsAdapter.reviews = friendReviews;
                task.friendsAdapter.userVintageId = task.userVintage != null ? task.userVintage.getLocal_id() : null;
                task.friendsAdapter.visible = true;

                final long wineId1 = task.params.wineId;
                FriendsView friendsView = task.headerView.findViewById(R.id.friends);
                // Cleared first so a repeated run does not add friend images on top of the old
                // ones.
                friendsView.clear();

                final List<User> usersList =
                        CacheStore.getFriends(wineId1, 5);

                // Counts distinct users linked to the wine through their reviews: user id joins
                // review user id, review local id joins following-review review id, and the
                // following-review rows are filtered by wine id.
                final QueryBuilder qb = DaoProvider.getUserDao().queryBuilder();
                final Join reviewJoin = qb.join(
                        qb.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId),
                        ReviewDao.Properties.Local_id,
                        FollowingReview.class,
                        FollowingReviewDao.Properties.ReviewId
                );
                reviewJoin.where(FollowingReviewDao.Properties.WineId.eq(wineId1),
                        new WhereCondition[0]);
                qb.distinct();

                // Users beyond those in the cached list: with 8 matching users and 5 cached, the
                // view shows 3 more; zero or a negative result leaves the count unset.
                final long moreCount = ((long) qb.list().size()) - usersList.size();

                if (moreCount > 0L) {
                    friendsView.setMoreCount(moreCount);
                }

                // Only users with a small square wine image add a picture; the rest add nothing to
                // the view.
                for (User user : usersList) {
                    if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                        Objects.toString(user.getWineImage().getVariation_small_square());
                        friendsView.addFriendImage(user.getWineImage().getVariation_small_square());
                    }
                }

                // Hides the row when no friend image was added.
                friendsView.setVisibility(friendsView.getFriendsCount() == 0 ? View.GONE : View.VISIBLE);
                // The recycler view is attached last, after all three adapters have their data.
                snap.sectionView.setRecyclerView(snap.recyclerView);
                break;
            }

            case 6: {
                // A Succeeded setup builds a subscription body from the payment id, the setup
                // intent id, the prefilled shipping and billing addresses, the club options and an
                // optional box preview, then enqueues the subscribe call with
                // WineClubSubscribeCallback handling the reply. RequiresPaymentMethod hides the
                // loading state and shows the last setup error. Any other status does nothing
                // here.
                final WineClubOrderSummaryActivity owner = (WineClubOrderSummaryActivity) target;
                final SetupIntentResult result = (SetupIntentResult) payload;

                Log.e("WineClubOrderSummaryActivity", "onSuccess");
                SetupIntent setupIntent = result.getIntent();
                StripeIntent.Status status = setupIntent.getStatus();
                if (status == StripeIntent.Status.Succeeded) {
                    long paymentId = owner.wineClubPayment.paymentId;
                    String setupIntentId = setupIntent.getId();
                    final WineClubOrderSummaryActivity activity = owner;
                    HashMap<String, String> shippingAddress = activity
                            .addressFormat
                            .prefill.shipping.address;
                    HashMap<String, String> billingAddress = activity
                            .addressFormat
                            .prefill.billing.address;
                    WineClubOptions wineClubOptions = activity.wineClubOptions;

                    BoxPreview boxPreview = null;

                    // A box preview is sent only for a mixed case with contents; each content
                    // becomes one item of price id and quantity, so two contents with quantities 2
                    // and 1 give two items. Otherwise the body gets a null preview.
                    MixedCase mixedCase = activity.mixedCase;
                    if (mixedCase != null && mixedCase.contents != null) {
                        boxPreview = new BoxPreview();
                        final int length = mixedCase.contents.size();
                        boxPreview.items = new ArrayList<>(length);
                        boxPreview.merchantId = mixedCase.merchantId;

                        for (MixedContent mixedContent : mixedCase.contents) {
                            boxPreview.items.add(new WineClubItem(mixedContent.item.price.id, mixedContent.quantity));
                        }
                    }

                    WineClubBody wineClubBody = new WineClubBody(paymentId, setupIntentId,
                            shippingAddress,
                            billingAddress,
                            wineClubOptions,
                            boxPreview
                    );

                    ApiProvider.getInstance().getService()
                            .subscribeToWineClub(owner.wineClub.id, wineClubBody)
                            .enqueue(new WineClubSubscribeCallback(owner));
                } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                    Log.w("WineClubOrderSummaryActivity", "Setup failed \u2013 allow retrying");
                    owner.hideLoading();
                    // Any exception while reading the last error's message falls back to the
                    // generic error text.
                    try {
                        CoreApplication.showToastText(setupIntent
                                .getLastSetupError()
                                .getMessage());
                    } catch (Exception e) {
                        CoreApplication.showToast(com.soltator.checkout.R.string.error);
                    }
                }
                break;
            }

            case 7: {
                // Handles one page of friend search results: the loading indicator is hidden and
                // the pending request is finished before the list is updated.
                final app.discovery.CartsListener friendsListener =
                        (app.discovery.CartsListener) target;

                final List<BasicUser> r = (List<BasicUser>) payload;

                friendsListener.fragment.friendsAdapter.loadingIndicator.hide();
                FindFriendsFragment2.finishPendingRequest(friendsListener.fragment);

                // reset is true only for the first page (offset 0), and it is read before the
                // offset is advanced below.
                final boolean reset = friendsListener.fragment.searchOffset == 0;
                final app.friends.FriendsAdapter adapter = friendsListener.fragment.friendsAdapter;
                if (adapter != null) {
                    final List<app.friends.FriendsAdapter.FriendItem> content = new ArrayList<>();

                    if (r != null && !r.isEmpty()) {
                        for (BasicUser user : r) {
                            // A hit is the backend's user JSON: stored as a user row, as the list's other users are.
                            content.add(new app.friends.FriendsAdapter.FriendItem(session.SessionManager.saveUser(
                                    storage.JsonStore.GSON.fromJson(storage.JsonStore.GSON.toJsonTree(user),
                                            com.soltator.restmanager.vivinomodels.UserBackend.class))));
                        }
                    }

                    adapter.setItems(content, reset);
                }

                // A non-empty page advances the offset by 20 (0, 20, 40 …) and posts an
                // ActionRunnable with id 15 on the list. A null or empty page marks the search
                // exhausted and shows the no-results view only when the very first page came back
                // empty.
                if (r != null && !r.isEmpty()) {
                    friendsListener.fragment.searchOffset += 20;
                    friendsListener.fragment.recyclerView.post(new app.tasks2.ActionRunnable(friendsListener, 15));
                } else {
                    friendsListener.fragment.exhausted = true;
                    if (friendsListener.fragment.searchOffset == 0) {
                        friendsListener.fragment.friendsAdapter.setNoResultsVisible(true);
                    }
                }

                break;
            }

            case 8: {
                // updatePrices runs on the thread executing this task; the result is handed back
                // through the main-thread handler.
                final List<Long> skus = (List<Long>) this.target;
                final CheckoutPriceUpdater.PriceCallback callback = (CheckoutPriceUpdater.PriceCallback) this.payload;
                final PriceAvailabilityResponse result =
                        CheckoutPriceUpdater.updatePrices(skus);

                // The 7 here is DispatchRunnable's own id and is separate from this class's case
                // 7.
                CheckoutPriceUpdater.handler
                        .post(new DispatchRunnable(callback, result, 7));
                break;
            }

            case 9: {
                // Reports the failure to the cart callback with a fixed message and the user id
                // from the payload.
                final ActionCallbacks.CartCallback callback =
                        (ActionCallbacks.CartCallback) this.target;
                final String userId = (String) this.payload;

                callback.onFailure("fetch ship to failed", userId);

                break;
            }

            case 10: {
                // The region is put in the cache before the callback is scheduled on the UI
                // thread, so the cache already holds it when the callback runs.
                final RegionDetailCallback callback = (RegionDetailCallback) this.target;
                final ApiResponse apiResponse = (ApiResponse) this.payload;
                final RegionBackend region = (RegionBackend) apiResponse.body;

                RegionCache.put(region);

                final Runnable task =
                        new DispatchRunnable(callback, region, 10);

                callback.activity.runOnUiThread(task);
                break;
            }

            case 11: {
                final ShoppingCartActivity.CartsCallback callback =
                        (ShoppingCartActivity.CartsCallback) this.target;
                final ArrayList<CartBackend> backends =
                        (ArrayList<CartBackend>) this.payload;
                final String title;
                ActionBar actionBar;

                // Chooses the screen by cart count. Exactly one cart fetches it by id and shows it
                // under the singular title. More than one shows the carts overview and zero shows
                // the empty-cart fragment, and both of these set the close icon and the plural
                // title.
                callback.owner.setLoading(false);

                if (backends.size() == 1) {
                    CartBackend newCart = ActionCallbacks.getCart(backends.get(0).id);
                    title = callback.owner.getString(com.soltator.marketsection.R.string.shopping_cart);
                    callback.owner.showCart(newCart, false);
                } else if (backends.size() > 1) {
                    actionBar = callback.owner.actionBar;

                    if (actionBar != null) {
                        actionBar.setHomeAsUpIndicator(com.soltator.marketsection.R.drawable.ic_close_white_24dp);
                    }

                    title = callback.owner.getString(com.soltator.marketsection.R.string.shopping_carts);

                    final FragmentManager fm = callback.owner.getSupportFragmentManager();
                    final androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(com.soltator.marketsection.R.id.fragment_container,
                            new ShoppingCartsOverviewFragment(),
                            null);
                    // Commits synchronously and does not throw if the activity state has already
                    // been saved.
                    ft.commitNowAllowingStateLoss();
                } else {
                    actionBar = callback.owner.actionBar;

                    if (actionBar != null) {
                        actionBar.setHomeAsUpIndicator(com.soltator.marketsection.R.drawable.ic_close_white_24dp);
                    }
                    title = callback.owner.getString(com.soltator.marketsection.R.string.shopping_carts);

                    final FragmentManager fm = callback.owner.getSupportFragmentManager();
                    final androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(com.soltator.marketsection.R.id.fragment_container,
                            new ShoppingCartEmptyFragment(),
                            null);
                    ft.commitNowAllowingStateLoss();
                }

                // Read again because the one-cart branch never assigns actionBar; the title chosen
                // above is applied in all three cases.
                actionBar = callback.owner.actionBar;

                if (actionBar != null) {
                    actionBar.setTitle(title);
                    ViewUtils.setActionBarTypeface(callback.owner);
                }
                break;
            }

            case 12: {
                final Uri uri = (Uri) this.target;
                final ImageView imageView = (ImageView) this.payload;

                // Loads the URI into the image view with no fade-in, the bottle placeholder, the
                // wine image transformation and sizing to fit the view, and no completion
                // callback.
                final RequestCreator request = Picasso.get().load(uri);
                request.noFade();
                request.placeholder(com.soltator.marketsection.R.drawable.bottle_placeholder);
                request.transform(PicassoHelper.wineImageTransformation);
                request.fit();
                request.into(imageView, null);
                break;
            }

            case 13: {
                // Refreshes the access token with the stored refresh token, then signs in with
                // Google using the new token. A failed response is posted on the EventBus wrapped
                // in WrappedJ, and an IOException posts WrappedJ with null.
                final String googleId = (String) this.target;
                final String idToken = (String) this.payload;

                try {
                    // do synchronous refresh token
                    final ApiResponse response = ApiProvider
                            .refreshAccessToken(
                                    ApiProvider
                                            .session
                                            .getRefreshToken()
                            );
                    if (!response.isSuccessful()) {
                        EventBus.getDefault().post(new WrappedJ(response));
                    } else {
                        SocialLoginHelper.loginWithGoogle(googleId, idToken, ((OAuth) response.body)
                                .getAccessToken());
                    }
                } catch (IOException e) {
                    EventBus.getDefault().post(new WrappedJ(null));
                }
                break;
            }

            case 14: {
                final VintageDetailsViewModel model =
                        (VintageDetailsViewModel) this.target;
                final Vintage newVintage = (Vintage) this.payload;
                final long newVintageId =
                        newVintage.getId();

                // any failure is ignored so the latch is always released
                try {
                    // Integer.valueOf(3).equals avoids unboxing, so a null winery status simply
                    // fails the test. A matching winery loads its sponsorship through the model;
                    // otherwise the local sponsorship table is queried by the wine's winery id.
                    if (newVintage.getLocal_wine() != null && newVintage.getLocal_wine()
                        .getLocal_winery() != null && Integer.valueOf(3).equals(newVintage.getLocal_wine()
                        .getLocal_winery()
                        .getStatus())) {
                        model.loadWinerySponsorship(newVintageId, newVintage.getLocal_wine()
                                .getLocal_winery()
                                .getId());
                    } else {
                        try {
                            QueryBuilder qb = DaoProvider.getWinerySponsorshipDao()
                                    .queryBuilder();
                            qb.where(WinerySponsorshipDao.Properties.WineryId.eq(newVintage.getLocal_wine()
                                            .getWinery_id()),
                                    new WhereCondition[0]);
                            qb.build().unique();
                        } catch (Exception unused) {
                        }
                    }
                } catch (Throwable unused) {
                }
                // Runs after both try blocks, so a thread waiting on sponsorshipLatch is released
                // whether or not the lookup worked.
                model.sponsorshipLatch.countDown();
                break;
            }

            case 15: {
                final CapturePostPhotoViewModel model =
                        (CapturePostPhotoViewModel) this.target;
                // Downloads the image into a camera file and publishes the file to imageFile with
                // postValue.
                final Uri imageUri = (Uri) this.payload;

                try {
                    model.imageFile.postValue(
                            PhotoUtils.downloadToCameraFile(imageUri)
                    );
                } catch (IOException e) {
                    // the image is left unset when it cannot be saved
                }
                break;
            }

            default: {
                // Advances the animator by one child and posts a new task with id 16 that reaches
                // this branch again after 2000 ms, so the animator moves on one child every two
                // seconds for as long as its posted runnables are run.
                final ViewAnimatorHolder holder =
                        (ViewAnimatorHolder) this.target;
                final ViewAnimator animator =
                        (ViewAnimator) payload;

                animator.showNext();

                animator.postDelayed(
                        new CallbackTask(holder, animator, 16),
                        2000
                );
                break;
            }
        }
    }
}
