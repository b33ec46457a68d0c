/*
 * Re-submits an existing label scan to the server with an optional chosen vintage, then stores the
 * returned scan locally. When asked, it also links or creates the user's local vintage for that
 * scan. The constructor keeps only ids and may mark the scan in progress at once. run() reloads
 * the scan, preferring the processing id over the row id both for the lookup and for the request.
 * After a successful response it posts LongBoxR when a vintage was saved, and LabelScanListChecked
 * with the scan in every successful case.
 */
package app.jobs;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import database.DaoProvider;
import app.holder.LabelScanListChecked;
import app.holder.LongBoxR;
import app.persistence.BackendSaver;
import http.ApiResponse;

public class LabelScanEditTask extends QueuedSoltatorJob {

    public Long scanId;
    public String processingId;
    public final Boolean saveVintage;
    public final Boolean markInProgress;
    public final Long vintageId;
    public Long localVintageId;

    public LabelScanEditTask(UserVintage userVintage, Boolean saveVintage, Boolean markInProgress) {
        // Uses the vintage's own label scan and no vintage id, so the request carries a null
        // vintage.
        this(userVintage.getLabelScan(), userVintage, saveVintage, markInProgress, null);
    }

    /**
     * labelScan and localVintage must not be null, and markInProgress is unboxed in the
     * constructor, so it must not be null either.
     */
    public LabelScanEditTask(LabelScan labelScan, UserVintage localVintage, Boolean saveVintage, Boolean markInProgress, Long vintageId) {
        super("queue1", 10);
        this.scanId = labelScan.getId();
        this.processingId = labelScan.getProcessing_id();
        this.saveVintage = saveVintage;
        this.markInProgress = markInProgress;
        this.vintageId = vintageId;
        // The status is written when the job is created, not when it runs, so the scan shows as in
        // progress while the job waits in the queue.
        if(markInProgress){
            labelScan.setMatch_status(MatchStatus.InProgress);
            labelScan.update();
        }
        // Only the local id is kept; run() loads a fresh copy from the database.
        this.localVintageId = localVintage.getLocal_id();
    }


    @Override
    public void run() throws Throwable {

        LabelScan labelScan = null;

        if(!TextUtils.isEmpty(processingId)){
            labelScan = DaoProvider.getLabelScanDao().queryBuilder().where(LabelScanDao.Properties.Processing_id.eq(processingId)).limit(1).unique();
        } else if(scanId != null){
            labelScan = DaoProvider.getLabelScanDao().queryBuilder().where(LabelScanDao.Properties.Id.eq(scanId)).limit(1).unique();
        }

        // The scan may have been deleted between creating and running the job; then nothing is
        // sent.
        if(labelScan == null){
            return;
        }

        UserVintage localVintage = null;

        if(localVintageId != null){
            localVintage = DaoProvider.getUserVintageDao().load(localVintageId);
        }

        ApiResponse<LabelScanBackend> response = null;

        if(!TextUtils.isEmpty(processingId)){
            response = getApi().editLabel(processingId,vintageId,saveVintage,markInProgress).execute();
        } else if(scanId != null){
            response = getApi().editLabel(String.valueOf(scanId),vintageId,saveVintage,markInProgress).execute();
        } else {
            return;
        }
        if (response.isSuccessful()){
            LabelScanBackend matchedLabel = response.body;
            if(matchedLabel != null){
                // The scan's current vintage id is read before the backend copy is saved onto the
                // same row (matched by local id). After refresh() reloads that row, the id is
                // written back, so the local vintage link survives the save.
                Long localVintageId = labelScan.getVintage_id();
                matchedLabel.setLocal_id(labelScan.getLocal_id());
                BackendSaver.saveLabelScan(matchedLabel);
                labelScan.refresh();
                labelScan.setVintage_id(localVintageId);
                labelScan.update();
            }
            if(saveVintage){
                if(localVintage == null) {
                    localVintage = new UserVintage();
                    localVintage.setUser_id(CoreApplication.getAppUserId());
                    localVintage.setCreated_at(new Date());
                    localVintage.setLocal_label_id(labelScan.getLocal_id());
                    localVintage.setVintage_id(labelScan.getVintage_id());
                    DaoProvider.getUserVintageDao().insert(localVintage);
                }
                // The user vintage id from the refreshed scan is copied onto the local vintage,
                // whether it was just inserted or already existed.
                localVintage.setId(labelScan.getUser_vintage_id());
                localVintage.setLocal_label_id(labelScan.getLocal_id());
                localVintage.update();
                // The vintage is then sent to the server under that id; a vintage without a
                // vintage id is not sent.
                if(localVintage.getVintage_id() != null) {
                    ChangeVintageUserVintageBody bodyConvert = new ChangeVintageUserVintageBody(localVintage.getVintage_id());
                    getApi().changeVintageUserVintage(localVintage.getId(), bodyConvert).execute();
                }
                EventBus.getDefault().post(new LongBoxR(localVintage.getLocal_id()));
            }
            ArrayList<LabelScan> labelScanArrayList = new ArrayList<>();
            labelScanArrayList.add(labelScan);
            EventBus.getDefault().post(new LabelScanListChecked(labelScanArrayList));
        }
    }
}
