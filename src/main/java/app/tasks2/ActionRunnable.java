/*
 * Runs one of many deferred actions through a single Runnable type. The constructor stores a
 * target object and an action id, and run() switches on the id, casts the target to the type that
 * branch expects, and performs the action. Callers must pair each id with a target of the matching
 * runtime type, because a mismatch throws ClassCastException only when run() executes. Ids 0 to 21
 * each have a case, and every other id falls to the default branch. Several branches do blocking
 * work on the calling thread and then hand their last step to runOnUiThread.
 */
package app.tasks2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.widget.ContentLoadingProgressBar;

import adventure.ChapterLoader;

import app.camera.core.ScanMode;
import app.camera.core.LabelScanner;

import checkout.RecyclerAnimationHelper;

import com.google.gson.Gson;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.WelcomebackActivity;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.jsonModels.Mode;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.views.AnimationUtils;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.wine_adventure.fragments.WineAdventureChapterFragment;
import com.soltator.wine_adventure.models.WineBand;

import database.DaoProvider;

import app.discovery.FindFriendsFragment2;

import app.holder.FileFlags;
import app.holder.FileFlagsT;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.soltator.activities.ReviewActivity;

import app.ui.lists.ProfileListBand;

import market.RefreshHandler;

import reviews.ReviewsTask;

import storage.JsonStore;

import app.ui.LocalReviewAdapter;
import ui.ReviewController;

import util.Experiment;
import app.util2.FacebookPermissions;
import app.util2.GoogleSignInHelper2;
import app.util2.PhotoUtils;

