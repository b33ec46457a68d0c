package app.jobs;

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
import app.db.DaoProvider;
import app.di.JobManagerEntryPoint;
import app.holder.SyncUserVintagesCompletedEvent;
import app.holder.SyncUserVintagesStoppedEvent;
import app.util2.ImageUriHelper;

/**
 * Pages through user vintage changes since the last stored sync time, applying updates and
 * deletions to the local database.
 */
public class SyncUserVintagesJob extends SoltatorJob {

    public SyncUserVintagesJob() {
        super(params());
    }

    private static t4.p_2 params() {
        final t4.p_2 priority = new t4.p_2(1);
        priority.b = SyncUserVintagesJob.class.getSimpleName();
        priority.a();
        return priority;
    }

    @Override
    public void h() throws Throwable {

        /*
         * Count the jobs queued in the job manager. If there are any, let the application know
         * and skip the sync.
         */
        final t4.m_2 jobManager = ((JobManagerEntryPoint) gx.c_2.k(L1, JobManagerEntryPoint.class)).getJobManager();
        jobManager.c();
        // The message states that this count must not be called from the job manager's own thread.
        jobManager.b("Cannot call count sync method in JobManager's thread");
        final a5.h_2 countMessage = (a5.h_2) jobManager.b.i(a5.h_2.class);
        countMessage.d = null;
        countMessage.e = 0;

        final int jobCount = new t4.m_2.a_2<>(jobManager.a, countMessage).b().intValue();

        // When any job is queued, the stopped event is posted and the stored timestamp and data
        // are left untouched.
        if (jobCount > 0) {
            g00.b_2.b().h(new SyncUserVintagesStoppedEvent());
            return;
        }

        // Drops the DAO's cached user vintage instances so the queries below return rows read from
        // the database.
        DaoProvider.getUserVintageDao().detachAll();

        // The preference holds milliseconds but the request takes seconds. For example,
        // 1700000000123 becomes 1700000000. Without a stored value the current time is used.
        long timestamp = CoreApplication.instance.getPreferences()
                .getLong("pref_key_last_modified",
                        System.currentTimeMillis()) / 1000;

        List<Long> lastExcludedIds = null;
        // A next-page timestamp of 0 marks the last page. The exclude ids from each page are sent
        // with the following request.
        while (timestamp != 0) {
            final o10.x_2 apiResponse = ApiProvider.getInstance()
                    .getRestInterface()
                    .getChangedUserVintages(CoreApplication.getUserId(),
                            timestamp, lastExcludedIds)
                    .d();
            if (apiResponse.a()) {
                final UserChangeLog changeLog = (UserChangeLog) apiResponse.b;
                // A failed call or an empty body ends paging and posts the stopped event.
                // Timestamps saved for earlier pages are kept.
                if (changeLog == null) {
                    break;
                }
                timestamp = changeLog.nextPageTimestamp;
                lastExcludedIds = changeLog.nextPageExcludeIds;

                // Save updates and deletions
                final List<UserVintageBackend> userVintageList = changeLog
                        .userVintageBackendList;
                if (userVintageList != null) {
                    for (final UserVintageBackend userVintage : userVintageList) {
                        if (userVintage == null) {
                            continue;
                        }
                        if (userVintage.deleted_at != null) {
                            // Deletion
                            userVintage.getId();
                            // A deletion removes the local row only when one exists with that
                            // server id. Unknown ids are ignored.
                            final p00.i_2 deletedQuery = DaoProvider.getUserVintageDao().queryBuilder();
                            deletedQuery.a.a(UserVintageDao.Properties.Id.a(userVintage.getId()), new p00.k_2[0]);
                            UserVintage  _data = (UserVintage) deletedQuery.q();
                            if(_data != null){
                                ba.f_2.a().b("UpdateMyWinesJob");
                                ba.f_2.a().c(new Throwable("User Vintage was deleted from local DB: " + _data.getId()));
                                _data.delete();
                            }

                        } else if (userVintage.getId() != null) {
                            // Save update

                            // Remember whether the backend sent a scan location
                            PlaceBackend scan_location = userVintage.scan_location;

                            LabelScan labelScan = userVintage.label_scan;

                            // Look up the stored label scan, creating it when missing
                            if(labelScan != null && labelScan.getId() != null){
                                final p00.i_2 labelScanQuery = DaoProvider.getLabelScanDao().queryBuilder();
                                // The lookup key is the user vintage's label_id. A missing row is
                                // inserted under that id with the backend's processing id.
                                labelScanQuery.a.a(LabelScanDao.Properties.Id.a(userVintage.label_id), new p00.k_2[0]);
                                labelScanQuery.j(1);
                                labelScan = (LabelScan) labelScanQuery.q();

                                if(labelScan == null){
                                    labelScan = new LabelScan();
                                    labelScan.setId(userVintage.label_id);
                                    labelScan.setUser_vintage_id(userVintage.getId());
                                    labelScan.setProcessing_id(userVintage.label_scan.getProcessing_id());
                                    labelScan.setUser_id(CoreApplication.getUserId());
                                    DaoProvider.getLabelScanDao().insertOrReplace(labelScan);
                                }

                                // The backend's match status, upload status and message always
                                // overwrite the stored scan, and its local id becomes the user
                                // vintage's label link.
                                labelScan.setMatch_status(userVintage.label_scan.getMatch_status());
                                labelScan.setUpload_status(userVintage.label_scan.getUpload_status());
                                labelScan.setMatch_message(userVintage.label_scan.getMatch_message());
                                labelScan.update();
                                userVintage.setLocal_label_id(labelScan.getLocal_id());
                            }

                            // Find existing vintage entity
                            final p00.i_2 vintageQuery = DaoProvider.getUserVintageDao().queryBuilder();
                            vintageQuery.a.a(UserVintageDao.Properties.Id.a(
                                    userVintage.getId()), new p00.k_2[0]);
                            vintageQuery.j(1);
                            UserVintage vintage = (UserVintage) vintageQuery.q();
                            Place place = null;
                            // Fields the backend sent as null keep their stored values, and the
                            // stored local id is carried over to the incoming entry.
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
                            // Loading by local id expects the save above to have set it, including
                            // for entries that were new.
                            UserVintage userVintageEntity = DaoProvider.getUserVintageDao().load(userVintage.getLocal_id());

                            // Without a scan location from the backend, the previously stored
                            // place is kept. It is null for a new entry.
                            if (scan_location == null) {
                                userVintageEntity.setPlace(place);
                            }
                        }
                    }
                }

                // On the last page the current time is stored. Otherwise the page timestamp, back
                // in milliseconds, is saved so a later sync resumes from that page.
                if (timestamp == 0) {
                    // Save timestamp and tell app that sync is complete
                    CoreApplication.instance.getPreferences()
                            .edit().putLong("pref_key_last_modified", System.currentTimeMillis())
                            .apply();
                    g00.b_2.b().h(new SyncUserVintagesCompletedEvent());
                    return;
                } else {
                    CoreApplication.instance.getPreferences()
                            .edit()
                            .putLong("pref_key_last_modified", timestamp * 1000)
                            .apply();
                }
            } else {
                break;
            }
        }

        // In case something went wrong we should still trigger updates in UI
        g00.b_2.b().h(new SyncUserVintagesStoppedEvent());
    }

}
