package app.tasks;

import android.util.Log;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.p0_2;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.viewModels.VintageDetailsViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

import app.clicklisteners.ExploreResultCallback;
import app.jobs.VintageFetchJob;
import app.market.adapters.ResultCallback;
import app.util2.ActionCallbacks;
import app.util2.VintageHelper;
import database.DaoProvider;

/**
 * A deferred step, chosen by kind: 3 and 4 report a failed address or cart update to its listener,
 * 5 stores explored vintages and hands them to the page that asked, 6 drops the loading card of a
 * band that failed to load, 8 fetches the vintage a wine page opened with when it isn't stored yet, 11 cycles the pending-challenges animator of a chapter header.
 */
public final class DelayedTask implements Runnable {
    /** How long each pending challenge stays on screen before the next one shows. */
    public static final long CYCLE_MILLIS = 2000L;

    public final Object target;
    public final Object argument;
    public final int kind;

    public DelayedTask(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                String message = (String) argument;
                ((ActionCallbacks.AddressListener) target).onFailure(message, message);
                return;
            }
            case 4: {
                String message = (String) argument;
                ((ActionCallbacks.CartListener) target).onFailure(message, message);
                return;
            }
            case 5: {
                ExploreResultCallback callback = (ExploreResultCallback) target;
                ExploreResult result = (ExploreResult) argument;
                List<Vintage> vintages = VintageHelper.toVintages(result.matches);
                EventBus.getDefault().post(new app.holder.VintageLists(Collections.<Long>emptyList(),
                        Collections.<Long>emptyList(), Collections.<String>emptyList(), vintages,
                        callback.activity.getClass()));
                return;
            }
            case 6: {
                ((ResultCallback) target).owner.removeLoadingItem();
                return;
            }
            case 8: {
                // The wine page's vintage isn't stored: fetch and store it, then go on as for a
                // stored one (TaskRunnable2 kind 12).
                VintageDetailsViewModel viewModel = (VintageDetailsViewModel) target;
                Long vintageId = (Long) argument;
                try {
                    new VintageFetchJob(vintageId).execute();
                } catch (Throwable e) {
                    Log.e("VintageDetailsViewModel", "Throwable", e);
                }
                Vintage vintage = DaoProvider.getVintageDao().load(vintageId);
                if (vintage != null) {
                    viewModel.vintage = vintage;
                    viewModel.vintageData.postValue(vintage);
                    viewModel.executor.execute(new p0_2(viewModel, 18));
                }
                return;
            }
            case 11: {
                ViewAnimator animator = (ViewAnimator) argument;
                // One child (or none) stays put. While the view is detached, the repost waits in its
                // queue until it is attached again.
                if (animator.getChildCount() > 1) {
                    animator.showNext();
                }
                animator.postDelayed(this, CYCLE_MILLIS);
                return;
            }
            default:
                throw new IllegalArgumentException("No delayed task of kind " + kind);
        }
    }
}
