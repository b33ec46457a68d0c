/*
 * Deletes a user vintage's structure on the server once that vintage has a server id. The job runs
 * in its own group, named after the class, at priority 2.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.network2.ApiProvider;
import database.DaoProvider;

public class DeleteUserVintageStructureJob extends QueuedSoltatorJob {

	public final Long userVintageId;

	public DeleteUserVintageStructureJob(Long userVintageId) {
		super(DeleteUserVintageStructureJob.class.getSimpleName(), 2);

		this.userVintageId = userVintageId;
	}

	@Override
	public void run() throws Throwable {
		if (userVintageId != null) {
			UserVintage userVintage = DaoProvider.getUserVintageDao().load(userVintageId);
			if (userVintage == null) {
				return;
			}

			//No server id yet - throwing lets the job be retried
			if (userVintage.getId() == null) {
				// This is a Throwable, not an Exception, so SoltatorJob.onRunError retries it with
				// doubling delays until runCount reaches maxRunCount.
				throw new Throwable("Wait for server user vintage id...");
			}

			ApiProvider.getInstance().getRestInterface()
				.deleteUserVintageStructure(userVintage.getId()).execute();
		}
	}
}
