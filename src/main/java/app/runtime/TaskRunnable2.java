/*
 * Bundles many deferred actions into one Runnable. The constructor stores a target, an argument
 * and an integer kind, and run() casts target and argument to the types that kind expects before
 * performing one action. Kind 0 is the periodic memory sample scheduled by MemoryMetricsCollector.
 * The other kinds drive account, search, link, image, map, merchandising, top-list, contact-import
 * and vintage screens. Kinds 8 and 12 are reached through negated checks, and every value outside
 * 0 to 12, negatives included, falls into the vintage-fetch branch. If the runtime types of target
 * or argument don't match the kind, run() fails with ClassCastException.
 */
package app.runtime;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.widget.p0_2;
import androidx.lifecycle.SavedStateHandle;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.perf.util.Timer;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SendgridActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.PicassoHelper;

import bands.BandType;

import app.discovery.UserListCallback;
import app.discovery.FindFriendsFragment2;

import perf.PendingMetric;
import perf.PerfStartupTask;

import perflog.PerfLogger;

import perfmodels.MemoryReading;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.util2.ParticleBurstFactory;
import app.util2.GoogleSignInHelper2;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import app.holder.SignalTypeHolder;

import app.listeners.PreviewImageCallback;

import com.soltator.marketsection.MerchandizingFragment;

import app.ui.ProfileLinkRenderer;

import app.market.adapters.GroupPostCallback;
import app.market.adapters.MerchandizingAdapter;

import app.network2.ApiProvider;

import app.jobs.VintageFetchJob;

import com.soltator.activities.AddPlaceActivity;
import app.listeners.AddPlaceMapCallback;

import sections.SectionAdapter;

import database.DaoProvider;

import subscriptions.SuccessEvent;

