/*
 * Deletes a label scan on the server and then removes its local row. Only the local id is kept;
 * run reloads the scan and sends the delete by server id or, failing that, by processing id. The
 * row is deleted even when neither id is set.
 */
package app.jobs;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.Objects;

import database.DaoProvider;

public class DeleteLabelScanJob extends QueuedSoltatorJob {

	public final long localScanId;

	public DeleteLabelScanJob(LabelScan labelScan) {
		super("queue1", 11);

		this.localScanId = labelScan.getLocal_id();
	}

	@Override
	public void run() throws Throwable {
		LabelScan labelScan = DaoProvider.getLabelScanDao().load(localScanId);
		Objects.toString(labelScan);
		if (labelScan != null) {
			if (labelScan.getId() != null) {
				getApi().deleteLabel(String.valueOf(labelScan.getId())).execute();
			} else if (!TextUtils.isEmpty(labelScan.getProcessing_id())) {
				getApi().deleteLabel(labelScan.getProcessing_id()).execute();
			}

			// If execute throws, this line is not reached and the local row survives.
			labelScan.delete();
		}
	}

}
