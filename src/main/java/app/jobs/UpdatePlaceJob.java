package app.jobs;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.LocationUserVintageBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.Collections;

import app.holder.UserVintageList;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Sends where the user had one of their wines (its place) to the backend, once the wine has a
 * server id (until then the run is retried with backoff). A place not known to the server is
 * not sent.
 */
public class UpdatePlaceJob extends QueuedSoltatorJob {
    public final long localId;

    public UpdatePlaceJob(UserVintage userVintage) {
        super("queue1", 5);
        this.localId = userVintage.getLocal_id();
    }

    @Override
    public void run() throws Throwable {
        UserVintage userVintage = DaoProvider.getUserVintageDao().load(localId);
        if (userVintage == null) {
            return;
        }
        Place place = userVintage.getPlace();
        if (place == null || place.getId() == null) {
            return;
        }
        if (userVintage.getId() == null) {
            throw new Throwable("User vintage not on the server yet");
        }
        ApiResponse<UserVintageBackend> response = getApi()
                .locationUserVintage(userVintage.getId(), new LocationUserVintageBody(place.getId())).execute();
        if (response.isSuccessful()) {
            postEvent(new UserVintageList(Collections.singletonList(userVintage)));
        }
    }
}
