package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.Collections;

import app.holder.UserVintageList;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Brings the server's copy of one of the user's wines in line with the stored row after the price
 * screen changed it: sends the stored price, or an empty one when the price was removed. Retried
 * with backoff while the wine has no server id yet.
 */
public class SyncUserVintageJob extends QueuedSoltatorJob {
    public final long localId;

    public SyncUserVintageJob(UserVintage userVintage) {
        super("queue1", 5);
        this.localId = userVintage.getLocal_id();
    }

    @Override
    public void run() throws Throwable {
        UserVintage userVintage = DaoProvider.getUserVintageDao().load(localId);
        if (userVintage == null) {
            return;
        }
        if (userVintage.getId() == null) {
            throw new Throwable("User vintage not on the server yet");
        }
        com.soltator.databasemanager.vivinomodels.Price stored = userVintage.getLocal_price();
        // An empty price (null amount and currency) clears the one on the server.
        Price body = new Price(stored != null ? stored : new com.soltator.databasemanager.vivinomodels.Price());
        ApiResponse<UserVintageBackend> response = getApi().priceUserVintage(userVintage.getId(), body).execute();
        if (response.isSuccessful()) {
            postEvent(new UserVintageList(Collections.singletonList(userVintage)));
        }
    }
}
