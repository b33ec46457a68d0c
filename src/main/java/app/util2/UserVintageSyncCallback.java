/*
 * Handles the server response for one user vintage, merges it with the local greenDAO record and
 * then opens the vintage through UserVintageOpener. On success, the backend object takes
 * local-only fields from the stored row and is saved. ensureLabelScan then fetches a label when
 * none is attached before opening. Failures and unsuccessful responses fall back to openById with
 * the stored vintageId. Each path first checks that the activity is not finishing and does nothing
 * if it is.
 */
package app.util2;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import database.DaoProvider;
import app.jobs.UpdateUserVintageJob;
import app.network2.ApiProvider;
import app.ui.VintageActions;

import app.persistence.BackendSaver;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class UserVintageSyncCallback
    implements ActivityHolder<UserVintageBackend> {
  public final FragmentActivity activity;
  /**
   * Server id of the vintage, used both to query the local row and as the fallback for openById.
   */
  public final long vintageId;
  public final View view;
  public final VintageActions.Callback callback;

  public UserVintageSyncCallback(FragmentActivity activity, long vintageId, View view, VintageActions.Callback callback) {
    this.activity = activity;
    this.vintageId = vintageId;
    this.view = view;
    this.callback = callback;
  }

  /**
   * When the backend has no label scan, it requests one by label_id and opens the vintage only
   * from that call's result. Otherwise it opens the given vintage at once, which can be null if
   * the lookup after saving found no row.
   */
  public final void ensureLabelScan(UserVintageBackend backend, UserVintage vintage) {
    if (backend.getLabelScan() == null) {
      final UserVintageBackend userVintageBackend = backend;
      Call<LabelScanBackend> call = ApiProvider.getInstance().getApi().getLabel(backend.label_id);
      Object obj = new ActivityHolder<LabelScanBackend>() {
        @Override
        public void onFailure(Call<LabelScanBackend> call, Throwable throwable) {
          // A failed label request still opens the vintage by id and records the throwable.
          if (!activity.isFinishing()) {
            UserVintageOpener.openById(vintageId, activity, view, callback);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable);
          }
        }

        @Override
        public void onResponse(Call<LabelScanBackend> call, ApiResponse<LabelScanBackend> response) {
          if (!activity.isFinishing()) {
            // A fetched label is saved locally and linked by its local id. On an unsuccessful
            // response, a new scan for the current user with MatchStatus.None is attached instead,
            // so the record still ends up with a label.
            if (response.isSuccessful()) {
              long localLabelId = BackendSaver.saveLabelScan(response.body);
              userVintageBackend.setLocal_label_id(localLabelId);
            } else {
              MatchStatus status = MatchStatus.None;
              long userId = CoreApplication.getAppUserId();
              LabelScan labelScan = ImageUriHelper.createLabelScan(userId, null, null, status);
              userVintageBackend.setLabelScan(labelScan);
            }
            // The backend is written and then detached from the DAO session, so openById reads the
            // row from the database rather than getting this in-memory object back.
            userVintageBackend.update();
            DaoProvider.getUserVintageDao().detach(userVintageBackend);
            UserVintageOpener.openById(vintageId, activity, view, callback);
          }
        }
      };
      call.enqueue((ActivityHolder<LabelScanBackend>) obj);
    } else {
      UserVintageOpener.open(vintage, activity, view, callback);
    }
  }

  @Override
  public void onFailure(Call<UserVintageBackend> call, Throwable throwable) {
    if (!activity.isFinishing()) {
      UserVintageOpener.openById(vintageId, activity, view, callback);
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable);
    }
  }

  @Override
  public void onResponse(Call<UserVintageBackend> call, ApiResponse<UserVintageBackend> response) {
    if (!activity.isFinishing()) {
      UserVintageBackend backend;
      // Both a non-success status and a null body fall through to opening by id without touching
      // the database.
      if (response.isSuccessful() && (backend = (UserVintageBackend) response.body) != null) {
        QueryBuilder qb = DaoProvider.getUserVintageDao().queryBuilder();
        WhereCondition propertyCondition = UserVintageDao.Properties.Id.eq(vintageId);
        qb.where(propertyCondition, new WhereCondition[]{});
        UserVintage userVintage = (UserVintage) qb.unique();
        if (userVintage != null) {
          // Local-only fields (local id, note, price, review and drinking window) are copied from
          // the stored row onto the backend before saving, so the server copy does not overwrite
          // them.
          backend.setLocal_id(userVintage.getLocal_id());
          backend.setPersonal_note(userVintage.getPersonal_note());
          backend.setLocal_price(userVintage.getLocal_price());
          backend.setLocal_review(userVintage.getLocal_review());
          backend.setDrinkingWindow(userVintage.getDrinkingWindow());
          UpdateUserVintageJob.syncDrinkingWindow(userVintage, backend);
          ImageUriHelper.saveUserVintage(backend, true);

          // The row is updated and then refreshed after the backend is saved, so it reflects the
          // stored state when passed to ensureLabelScan.
          userVintage.setPlace(userVintage.getPlace());
          userVintage.update();
          userVintage.refresh();
          ensureLabelScan(backend, userVintage);
        } else {
          // With no local row, the backend is saved as a new record and then read back by id to
          // get the UserVintage to open.
          ImageUriHelper.saveUserVintage(backend);
          QueryBuilder qb2 = DaoProvider.getUserVintageDao().queryBuilder();
          WhereCondition propertyCondition2 = UserVintageDao.Properties.Id.eq(vintageId);
          qb2.where(propertyCondition2, new WhereCondition[]{});
          UserVintage userVintage2 = (UserVintage) qb2.unique();
          ensureLabelScan(backend, userVintage2);
        }
      } else {
        UserVintageOpener.openById(vintageId, activity, view, callback);
      }
    }
  }


}
