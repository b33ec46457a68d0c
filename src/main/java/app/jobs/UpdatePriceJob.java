package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.Collections;

import app.holder.UserVintageList;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Sends the price the user paid for one of their wines to the backend, once the wine has a server
 * id (until then the run is retried with backoff). No stored price: nothing to send.
 */
public class UpdatePriceJob extends QueuedSoltatorJob {
    public final long localId;

    public UpdatePriceJob(UserVintage userVintage) {
        super("queue1", 5);
        this.localId = userVintage.getLocal_id();
    }

    @Override
    public void run() throws Throwable {
        UserVintage userVintage = DaoProvider.getUserVintageDao().load(localId);
        if (userVintage == null || userVintage.getLocal_price() == null) {
            return;
        }
        if (userVintage.getId() == null) {
            throw new Throwable("User vintage not on the server yet");
        }
        ApiResponse<UserVintageBackend> response = getApi()
                .priceUserVintage(userVintage.getId(), new Price(userVintage.getLocal_price())).execute();
        if (response.isSuccessful()) {
            postEvent(new UserVintageList(Collections.singletonList(userVintage)));
        }
    }
}
