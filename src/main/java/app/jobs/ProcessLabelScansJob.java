/*
 * Sweeps a batch of stored label scans and picks a follow-up for each one. Failed scans that still
 * have an image are marked RetryFailedUpload, announced, and handed to a new LabelScanUploadTask.
 * Scans still Created or InProgress are gathered and passed together to CheckQueuedPositionWorker.
 * Only local ids are held, and each row is reloaded in run.
 */
package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.workers.CheckQueuedPositionWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.holder.LongBox;
import database.DaoProvider;
import org.greenrobot.eventbus.EventBus;
import jobqueue.Params;
import jobqueue.RetryConstraint;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ProcessLabelScansJob extends SoltatorJob {

	public static final String TAG = ProcessLabelScansJob.class.getSimpleName();

	private static final long serialVersionUID = -2585109930499288497L;

	public List<Long> localScanIds = Collections.emptyList();

	public ProcessLabelScansJob(List<LabelScan> labelScans) {
		super(createParams());

		// A null or empty list leaves localScanIds as the empty list, so run does nothing; null
		// entries are dropped.
		if (labelScans != null && !labelScans.isEmpty()) {
			localScanIds = new ArrayList<>(labelScans.size());

			for (LabelScan labelScan : labelScans) {
				if (labelScan != null) {
					localScanIds.add(labelScan.getLocal_id());
				}
			}
		}
	}

	private static Params createParams() {
		Params params = new Params(1);
		params.requireNetwork();
		return params;
	}

	@Override
	public void onCancel(int i, Throwable throwable) {
		Log.e(TAG, "cancelled");
	}

	@Override
	public RetryConstraint onRunError(Throwable throwable, int i, int i2) {
		// Any run error cancels this job instead of going through SoltatorJob's retry policy.
		return RetryConstraint.CANCEL;
	}

	@Override
	public void run() throws Throwable {

		ArrayList<LabelScan> failedScans = new ArrayList<>();

		for (Long localId : localScanIds) {
			LabelScan scan = DaoProvider.getLabelScanDao().load(localId);
			if (scan != null) {
				// If the upload failed, retry the upload in the background
				if ((MatchStatus.Failed.equals(scan.getMatch_status()) || UploadStatus.Failed.equals(scan.getUpload_status())) && scan.getWineImage() != null) {
					// Don't re-enqueue if already done
					if (!MatchStatus.RetryFailedUpload.equals(scan.getMatch_status())) {
						// The status is persisted before the upload job is queued, so a later run
						// over the same ids skips this scan; UpdateUserVintageJob also treats this
						// status as pending.
						scan.setMatch_status(MatchStatus.RetryFailedUpload);
						scan.update();

						EventBus.getDefault().post(new LongBox(scan.getLocal_id()));

						LabelScanUploadTask uploadTask = new LabelScanUploadTask(scan.getLocal_id());
						QueryBuilder<QuickCompare> queryBuilder = DaoProvider.getQuickCompareDao().queryBuilder();
						queryBuilder.where(QuickCompareDao.Properties.Label_id.eq(scan.getLocal_id()), new WhereCondition[0]);
						queryBuilder.limit(1);
						QuickCompare q = queryBuilder.unique();
						if (q != null) {
							// The upload is marked public only when a quick compare linked to this
							// scan's local id has a user vintage; with no such compare, isPublic
							// is not set here.
							uploadTask.isPublic = q.getUserVintage() != null;
						}

						addJob(uploadTask);
					}

				} else if (scan.getMatch_status() == MatchStatus.Created || scan.getMatch_status() == MatchStatus.InProgress) {
					// Collects scans still waiting on a match; only these have their queued
					// positions checked.
					failedScans.add(scan);
				}
			}
		}

		if (!failedScans.isEmpty()) {
			// Check the queued positions of the pending scans
			CheckQueuedPositionWorker.enqueueCheck(failedScans, null);
		}
	}
}
