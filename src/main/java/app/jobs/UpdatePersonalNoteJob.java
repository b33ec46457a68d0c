package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.PersonalNoteBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.Collections;

import app.holder.UserVintageList;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Sends the personal note of one of the user's wines to the backend, once the wine has a server
 * id (until then the run is retried with backoff).
 */
public class UpdatePersonalNoteJob extends QueuedSoltatorJob {
    public final long localId;

    public UpdatePersonalNoteJob(UserVintage userVintage) {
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
        ApiResponse<UserVintageBackend> response = getApi()
                .personalNoteUserVintage(userVintage.getId(), new PersonalNoteBody(userVintage.getPersonal_note())).execute();
        if (response.isSuccessful()) {
            postEvent(new UserVintageList(Collections.singletonList(userVintage)));
        }
    }
}
