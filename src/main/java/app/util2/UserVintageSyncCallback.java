package app.util2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.database.DaoProvider;
import app.jobs.UpdateUserVintageJob;
import app.network2.ApiProvider;
import app.ui.VintageActions;

import chat.ClipboardUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

public class UserVintageSyncCallback
    implements o10.d_2<UserVintageBackend> {
  public final FragmentActivity activity;
  public final long vintageId;
  public final View view;
  public final VintageActions.Callback callback;

  public UserVintageSyncCallback(FragmentActivity activity, long vintageId, View view, VintageActions.Callback callback) {
    this.activity = activity;
    this.vintageId = vintageId;
    this.view = view;
    this.callback = callback;
  }

  public final void ensureLabelScan(UserVintageBackend backend, UserVintage vintage) {
    if (backend.getLabelScan() == null) {
      final UserVintageBackend userVintageBackend = backend;
      o10.b_2<LabelScanBackend> call = ApiProvider.getInstance().getApi().getLabel(backend.label_id);
      Object obj = new o10.d_2<LabelScanBackend>() {
        @Override
        public void b(o10.b_2<LabelScanBackend> call, Throwable throwable) {
          if (!activity.isFinishing()) {
            UserVintageOpener.openById(vintageId, activity, view, callback);
            ba.f_2.a().c(throwable);
          }
        }

        @Override
        public void c(o10.b_2<LabelScanBackend> call, o10.x_2<LabelScanBackend> response) {
          if (!activity.isFinishing()) {
            if (response.a()) {
              long localLabelId = ClipboardUtils.saveLabelScan(response.b);
              userVintageBackend.setLocal_label_id(localLabelId);
            } else {
              MatchStatus status = MatchStatus.None;
              long userId = CoreApplication.getUserId();
              LabelScan labelScan = ClipboardUtils.createLabelScan(userId, null, null, status);
              userVintageBackend.setLabelScan(labelScan);
            }
            userVintageBackend.update();
            DaoProvider.getUserVintageDao().detach(userVintageBackend);
            UserVintageOpener.openById(vintageId, activity, view, callback);
          }
        }
      };
      call.U((o10.d_2<LabelScanBackend>) obj);
    } else {
      UserVintageOpener.open(vintage, activity, view, callback);
    }
  }

  @Override
  public void b(o10.b_2<UserVintageBackend> call, Throwable throwable) {
    if (!activity.isFinishing()) {
      UserVintageOpener.openById(vintageId, activity, view, callback);
      ba.f_2.a().c(throwable);
    }
  }

  @Override
  public void c(o10.b_2<UserVintageBackend> call, o10.x_2<UserVintageBackend> response) {
    if (!activity.isFinishing()) {
      UserVintageBackend backend;
      if (response.a() && (backend = (UserVintageBackend) response.b) != null) {
        p00.i_2 qb = DaoProvider.getUserVintageDao().queryBuilder();
        p00.k_2 propertyCondition = UserVintageDao.Properties.Id.a(vintageId);
        qb.a.a(propertyCondition, new p00.k_2[]{});
        UserVintage userVintage = (UserVintage) qb.q();
        if (userVintage != null) {
          backend.setLocal_id(userVintage.getLocal_id());
          backend.setPersonal_note(userVintage.getPersonal_note());
          backend.setLocal_price(userVintage.getLocal_price());
          backend.setLocal_review(userVintage.getLocal_review());
          backend.setDrinkingWindow(userVintage.getDrinkingWindow());
          UpdateUserVintageJob.syncDrinkingWindow(userVintage, backend);
          UserVintageStore.update(backend, true);

          userVintage.setPlace(userVintage.getPlace());
          userVintage.update();
          userVintage.refresh();
          ensureLabelScan(backend, userVintage);
        } else {
          UserVintageStore.insert(backend);
          p00.i_2 qb2 = DaoProvider.getUserVintageDao().queryBuilder();
          p00.k_2 propertyCondition2 = UserVintageDao.Properties.Id.a(vintageId);
          qb2.a.a(propertyCondition2, new p00.k_2[]{});
          UserVintage userVintage2 = (UserVintage) qb2.q();
          ensureLabelScan(backend, userVintage2);
        }
      } else {
        UserVintageOpener.openById(vintageId, activity, view, callback);
      }
    }
  }


}
