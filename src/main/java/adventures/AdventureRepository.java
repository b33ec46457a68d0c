/*
 * Keeps the user's wine adventures in the UserAdventure table: lookups by adventure id read the
 * whole table and filter in memory. Local changes are saved first and then sent to the backend
 * without acting on its answer. loadUserAdventures stores only server adventures not yet on the
 * device. Whether an adventure counts as active or completed follows from the adventure's started
 * flag and the progress status.
 */
package adventures;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.WineAdventure;
import com.soltator.wine_adventure.workers.WineAdventureNotificationWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.network2.ApiProvider;
import app.util2.AdventureRules;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import database.DaoProvider;

/**
 * The user's wine adventures as stored on the device (USER_ADVENTURE): each adventure, its
 * chapters, which challenges are done, and its progress (not started, started, voted).
 */
public class AdventureRepository {
    /** How adventure lists are laid out: three per row. */
    public static final AdventureRules rules = new AdventureRules(3);

    private static AdventureRepository instance;

    /** Gets a list of the user's adventures. */
    public interface ListCallback {
        void onListLoaded(List list);
    }

    /**
     * Lazily created singleton; synchronized so concurrent first calls cannot create two
     * instances.
     */
    public static synchronized AdventureRepository getInstance() {
        if (instance == null) {
            instance = new AdventureRepository();
        }
        return instance;
    }

    /**
     * Reads the whole table on every call and copies it into a new list, so callers may change the
     * list without touching the DAO's result.
     */
    public List<UserAdventure> getUserAdventures() {
        return new ArrayList<>(DaoProvider.getDaoSession().getUserAdventureDao().loadAll());
    }

    /** The user's adventure with this adventure id, or null. */
    public UserAdventure getUserAdventure(long adventureId) {
        // Linear scan of all stored adventures; the Long id is null-checked, so == unboxes and
        // compares values.
        for (UserAdventure userAdventure : getUserAdventures()) {
            if (userAdventure.adventure != null && userAdventure.adventure.id != null && userAdventure.adventure.id == adventureId) {
                return userAdventure;
            }
        }
        return null;
    }

    public Adventure getAdventure(long adventureId) {
        UserAdventure userAdventure = getUserAdventure(adventureId);
        return userAdventure != null ? userAdventure.adventure : null;
    }

    /** The chapter at this index of the adventure, or null past the last one. */
    public Chapter getChapter(long adventureId, int index) {
        Adventure adventure = getAdventure(adventureId);
        // Returns null for a negative index or one past the end, e.g. index 3 of 3 chapters.
        // ChapterLoader passes the current index plus one to learn whether a next chapter exists.
        if (adventure == null || adventure.chapters == null || index < 0 || index >= adventure.chapters.size()) {
            return null;
        }
        return adventure.chapters.get(index);
    }

    /**
     * Null-safe at each level: no adventure, progress or completed list means not completed.
     */
    public static boolean isChallengeCompleted(long challengeId, UserAdventure userAdventure) {
        return userAdventure != null && userAdventure.progress != null && userAdventure.progress.completedChallenges != null
                && userAdventure.progress.completedChallenges.contains(challengeId);
    }

    /** Adventures started and not yet voted on. */
    public List<UserAdventure> getActive(List<UserAdventure> userAdventures) {
        List<UserAdventure> active = new ArrayList<>();
        for (UserAdventure userAdventure : userAdventures) {
            // Needs both the started flag and a status other than VOTED. A voted adventure is left
            // out even if started, so this list and getCompleted never overlap.
            if (userAdventure.adventure != null && userAdventure.adventure.started && !isVoted(userAdventure)) {
                active.add(userAdventure);
            }
        }
        return active;
    }

    /** Adventures the user finished by voting. */
    public List<UserAdventure> getCompleted(List<UserAdventure> userAdventures) {
        // Only the VOTED status counts; the started flag is not looked at.
        List<UserAdventure> completed = new ArrayList<>();
        for (UserAdventure userAdventure : userAdventures) {
            if (isVoted(userAdventure)) {
                completed.add(userAdventure);
            }
        }
        return completed;
    }

