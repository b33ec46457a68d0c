/*
 * Pushes a user vintage to the server. A row with no server id is first added as a wine and then
 * given its drinking window; otherwise only the drinking window is updated. The constructor keeps
 * the local id and the window years, and posts an event at once. Run reloads the row and throws
 * while its label scan is still matching. It writes the server's answer back locally before
 * posting UserVintageList. syncDrinkingWindow and saveAndNotify let sync code queue this job.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.Collections;

import app.holder.LongBoxR;
import app.holder.UserVintageList;
import app.network2.ApiProvider;
import app.util2.ImageUriHelper;
import database.DaoProvider;
import di.JobManagerEntryPoint;
import dagger.hilt.android.EntryPointAccessors;
import org.greenrobot.eventbus.EventBus;
import http.ApiResponse;

public class UpdateUserVintageJob extends QueuedSoltatorJob {

	public final long localId;
	public int startYear;
	public int endYear;

	public UpdateUserVintageJob(UserVintage userVintage) {
		super("queue1", 5);

		this.localId = userVintage.getLocal_id();
		// The drinking window must be set, and its years are fixed here; later edits are not sent
		// by this job.
		this.startYear = userVintage.getDrinkingWindow().getStart_year();
		this.endYear = userVintage.getDrinkingWindow().getEnd_year();

		// Rows already on the server are posted as a UserVintageList; new ones are posted only by
		// local id.
		if (userVintage.getId() != null) {
			postEvent(new UserVintageList(Collections.singletonList(userVintage)));
		} else {
			EventBus.getDefault().post(new LongBoxR(userVintage.getLocal_id()));
		}
	}

	public static void syncDrinkingWindow(UserVintage userVintage, UserVintageBackend backendData) {
		if (backendData.getVintage_id() == null) {
			return;
		}

		DrinkingWindow localDrinkingWindow = userVintage.getDrinkingWindow();
		DrinkingWindow backendDrinkingWindow = backendData.drinking_window;
		if (localDrinkingWindow == null) {
			if (backendDrinkingWindow != null) {
				//New drinking window
				DaoProvider.getDrinkingWindowDao().insert(backendDrinkingWindow);
				userVintage.setDrinkingWindow(backendDrinkingWindow);
				saveAndNotify(userVintage);
			}
		} else {
			// When both windows exist and their years differ, the local window is left as is, and
			// saveAndNotify queues a job carrying the local years.
			if (backendDrinkingWindow != null &&
				(localDrinkingWindow.getStart_year() != backendDrinkingWindow.getStart_year() || localDrinkingWindow.getEnd_year() != backendDrinkingWindow.getEnd_year())) {
				saveAndNotify(userVintage);
			}
		}
	}

	public static void saveAndNotify(UserVintage userVintage) {
		// The row is persisted first; then a new UpdateUserVintageJob is queued in the background,
		// and its constructor posts an event.
		userVintage.update();
		((JobManagerEntryPoint) EntryPointAccessors.fromApplication(CoreApplication.instance, JobManagerEntryPoint.class)).jobManager().addJobInBackground(new UpdateUserVintageJob(userVintage));
	}

	/**
	 * If AddWine has not been run yet, we will execute the AddWine call,
	 * if not just DrinkingWindow
	 *
	 */
	@Override
	public void run() throws Throwable {
		UserVintage userVintage = DaoProvider.getUserVintageDao().load(localId);

		if (userVintage == null) {
			return;
		}

		LabelScan scan = userVintage.getLabelScan();
		if (scan != null &&
			(MatchStatus.Analyzing.equals(scan.getMatch_status())
				|| MatchStatus.Offline.equals(scan.getMatch_status())
				|| MatchStatus.Created.equals(scan.getMatch_status())
				|| MatchStatus.RetryFailedUpload.equals(scan.getMatch_status()))) {
			// This Throwable is not an Exception, so SoltatorJob.onRunError retries with doubling
			// delays while matching is pending, including after ProcessLabelScansJob marks the
			// scan RetryFailedUpload.
			throw new Throwable("Photo matching is still pending...");
		}

		if (userVintage.getId() == null) {
			Price price = null;
			// A price is sent only when a local price exists; otherwise the add request carries
			// null.
			if (userVintage.getLocal_price() != null) {
				price = new Price(userVintage.getLocal_price());
			}
			Long scanId = userVintage.getLabelScan().getId();
			ApiResponse<UserVintageBackend> addWineResponse = getApi().addWine(ApiProvider.getUserId(), userVintage.getVintage_id(), new AddWineBody(userVintage.getPlace(), scanId, price, userVintage.getPersonal_note())).execute();
			if (addWineResponse.isSuccessful()) {
				//Run DrinkingWindow for the created Vintage
				UserVintageBackend addedUserVintage = addWineResponse.body;
				ApiResponse<UserVintageBackend> drinkingWindowResponse = getApi().drinkingWindowUserVintage(addedUserVintage.getId(), new EditDrinkingWindowBody(new EditDrinkingWindowBody.DrikingWindow(startYear, endYear))).execute();

				if (drinkingWindowResponse.isSuccessful()) {
					UserVintageBackend updatedUserVintage = drinkingWindowResponse.body;
					// The server copy takes over the local id, so saving and updating it
					// overwrites this same local row; the local review is copied onto it before
					// the update.
					updatedUserVintage.setLocal_id(userVintage.getLocal_id());
					ImageUriHelper.saveUserVintage(updatedUserVintage);
					updatedUserVintage.setLocal_review(userVintage.getLocal_review());
					updatedUserVintage.update();

					// Reloads the entity so the posted event carries the server data just written.
					userVintage.refresh();
					postEvent(new UserVintageList(Collections.singletonList(userVintage)));
				}

				// Posted whenever the add succeeds, even if the drinking window call fails.
				EventBus.getDefault().post(new LongBoxR(userVintage.getLocal_id()));
			}
		} else {
			ApiResponse<UserVintageBackend> response = getApi().drinkingWindowUserVintage(userVintage.getId(), new EditDrinkingWindowBody(new EditDrinkingWindowBody.DrikingWindow(this.startYear, this.endYear))).execute();

			if (response.isSuccessful()) {
				UserVintageBackend backendUserVintage = response.body;
				if (backendUserVintage != null && backendUserVintage.drinking_window != null) {
					// The new window keeps the user vintage's current drinking window id and takes
					// the years the server returned.
					DrinkingWindow drinkingWindow = new DrinkingWindow(userVintage.getDrinking_window_id());
					drinkingWindow.setStart_year(backendUserVintage.drinking_window.getStart_year());
					drinkingWindow.setEnd_year(backendUserVintage.drinking_window.getEnd_year());

					userVintage.setDrinkingWindow(drinkingWindow);
					userVintage.update();

					postEvent(new UserVintageList(Collections.singletonList(userVintage)));
				}
			}
		}
	}

}
