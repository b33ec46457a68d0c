/*
 * Sends a user vintage's current vintage id to the server and then posts the reloaded row as a
 * one-item UserVintageList. The constructor keeps only the server id, and run reloads the row
 * through a query on that id, so the request carries the vintage id stored when the job executes
 * rather than when it was built.
 */
package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;

import java.util.Collections;

import app.holder.UserVintageList;
import database.DaoProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ChangeUserVintageVintageJob extends QueuedSoltatorJob {
	public static final String TAG = ChangeUserVintageVintageJob.class.getSimpleName();

	public Long userVintageId;

	public ChangeUserVintageVintageJob(UserVintage userVintage) {
		super("queue1", 5);

		// With no server id the job is still built, but userVintageId stays null.
		if (userVintage.getId() == null) {
			Log.w(TAG, "id is null !");
			return;
		}

		userVintageId = userVintage.getId();
	}

	@Override
	public void run() throws Throwable {

		QueryBuilder<UserVintage> queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
		queryBuilder.where(UserVintageDao.Properties.Id.eq(userVintageId), new WhereCondition[0]);
		UserVintage userVintage = queryBuilder.unique();

		if (userVintage != null && userVintage.getVintage_id() != null) {
			ChangeVintageUserVintageBody changeVintageUserVintageBody = new ChangeVintageUserVintageBody(userVintage.getVintage_id());

			// The response is not inspected: the event below follows any return from execute, and
			// only a thrown error stops it.
			getApi().changeVintageUserVintage(userVintage.getId(), changeVintageUserVintageBody).execute();

			postEvent(new UserVintageList(Collections.singletonList(userVintage)));
		}

	}
}