    public void startAdventure(UserAdventure userAdventure) {
        if (userAdventure.adventure != null) {
            // The flag is set before updateProgress saves, so the stored row carries it together
            // with the STARTED status.
            userAdventure.adventure.started = true;
        }
        updateProgress(userAdventure, new WineAdventure.ProgressBackend(Progress.ProgressStatus.STARTED));
    }

    /**
     * Fetches the signed-in user's adventures from the backend and stores them (the progress on
     * the device of those it holds already is kept); a new one is announced by
     * WineAdventureNotificationWorker. The callback gets the stored list, or what was stored
     * before when the fetch fails.
     */
    public void loadUserAdventures(final ListCallback callback) {
        ApiProvider.getInstance().getRestInterface().getUserAdventures(CoreApplication.getAppUserId()).enqueue(new ActivityHolder<List<UserAdventure>>() {
            @Override
            public void onResponse(Call<List<UserAdventure>> call, ApiResponse<List<UserAdventure>> response) {
                // An unsuccessful response or empty body stores nothing but still reaches the
                // callback below with the stored list.
                if (response.isSuccessful() && response.body != null) {
                    boolean added = false;
                    for (UserAdventure fetched : response.body) {
                        // Adventures already stored are skipped, so their progress on the device
                        // is not overwritten by the server copy.
                        if (DaoProvider.getDaoSession().getUserAdventureDao().load(fetched.getId()) == null) {
                            save(fetched);
                            added = true;
                        }
                    }
                    if (added) {
                        // The unique name with REPLACE leaves at most one pending notification
                        // job, however many loads find new adventures.
                        WorkManager.getInstance(CoreApplication.instance).enqueueUniqueWork("wine_adventure_notification",
                                ExistingWorkPolicy.REPLACE, new OneTimeWorkRequest.Builder(WineAdventureNotificationWorker.class).build());
                    }
                }
                // The callback gets a fresh read of the device after the saves above, not the
                // server's list.
                callback.onListLoaded(getUserAdventures());
            }

            @Override
            public void onFailure(Call<List<UserAdventure>> call, Throwable throwable) {
                callback.onListLoaded(getUserAdventures());
            }
        });
    }

    public void updateProgress(UserAdventure userAdventure, WineAdventure.ProgressBackend progress) {
        if (userAdventure.progress == null) {
            // Only status is copied from the backend object; other Progress fields, such as
            // completed challenges, keep their stored values.
            userAdventure.progress = new Progress();
        }
        userAdventure.progress.status = progress.status;
        // Saved locally before the request, and both callbacks below are empty. A failed request
        // therefore leaves the local status changed and is not retried.
        save(userAdventure);
        // Without an adventure id the change stays on the device only.
        if (userAdventure.adventure != null && userAdventure.adventure.id != null) {
            ApiProvider.getInstance().getRestInterface().updateAdventureProgress(CoreApplication.getAppUserId(),
                    userAdventure.adventure.id, progress).enqueue(new ActivityHolder<Void>() {
                @Override
                public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                }

                @Override
                public void onFailure(Call<Void> call, Throwable throwable) {
                }
            });
        }
    }

    public void save(UserAdventure userAdventure) {
        // Every save stamps the time, including saves of unchanged progress.
        userAdventure.updatedAt = new Date();
        // Replaces the whole row with the same key, so the object passed in must hold every field
        // that should be kept.
        DaoProvider.getDaoSession().getUserAdventureDao().insertOrReplace(userAdventure);
    }

    /** Forgets every adventure (at sign-out). */
    public void clear() {
        DaoProvider.getDaoSession().getUserAdventureDao().deleteAll();
    }

    private static boolean isVoted(UserAdventure userAdventure) {
        return userAdventure.progress != null && userAdventure.progress.status == Progress.ProgressStatus.VOTED;
    }
}
