/*
 * Sends a location request with a null body for one user vintage, looked up again by its local id
 * at run time, and then posts the user vintage in a UserVintageList event.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.LocationUserVintageBody;

import java.util.Collections;

import app.holder.UserVintageList;
import app.network2.ApiProvider;
import database.DaoProvider;

public class LocationUpdateJob extends QueuedSoltatorJob {
  public final long localVintageId;

  public LocationUpdateJob(UserVintage userVintage) {
    // A user vintage without a server id gets the "queue1" group name, the same one
    // LabelScanMatchJob passes. Otherwise the class name is used.
    super(userVintage.getId() != null ? LocationUpdateJob.class.getSimpleName() : "queue1", 2);
    this.localVintageId = userVintage.getLocal_id();
  }

  @Override
  public void run() throws Throwable {
    UserVintage userVintage = DaoProvider.getUserVintageDao().load(localVintageId);
    if (userVintage == null) return;
    // A row that was deleted or still has no server id is skipped. The response is not inspected
    // before the event is posted.
    if (userVintage.getId() != null) {
      LocationUserVintageBody body = new LocationUserVintageBody(null);
      ApiProvider.getInstance().getService().locationUserVintage(userVintage.getId(), body).execute();
      org.greenrobot.eventbus.EventBus.getDefault().post(new UserVintageList(Collections.singletonList(userVintage)));
    }
  }
}