/**
 * Both fields are final, so running the same instance again repeats the same action on the same
 * target.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 21 have their own case, and any other value,
     * including negatives, runs the default branch.
     */
    public final int actionId;
    /**
     * Receiver of the action, typed as Object so one class can serve every branch. Its runtime
     * type must match the cast in the branch chosen by actionId.
     */
    public final Object target;

    public ActionRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0: {
                // Forwards the stored tag and argument list to the request's listener unchanged,
                // so a null handler fails here with NullPointerException.
                PendingRequest pendingRequest = (PendingRequest) this.target;
                pendingRequest.handler.onQuery(pendingRequest.tag, pendingRequest.args);
                return;
            }
            case 1: {
                // Fills the startup task's fields in order. Context and package name come first
                // because the later lines read K1 and P1 back instead of querying again.
                perf.PerfStartupTask perfStartupTask = (perf.PerfStartupTask) this.target;
                perfStartupTask.q.a();
                Context context = perfStartupTask.q.a;
                perfStartupTask.K1 = context;
                String packageName = context.getPackageName();
                perfStartupTask.P1 = packageName;
                perfStartupTask.L1 = ac.c_2.e();
                Context context2 = perfStartupTask.K1;
                jc.c_2 rate = new jc.c_2(100L, 1L, TimeUnit.MINUTES);
                perfStartupTask.M1 = new ic.c_2(context2, rate, 500L);
                perfStartupTask.N1 = zb.a_2.a();
                inject.Provider provider = perfStartupTask.H1;
                ac.c_2 config = perfStartupTask.L1;
                ac.f_2 logSourceConfig;
                // Lazily creates the shared ac.f_2 instance under its class lock, so concurrent
                // first calls still end up with one instance.
                synchronized (ac.f_2.class) {
                    if (ac.f_2.g == null) {
                        ac.f_2.g = new ac.f_2();
                    }
                    logSourceConfig = ac.f_2.g;
                }
                // Resolve the log source name from remote config, else from the cached value, else the default
                long logSource = config.a.getRemoteConfigValueOrDefault("fpr_log_source", -1L).longValue();
                Map<Long, String> logSourceNames = ac.f_2.h;
                String logSourceName;
                // When the remote value maps to a known name, that name is also written through
                // config.c under the LogSourceName key. The cached and default paths write nothing
                // back.
                if (logSourceNames.containsKey(logSource) && (logSourceName = logSourceNames.get(logSource)) != null) {
                    config.c.e("com.google.firebase.perf.LogSourceName", logSourceName);
                } else {
                    // A remote value that is missing from the map, including the -1 default, falls
                    // through to the cached lookup, and FIREPERF is used only when that is empty
                    // too.
                    jc.b_2<String> cached = config.d(logSourceConfig);
                    if (cached.c()) {
                        logSourceName = cached.b();
                    } else {
                        logSourceName = "FIREPERF";
                    }
                }
                perfStartupTask.I1 = new ic.a_2(provider, logSourceName);
                zb.a_2 rateLimiter = perfStartupTask.N1;
                // Registers only a weak reference to the static T1, so the rate limiter's list
                // does not keep it reachable. The add is made under that list's own lock.
                WeakReference weakReference = new WeakReference<>(perf.PerfStartupTask.T1);
                synchronized (rateLimiter.q) {
                    rateLimiter.q.add(weakReference);
                }
                kc.c_2.b_2 newBuilder = kc.c_2.K();
                perfStartupTask.O1 = newBuilder;
                q9.d_2 app = perfStartupTask.q;
                app.a();
                String appId = app.c.b;
                // copyOnWrite() comes before every direct write to newBuilder.instance or
                // newBuilder2.instance below, and any new field write added here needs the same
                // call first.
                newBuilder.copyOnWrite();
                kc.c_2.z((kc.c_2) newBuilder.instance, appId);
                protolite.MessageBase.Builder<kc.a_2> newBuilder2 = kc.a_2.F();
                String str = perfStartupTask.P1;
                newBuilder2.copyOnWrite();
                kc.a_2.z((kc.a_2) newBuilder2.instance, str);
                newBuilder2.copyOnWrite();
                kc.a_2.A((kc.a_2) newBuilder2.instance, "20.0.5");
                Context context3 = perfStartupTask.K1;
                // Defaults to an empty string so the field is always set, even when the package
                // lookup throws NameNotFoundException or reports a null versionName.
                str = "";
                try {
                    String versionName = context3.getPackageManager().getPackageInfo(context3.getPackageName(), 0).versionName;
                    if (versionName != null) {
                        str = versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }

                newBuilder2.copyOnWrite();
                kc.a_2.B((kc.a_2) newBuilder2.instance, str);
                kc.a_2 build = (kc.a_2) newBuilder2.build();
                newBuilder.copyOnWrite();
                kc.c_2.D((kc.c_2) newBuilder.instance, build);
                // The flag is set before the queue is drained. Each PendingMetric polled here goes
                // to executor J1 as a TaskRunnable2 with id 1.
                perfStartupTask.d.set(true);
                while (!perfStartupTask.c.isEmpty()) {
                    perf.PendingMetric pending = perfStartupTask.c.poll();
                    // Between the isEmpty check and poll, another thread may empty the queue, and
                    // the null check skips that case.
                    if (pending != null) {
                        perfStartupTask.J1.execute(new app.runtime.TaskRunnable2(perfStartupTask, pending, 1));
                    }
                }
                return;
            }
            case 2: {
                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) target;
                UsersFbFriends usersFbFriends = BaseFragmentActivity.fbFriends;
                try {
                    // Waits five seconds before wiping local data. An interrupt only ends the wait
                    // early, and the teardown below still runs, so this branch blocks whatever
                    // thread runs it.
                    Thread.sleep(5000);
                } catch (InterruptedException e) { }
                // The database is cleared before the provider is reset and closed. Permissions are
                // revoked before the activity finishes.
                DaoProvider.clear(DaoProvider.getInstance().database);
                DaoProvider.reset();
                DaoProvider.close(DaoProvider.getInstance().database);
                FacebookPermissions.revoke(baseFragmentActivity);
                baseFragmentActivity.finish();
                break;
            }
            case 3: {
                CaptureCameraActivity captureCameraActivity = (CaptureCameraActivity) target;
                int i = CaptureCameraActivity.UNSET_VALUE;
                try {
                    // Downloads the image at scanLabelUri to a local file, scans it, then posts an
                    // event. Any exception in these steps is logged, and in that case nothing is
                    // posted.
                    File file = PhotoUtils.downloadToCameraFile(captureCameraActivity.scanLabelUri);
                    LabelScanner recorder = new LabelScanner();
                    recorder.scan(file, captureCameraActivity.scanMode, Mode.LISTED);
                    boolean z = false;
                    // Wine list scans post FileFlags, and every other mode posts FileFlagsT. Both
                    // are built from the same file, true, and the KeyFlashStatus extra, where a
                    // missing intent counts as false.
                    if (ScanMode.WINE_LIST.equals(captureCameraActivity.scanMode)) {
                        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
                        if (captureCameraActivity.getIntent() != null && captureCameraActivity.getIntent().getBooleanExtra("KeyFlashStatus", false)) {
                            z = true;
                        }

                        FileFlags fileFlags = new FileFlags(file, true, z);
                        bus.post(fileFlags);
                    } else {
                        org.greenrobot.eventbus.EventBus bus2 = org.greenrobot.eventbus.EventBus.getDefault();
                        if (captureCameraActivity.getIntent() != null && captureCameraActivity.getIntent().getBooleanExtra("KeyFlashStatus", false)) {
                            z = true;
                        }

                        FileFlagsT fileFlagsT = new FileFlagsT(file, true, z);
                        bus2.post(fileFlagsT);
                    }

                } catch (Exception e2) {
                    Log.e("CaptureCameraActivity", "Exception: " + e2);
                }
                break;
            }
            case 4: {
                AnimationUtils.showView(((DecimalReviewActivity) target).binding.container);
                break;
            }
            case 5: {
                ExploreResultsActivity exploreResultsActivity = (ExploreResultsActivity) target;
                int i = ExploreResultsActivity.REQUEST_CODE;
                // The experiment is checked on every run. The UI step is posted only when the
                // activity is not finishing and the user is in group 0.
                final boolean enabled = new Experiment("Offer-subscribe-storefront").isInGroup(0);
                if (!exploreResultsActivity.isFinishing() && enabled) {
                    exploreResultsActivity.runOnUiThread(new androidx.core.widget.c_2(exploreResultsActivity, 6));
                }

                break;
            }
            case 6: {
                FilterSelectActivity filterSelectActivity = (FilterSelectActivity) target;
                filterSelectActivity.applySelection(filterSelectActivity.selection);
                break;
            }
            case 7: {
                ReviewController controller = ((ReviewActivity) target).controller;
                // Locks on the controller itself, as id 8 does, so setting the in-progress flag
                // here and clearing it there cannot interleave.
                synchronized (controller) {
                    controller.callback.setInProgress(true);
                }
                break;
            }
            case 8: {
                ReviewActivity.ReviewTask reviewTask = (ReviewActivity.ReviewTask) target;
                ReviewController controller2 = reviewTask.this$0.controller;
                synchronized (controller2) {
                    controller2.callback.setInProgress(false);
                }
                // The reviews are refreshed only after the flag is cleared, outside the controller
                // lock.
                reviewTask.this$0.refreshReviews();
                break;
            }
            case 9: {
                ScanningWineListImageActivity scanningWineListImageActivity = (ScanningWineListImageActivity) target;
                scanningWineListImageActivity.uploadMenuImage(scanningWineListImageActivity.highResImageFile);
                break;
            }
            case 10: {
                WelcomebackActivity welcomebackActivity = (WelcomebackActivity) target;
                int i = WelcomebackActivity.DEFAULT_FLAG;
                welcomebackActivity.attemptEmailLogin();
                break;
            }
            case 11: {
                LocalReviewAdapter localReviewAdapter = (LocalReviewAdapter) target;
                // Re-runs the adapter's filter with its current text, so the list reflects that
                // text again.
                localReviewAdapter.filter.filter(localReviewAdapter.filterText);
                break;
            }
            case 12: {
                ((ReviewsTask) target).start();
                break;
            }
            case 13: {
                ((JsonStore.Request) target).lock.release();
                Gson gson = JsonStore.GSON;
                break;
            }
            case 14: {
                ((FilterTypeFragment) target).recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
            case 15: {
                ((app.discovery.CartsListener) target).fragment.recyclerView.enableOnScrollListener();
                break;
            }
            case 16: {
                ProfileListBand listPresenter = (ProfileListBand) target;
                // Marks the band ready before load(0), so the load already sees ready as true.
                listPresenter.ready = true;
                listPresenter.load(0);
                break;
            }
            case 17: {
                ((ContentLoadingProgressBar) target).hide();
                break;
            }
            case 18: {
                ((FindFriendsFragment2) ((GoogleSignInHelper2) target).listener).onGoogleSignInFailed();
                break;
            }
            case 19: {
                ((RefreshHandler) target).refreshView.setInRefreshState(false);
                break;
            }
            case 20: {
                WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = (WineClubSubscriptionManagementActivity) target;
                // Fetches the subscription by club id and subscription id on the calling thread.
                // It then passes the activity and result to ac.v_2 with id 12 on the UI thread.
                final WineClubSubscriptionInfo info = RecyclerAnimationHelper.fetchSubscriptionInfo(wineClubSubscriptionManagementActivity.wineClub.id, wineClubSubscriptionManagementActivity.subscriptionInfo.id);
                wineClubSubscriptionManagementActivity.runOnUiThread(new ac.v_2(wineClubSubscriptionManagementActivity, info, 12));
                break;
            }
            case 21: {
                ((WineAdventureActivity) target).actionButton.performClick();
                break;
            }
            default: {
                // Every id not matched above lands here, so an unexpected id paired with another
                // target type throws ClassCastException.
                final WineAdventureChapterFragment wineAdventureChapterFragment = (WineAdventureChapterFragment) target;
                int i = WineAdventureChapterFragment.DEFAULT_PAGE;
                // Chapter and cards are prepared before any band, each call using the fragment's
                // current activity, cards and chapter.
                ChapterLoader.prepareChapter(wineAdventureChapterFragment.getActivity(), wineAdventureChapterFragment.cards, wineAdventureChapterFragment.chapter);
                ChapterLoader.prepareCards(wineAdventureChapterFragment.getActivity(), wineAdventureChapterFragment.cards, wineAdventureChapterFragment.chapter);
                Iterator iterator = wineAdventureChapterFragment.chapter.bands.iterator();
                while (iterator.hasNext()) {
                    WineBand wineBand = (WineBand) iterator.next();
                    // After each band, the loop stops at once if the activity is gone or
                    // finishing, skipping the remaining bands and the UI step.
                    ChapterLoader.prepareBand(wineBand, true);
                    if (wineAdventureChapterFragment.getActivity() == null || wineAdventureChapterFragment.getActivity().isFinishing()) {
                        return;
                    }
                }
                // The final step, d_2 with id 19, is posted only while the activity still exists
                // and is not finishing.
                if (wineAdventureChapterFragment.getActivity() != null && !wineAdventureChapterFragment.getActivity().isFinishing()) {
                    wineAdventureChapterFragment.getActivity().runOnUiThread(new androidx.activity.d_2(wineAdventureChapterFragment, 19));
                    return;
                }

            }
        }
    }
}
