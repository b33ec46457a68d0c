/*
 * Pulls the app user's changed vintage entries page by page, starting from the last sync time, and
 * merges them into the local database. run() skips the sync when the job manager has queued jobs.
 * Otherwise it loops: each page supplies the next timestamp and the ids to exclude, deleted
 * entries remove the local row, and the rest are merged with local-only fields and saved. The
 * resume point is written to preferences after every page, so an interrupted sync continues where
 * it stopped. A finished sync posts UserVintagesSyncedEvent; a skip, failure or null body posts
 * UserVintagesLoadedEvent.
 */
package app.jobs;

import http.ApiResponse;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.jsonModels.UserChangeLog;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.List;

import app.network2.ApiProvider;
import database.DaoProvider;
import di.JobManagerEntryPoint;
import app.holder.UserVintagesSyncedEvent;
import app.holder.UserVintagesLoadedEvent;
import app.util2.ImageUriHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SyncUserVintagesJob extends SoltatorJob {

    public SyncUserVintagesJob() {
        super(params());
    }

    /**
     * Priority 1, with a group id of the class name and a network requirement.
     */
    private static jobqueue.Params params() {
        final jobqueue.Params priority = new jobqueue.Params(1);
        priority.groupId = SyncUserVintagesJob.class.getSimpleName();
        priority.requireNetwork();
        return priority;
    }

    @Override
    public void run() throws Throwable {

        /*
         * Count the jobs queued in the job manager. If there are any, let the application know
         * and skip the sync.
         */
        final com.birbit.android.jobqueue.JobManager jobManager = ((JobManagerEntryPoint) dagger.hilt.android.EntryPointAccessors.fromApplication(applicationContext, JobManagerEntryPoint.class)).jobManager();
        // The job manager's synchronous count; it must not be called from the job manager's own
        // thread.
        final int jobCount = jobManager.count();

        // Example: one queued job gives a jobCount of 1, so UserVintagesLoadedEvent is posted and
        // no request is made.
        if (jobCount > 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new UserVintagesLoadedEvent());
            return;
        }

        // Clearing the DAO identity scope makes the queries below read rows from the database
        // instead of cached entities.
        DaoProvider.getUserVintageDao().detachAll();

        // Stored in milliseconds and sent in seconds, so 5000 ms becomes 5. With nothing stored,
        // the current time is used.
        long timestamp = CoreApplication.instance.getPreferences()
                .getLong("pref_key_last_modified",
                        System.currentTimeMillis()) / 1000;

        List<Long> lastExcludedIds = null;
        // The server marks the last page with a next timestamp of 0. A stored value below 1000 ms
        // also divides to 0, which skips the loop and posts UserVintagesLoadedEvent.
        while (timestamp != 0) {
            final ApiResponse apiResponse = ApiProvider.getInstance()
                    .getRestInterface()
                    .getChangedUserVintages(CoreApplication.getAppUserId(),
                            timestamp, lastExcludedIds)
                    .execute();
            if (apiResponse.isSuccessful()) {
                final UserChangeLog changeLog = (UserChangeLog) apiResponse.body;
                if (changeLog == null) {
                    break;
                }
                timestamp = changeLog.nextPageTimestamp;
                // The excluded ids from this page go into the next request together with its
                // timestamp.
                lastExcludedIds = changeLog.nextPageExcludeIds;

                // Save updates and deletions
                final List<UserVintageBackend> userVintageList = changeLog
                        .userVintageBackendList;
                if (userVintageList != null) {
                    for (final UserVintageBackend userVintage : userVintageList) {
                        if (userVintage == null) {
                            continue;
                        }
                        // Server deletion: the local row with the same server id is removed and
                        // the removal is logged to Crashlytics. An id that is not stored locally
                        // is ignored.
                        if (userVintage.deleted_at != null) {
                            // Deletion
                            userVintage.getId();
                            final QueryBuilder deletedQuery = DaoProvider.getUserVintageDao().queryBuilder();
                            deletedQuery.where(UserVintageDao.Properties.Id.eq(userVintage.getId()), new WhereCondition[0]);
                            UserVintage  _data = (UserVintage) deletedQuery.unique();
                            if(_data != null){
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("UpdateMyWinesJob");
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("User Vintage was deleted from local DB: " + _data.getId()));
                                _data.delete();
                            }

                        } else if (userVintage.getId() != null) {
                            // Save update

                            // Remember whether the backend sent a scan location
                            PlaceBackend scan_location = userVintage.scan_location;

                            LabelScan labelScan = userVintage.label_scan;

                            // Look up the stored label scan, creating it when missing
                            if(labelScan != null && labelScan.getId() != null){
                                // Label scan with an id: the local scan is looked up by the
                                // entry's label_id. If absent, it is created with that id, the
                                // vintage id, the processing id and the app user id. It then
                                // receives the server's match status, upload status and message.
                                final QueryBuilder labelScanQuery = DaoProvider.getLabelScanDao().queryBuilder();
                                labelScanQuery.where(LabelScanDao.Properties.Id.eq(userVintage.label_id), new WhereCondition[0]);
                                labelScanQuery.limit(1);
                                labelScan = (LabelScan) labelScanQuery.unique();

                                if(labelScan == null){
                                    labelScan = new LabelScan();
                                    labelScan.setId(userVintage.label_id);
                                    labelScan.setUser_vintage_id(userVintage.getId());
                                    labelScan.setProcessing_id(userVintage.label_scan.getProcessing_id());
                                    labelScan.setUser_id(CoreApplication.getAppUserId());
                                    DaoProvider.getLabelScanDao().insertOrReplace(labelScan);
                                }

                                labelScan.setMatch_status(userVintage.label_scan.getMatch_status());
                                labelScan.setUpload_status(userVintage.label_scan.getUpload_status());
                                labelScan.setMatch_message(userVintage.label_scan.getMatch_message());
                                labelScan.update();
                                // The local label id links the entry to the stored scan before the
                                // entry is saved.
                                userVintage.setLocal_label_id(labelScan.getLocal_id());
                            }

                            // Find existing vintage entity
                            final QueryBuilder vintageQuery = DaoProvider.getUserVintageDao().queryBuilder();
                            vintageQuery.where(UserVintageDao.Properties.Id.eq(
                                    userVintage.getId()), new WhereCondition[0]);
                            vintageQuery.limit(1);
                            // When a local row exists, its local id is reused so the save
                            // overwrites it, and fields the server left null keep their local
                            // values. The local label id is copied only when the server sent no
                            // label id.
                            UserVintage vintage = (UserVintage) vintageQuery.unique();
                            Place place = null;
                            if (vintage != null) {
                                userVintage.setLocal_id(vintage.getLocal_id());
                                if (userVintage.label_id == null) {
                                    userVintage.setLocal_label_id(vintage.getLocal_label_id());
                                }
                                if (userVintage.getPersonal_note() == null) {
                                    userVintage.setPersonal_note(vintage.getPersonal_note());
                                }
                                if (userVintage.price == null) {
                                    userVintage.setLocal_price(vintage.getLocal_price());
                                }
                                if (userVintage.review == null) {
                                    userVintage.setLocal_review(vintage.getLocal_review());
                                }
                                if (userVintage.drinking_window == null) {
                                    userVintage.setDrinkingWindow(vintage.getDrinkingWindow());
                                }
                                place = vintage.getPlace();
                            }

                            // Save / Update the Entity
                            ImageUriHelper
                                    .saveUserVintage(userVintage);
                            // Reloaded by local id after the save so the place can be set on the
                            // stored entity.
                            UserVintage userVintageEntity = DaoProvider.getUserVintageDao().load(userVintage.getLocal_id());

                            // Only when the server sent no scan location is the previous row's
                            // place set again. Without a previous row this sets null.
                            if (scan_location == null) {
                                userVintageEntity.setPlace(place);
                            }
                        }
                    }
                }

                // Last page: the current time in milliseconds becomes the next starting point, and
                // UserVintagesSyncedEvent ends the run.
                if (timestamp == 0) {
                    // Save timestamp and tell app that sync is complete
                    CoreApplication.instance.getPreferences()
                            .edit().putLong("pref_key_last_modified", System.currentTimeMillis())
                            .apply();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserVintagesSyncedEvent());
                    return;
                } else {
                    // Intermediate page: the next timestamp is saved back in milliseconds, so 7
                    // becomes 7000.
                    CoreApplication.instance.getPreferences()
                            .edit()
                            .putLong("pref_key_last_modified", timestamp * 1000)
                            .apply();
                }
            } else {
                // A failed response stops the loop, and the resume point from the last good page
                // stays saved.
                break;
            }
        }

        // In case something went wrong we should still trigger updates in UI
        org.greenrobot.eventbus.EventBus.getDefault().post(new UserVintagesLoadedEvent());
    }

}
