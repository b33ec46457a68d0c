/*
 * Downloads the wines of one winery and stores them locally, each tied to that winery id, then
 * posts a LongBoxW with the winery id. Cancellation posts WineryWinesCancelledEvent instead.
 */
package app.jobs;

import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.List;

import app.holder.LongBoxW;
import app.network2.ApiProvider;
import app.wine.helpers.WineHelper;
import database.DaoProvider;
import org.greenrobot.eventbus.EventBus;
import http.ApiResponse;
import wineries.WineryWinesCancelledEvent;

public class WineryWinesSyncJob extends SoltatorJob {

	public final long wineryId;
	public final boolean includeAll;

	public WineryWinesSyncJob(long wineryId, boolean includeAll) {
		super(2, WineryWinesSyncJob.class.getSimpleName());
		this.wineryId = wineryId;
		this.includeAll = includeAll;
	}

	@Override
	public void onCancel(int cancelReason, Throwable throwable) {
		EventBus.getDefault().post(new WineryWinesCancelledEvent(wineryId));
	}

	@Override
	public void run() throws Throwable {
		ApiResponse<List<WineBackend>> response = ApiProvider.getInstance().getRestInterface().getWineryWines(wineryId, includeAll, 0).execute();
		if (response.isSuccessful()) {
			List<WineBackend> wines = response.body;
			DaoProvider.beginTransaction();
			try {
				for (WineBackend wine : wines) {
					WineHelper.saveWine(wine, false);
					// The winery id is set after saveWine and written by update, so each stored
					// wine points to this winery whatever the response held.
					wine.setWinery_id(wineryId);
					wine.update();
				}

				DaoProvider.setTransactionSuccessful();
			} finally {
				DaoProvider.endTransaction();
			}
			// Posted only after a successful response; an unsuccessful one posts nothing.
			EventBus.getDefault().post(new LongBoxW(wineryId));
		}
	}
}
