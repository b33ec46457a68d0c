/*
 * Deletes a label on the server by its numeric id when one is given, otherwise by its name; with
 * neither set, run sends nothing.
 */
package app.jobs;

import android.text.TextUtils;

public class DeleteLabelJob extends QueuedSoltatorJob {

	public final Long labelId;
	public final String labelName;

	public DeleteLabelJob(Long labelId, String labelName) {
		super("queue1", 11);

		this.labelId = labelId;
		this.labelName = labelName;
	}

	@Override
	public void run() throws Throwable {
		if (labelId != null) {
			getApi().deleteLabel(String.valueOf(labelId)).execute();
		} else if (!TextUtils.isEmpty(labelName)) {
			getApi().deleteLabel(labelName).execute();
		}
	}

}
