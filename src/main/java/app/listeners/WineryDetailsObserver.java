/*
 * Observes the winery load result for the details screen. A success copies the winery id, details
 * and winery onto the activity and updates the wines adapter if one exists. It then binds the
 * views, and unless skipNavigation is set, reports the loaded winery and queues a wine sync. Any
 * other result shows the error screen, with messages chosen by network status.
 */
package app.listeners;

import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.viewModels.WineryDetailsViewModel;

import app.util2.LoadResult;
import app.jobs.WineryWinesSyncJob;
import network.NetworkUtils;

import soltator.web.app.R;

public final class WineryDetailsObserver implements androidx.lifecycle.Observer {
    public final WineryDetailsActivity activity;
    public final boolean skipNavigation;

    public WineryDetailsObserver(WineryDetailsActivity wineryDetailsActivity, boolean skipNavigation) {
        this.activity = wineryDetailsActivity;
        this.skipNavigation = skipNavigation;
    }

    @Override
    public final void onChanged(Object obj) {
        WineryDetailsActivity activity = this.activity;
        boolean skipNavigation = this.skipNavigation;
        LoadResult result = (LoadResult) obj;
        // Any result that is not a Success, including null, falls through to the error screen
        // below.
        if (result instanceof LoadResult.Success) {
            WineryDetailsViewModel.WineryData data = (WineryDetailsViewModel.WineryData) ((LoadResult.Success) result).data;
            activity.wineryId = data.wineryId;
            activity.wineryDetails = data.details;
            Winery winery = data.winery;
            activity.winery = winery;
            WineryDetailsActivity.WinesAdapter adapter = activity.winesAdapter;
            // When the adapter exists it gets the new winery and a full data-set refresh;
            // otherwise this step is skipped.
            if (adapter != null) {
                adapter.winery = winery;
                adapter.notifyDataSetChanged();
            }
            activity.bindWinery();
            if (!skipNavigation) {
                activity.onWineryLoaded(activity.winery);
                // The sync job is queued with the wineryId just taken from the result.
                activity.jobManager.addJobInBackground(new WineryWinesSyncJob(activity.wineryId, true));
                return;
            }
            return;
        }
        // Switches the flipper to its third child (index 2) before filling in the error texts.
        activity.binding.viewFlipper.setDisplayedChild(2);
        // Online shows the connectivity title and description. Offline shows the no-connection
        // message and a prompt to retry once online.
        if (NetworkUtils.isOnline()) {
            activity.binding.errorLayout.txtErrorMessage.setText(R.string.networkconnectivity_title);
            activity.binding.errorLayout.txtTryAgain.setText(R.string.networkconnectivity_desc);
            return;
        }
        activity.binding.errorLayout.txtErrorMessage.setText(R.string.no_internet_connection);
        activity.binding.errorLayout.txtTryAgain.setText(R.string.try_again_when_you_are_online);
    }
}
