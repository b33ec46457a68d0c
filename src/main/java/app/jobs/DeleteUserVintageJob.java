/*
 * Sends a delete request for one user vintage by the id given, and skips it when that id is null.
 */
package app.jobs;

public class DeleteUserVintageJob extends QueuedSoltatorJob {

	public final Long userVintageId;

	public DeleteUserVintageJob(Long userVintageId) {
		super("queue1", 11);

		this.userVintageId = userVintageId;
	}

	@Override
	public void run() throws Throwable {
		if (userVintageId != null) {
			getApi().deleteUserVintage(userVintageId).execute();
		}
	}

}