public final class TaskRunnable2 implements Runnable {
    public final Object argument;
    /**
     * Picks the branch in run(). The field is final, so each instance performs the same action
     * every time it runs, for example once per tick when it is scheduled at a fixed rate.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable2(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            MemoryMetricsCollector memoryMetricsCollector = (MemoryMetricsCollector) this.target;
            Timer timer = (Timer) this.argument;
            // Runs on the collector's executor thread. Only non-null readings are queued, and a
            // null timer yields none.
            MemoryReading snapshot = memoryMetricsCollector.collectSnapshot(timer);
            if (snapshot != null) {
                memoryMetricsCollector.snapshots.add(snapshot);
            }
        } else if (kind == 1) {
            PerfStartupTask perfStartupTask = (PerfStartupTask) this.target;
            PendingMetric pendingMetric = (PendingMetric) this.argument;
            PerfLogger logger = PerfStartupTask.logger;
            // A null target fails here with NullPointerException before any method on it is
            // called.
            Objects.requireNonNull(perfStartupTask);
            perfStartupTask.record(pendingMetric.key, pendingMetric.value);
        } else if (kind == 2) {
            CreateNewAccountActivity createNewAccountActivity = (CreateNewAccountActivity) this.target;
            EmailValidityCheckModel emailValidityCheckModel = (EmailValidityCheckModel) this.argument;
            int flags = CreateNewAccountActivity.UNUSED_DEFAULT;
            Objects.requireNonNull(createNewAccountActivity);
            createNewAccountActivity.showEmailError(emailValidityCheckModel.error);
        } else if (kind == 3) {
            SearchWineActivity searchWineActivity = (SearchWineActivity) this.target;
            String query = (String) this.argument;
            // Paging and tabs are re-enabled even when there is no adapter. The query goes only to
            // the page at the pager's current position.
            searchWineActivity.viewPager.setPagingEnabled(true);
            searchWineActivity.tabLayout.setEnabled(true);
            ProfileLinkRenderer profileLinkRenderer = searchWineActivity.pagerAdapter;
            if (profileLinkRenderer != null) {
                profileLinkRenderer.getPage(searchWineActivity.viewPager.getCurrentItem()).onQueryTextChange(query);
            }
        } else if (kind == 4) {
            SendgridActivity sendgridActivity = (SendgridActivity) this.target;
            Intent intent = (Intent) this.argument;
            int flags = SendgridActivity.DEFAULT_FLAGS;
            Objects.requireNonNull(sendgridActivity);
            try {
                // Resolves a redirecting link by hand. A missing data string, a missing Location
                // header (new URL(null) throws MalformedURLException), or any network error all
                // end in the catch, which just closes the activity. The network request runs on
                // whichever thread calls run().
                String dataString = intent.getDataString();
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(dataString).openConnection();
                // With redirects off, the 3xx response itself is returned, so its Location header
                // can be read instead of being followed.
                httpURLConnection.setInstanceFollowRedirects(false);
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(new URL(httpURLConnection.getHeaderField("Location")).toString()));
                // Limiting the VIEW intent to this app's package keeps the resolved link inside
                // this app rather than offering other handlers.
                intent2.setPackage(sendgridActivity.getPackageName());
                sendgridActivity.startActivity(intent2);
                sendgridActivity.finish();
            } catch (Exception unused) {
                sendgridActivity.finish();
            }
        } else if (kind == 5) {
            UnmatchedPreviewActivity unmatchedPreviewActivity = (UnmatchedPreviewActivity) this.target;
            Uri uri = (Uri) this.argument;
            int flags = UnmatchedPreviewActivity.DEFAULT_FLAGS;
            Objects.requireNonNull(unmatchedPreviewActivity);
            RequestCreator imageRequest = Picasso.get().load(uri);
            imageRequest.transform(PicassoHelper.transformationCornerRadiusFive);
            // The callback receives the same uri, so it can act on the image that was requested.
            imageRequest.into(unmatchedPreviewActivity.userImage, new PreviewImageCallback(unmatchedPreviewActivity, uri));
        } else if (kind == 6) {
            WineClubSubscriptionSuccessActivity wineClubSubscriptionSuccessActivity = (WineClubSubscriptionSuccessActivity) this.target;
            SuccessEvent successEvent = (SuccessEvent) this.argument;
            int flags = WineClubSubscriptionSuccessActivity.DEFAULT_FLAGS;
            Objects.requireNonNull(wineClubSubscriptionSuccessActivity);
            new ParticleBurstFactory().createBurstEmitter(wineClubSubscriptionSuccessActivity, successEvent.payload, false).animate();
        } else if (kind == 7) {
            AddPlaceActivity mapScreen = (AddPlaceActivity) this.target;
            ((SupportMapFragment) this.argument).getMapAsync(new AddPlaceMapCallback(mapScreen));
        } else if (kind != 8) {
            if (kind == 9) {
                MerchandizingFragment merchandizingHost = (MerchandizingFragment) this.target;
                SignalTypeHolder signalTypeHolder = (SignalTypeHolder) this.argument;
                Objects.requireNonNull(merchandizingHost);
                // A UWP_WINE_POS signal resets all seven section cards that exist, skipping null
                // ones. Any other signal replaces only the card whose id matches. Both paths hold
                // the adapter's lock while they change its cards.
                if (SignalType.Name.UWP_WINE_POS.equals(signalTypeHolder.name)) {
                    MerchandizingAdapter merchandizingAdapter = merchandizingHost.adapter;
                    synchronized (merchandizingAdapter) {
                        SectionAdapter sectionAdapter = merchandizingAdapter.similarWinesCard;
                        if (sectionAdapter != null) {
                            sectionAdapter.reset();
                        }
                        SectionAdapter sectionAdapter2 = merchandizingAdapter.topListCard;
                        if (sectionAdapter2 != null) {
                            sectionAdapter2.reset();
                        }
                        SectionAdapter sectionAdapter3 = merchandizingAdapter.offersCard;
                        if (sectionAdapter3 != null) {
                            sectionAdapter3.reset();
                        }
                        SectionAdapter sectionAdapter4 = merchandizingAdapter.wishListCard;
                        if (sectionAdapter4 != null) {
                            sectionAdapter4.reset();
                        }
                        SectionAdapter sectionAdapter5 = merchandizingAdapter.friendsCard;
                        if (sectionAdapter5 != null) {
                            sectionAdapter5.reset();
                        }
                        SectionAdapter sectionAdapter6 = merchandizingAdapter.tasteCard;
                        if (sectionAdapter6 != null) {
                            sectionAdapter6.reset();
                        }
                        SectionAdapter sectionAdapter7 = merchandizingAdapter.exploreCard;
                        if (sectionAdapter7 != null) {
                            sectionAdapter7.reset();
                        }
                    }
                } else {
                    MerchandizingAdapter merchandizingAdapter2 = merchandizingHost.adapter;
                    String cardId = signalTypeHolder.id;
                    synchronized (merchandizingAdapter2) {
                        synchronized (merchandizingAdapter2) {
                            int position = merchandizingAdapter2.findCardPosition(cardId);
                            // A position of -1 means no card has that id, and the adapter is left
                            // untouched.
                            if (position != -1) {
                                // replace the card with a feedback acknowledgement
                                merchandizingAdapter2.removeCardAt(position);
                                // The new card goes back into the slot just emptied, so the item
                                // count and positions are unchanged and a change notification for
                                // that position is enough.
                                merchandizingAdapter2.addCard(position, BandType.THANKS_FOR_YOUR_FEEDBACK, null);
                                merchandizingAdapter2.notifyItemChanged(position);
                            }
                        }
                    }
                }
            } else if (kind == 10) {
                StylePageDetailActivity.TopListsLoader styleBuilderActivity = (StylePageDetailActivity.TopListsLoader) this.target;
                List list = (List) this.argument;
                Objects.requireNonNull(styleBuilderActivity);
                // The style's lists are stored, so that the query below finds them.
                util.TopListStore.store(list);
                // Gathers the ids of the backend lists, reads the matching local rows with an IN
                // query, and shuffles them. For example, backend ids 3 and 7 yield the stored rows
                // 3 and 7 in random order. The database work runs on the calling thread, and only
                // the kind-12 MultiRunnable is posted to the UI thread.
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(((TopListBackend) it.next()).getId());
                }
                QueryBuilder queryBuilder = DaoProvider.getTopListDao().queryBuilder();
                queryBuilder.where(TopListDao.Properties.Id.in(arrayList), new WhereCondition[0]);
                List topLists = queryBuilder.list();
                Collections.shuffle(topLists);
                styleBuilderActivity.activity.runOnUiThread(new tasks.MultiRunnable(styleBuilderActivity, topLists, 12));
            } else if (kind == 11) {
                GroupPostCallback groupPostCallback = (GroupPostCallback) this.target;
                Object[] objArr = (Object[]) this.argument;
                Objects.requireNonNull(groupPostCallback);
                // Only the first element is used. An empty array adds nothing. The new card goes
                // to the top, the adapter is told about that insertion, and the list scrolls to
                // show it.
                if (objArr.length > 0) {
                    groupPostCallback.host.addCard(0, BandType.TAKE_OVER_EXPLORE, objArr[0]);
                    groupPostCallback.host.notifyItemInserted(0);
                    groupPostCallback.host.recyclerView.smoothScrollToPosition(0);
                }
            } else if (kind != 12) {
                VintageDetailsViewModel vintageDetailsViewModel = (VintageDetailsViewModel) this.target;
                Vintage vintage = (Vintage) this.argument;
                Objects.requireNonNull(vintageDetailsViewModel);
                long id2 = vintage.getId();
                try {
                    // The fetch runs on the calling thread, and any Throwable is only logged. The
                    // latch below is counted down on success and on failure alike, so threads
                    // waiting on loadLatch are always released.
                    new VintageFetchJob(id2).execute();
                } catch (Throwable e) {
                    Log.e("VintageDetailsViewModel", "Throwable", e);
                }
                vintageDetailsViewModel.loadLatch.countDown();
            } else {
                VintageDetailsViewModel vintageDetailsViewModel2 = (VintageDetailsViewModel) this.target;
                SavedStateHandle savedState = (SavedStateHandle) this.argument;
                Objects.requireNonNull(vintageDetailsViewModel2);
                System.currentTimeMillis();
                String localUserVintageKey = "LOCAL_USER_VINTAGE_ID";
                // LOCAL_USER_VINTAGE_ID takes precedence over VINTAGE_ID. If that key is present
                // but holds null, the method returns without looking at VINTAGE_ID. If neither key
                // is present, nothing happens.
                if (savedState.contains(localUserVintageKey)) {
                    Long userVintageId = (Long) savedState.get(localUserVintageKey);
                    if (userVintageId != null) {
                        vintageDetailsViewModel2.userVintage = DaoProvider.getUserVintageDao().load(userVintageId);
                        // A saved id whose row is gone is reported and the method returns, leaving
                        // vintage and the LiveData as they were.
                        if (vintageDetailsViewModel2.userVintage == null) {
                            analytics.AnalyticsTracker.getInstance().recordException(new Exception("User Vintage is gone from local DB..."));
                            return;
                        }
                        vintageDetailsViewModel2.vintage = vintageDetailsViewModel2.userVintage.getLocal_vintage();
                        // postValue hands the value to LiveData observers on the main thread, so
                        // this branch may run on a background thread. Further work is then queued
                        // on the view model's executor.
                        vintageDetailsViewModel2.userVintageData.postValue(vintageDetailsViewModel2.userVintage);
                        vintageDetailsViewModel2.executor.execute(new androidx.emoji2.text.k_2(vintageDetailsViewModel2, 16));
                        return;
                    }
                    return;
                }
                String vintageKey = "VINTAGE_ID";
                if (savedState.contains(vintageKey)) {
                    Long vintageId = (Long) savedState.get(vintageKey);
                    Vintage loadedVintage = DaoProvider.getVintageDao().load(vintageId);
                    vintageDetailsViewModel2.vintage = loadedVintage;
                    // A vintage missing locally but with a known id is handed to a task on the
                    // executor. A vintage found locally is published first and then followed by
                    // another queued task.
                    if (loadedVintage == null) {
                        if (vintageId != null) {
                            vintageDetailsViewModel2.executor.execute(new app.tasks.DelayedTask(vintageDetailsViewModel2, vintageId, 8));
                            return;
                        }
                    } else {
                        vintageDetailsViewModel2.vintageData.postValue(loadedVintage);
                        vintageDetailsViewModel2.executor.execute(new p0_2(vintageDetailsViewModel2, 18));
                    }
                }
            }
        } else {
            GoogleSignInHelper2 googleSignInHelper2 = (GoogleSignInHelper2) this.target;
            String token = (String) this.argument;
            // The helper's listener must be a FindFriendsFragment2. The contact import is enqueued
            // asynchronously with the token, and its user list is delivered to a callback bound to
            // that fragment.
            FindFriendsFragment2 findFriendsFragment2 = (FindFriendsFragment2) googleSignInHelper2.listener;
            Objects.requireNonNull(findFriendsFragment2);
            ApiProvider.getInstance().getApi().importGmailContacts(token).enqueue(new UserListCallback(findFriendsFragment2));
        }
    }
}
