package app.jobs;

import android.database.sqlite.SQLiteConstraintException;

import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CellarHistoryBackend;

import java.util.List;

import app.holder.LongBoxK;
import app.network2.ApiProvider;
import database.DaoProvider;
import queries.QueryConditions;

public class CellarHistorySyncJob extends SoltatorJob {

  public final long vintageId;

  /**
   * The vintage must have a non-null id; unboxing it into the long field fails otherwise.
   */
  public CellarHistorySyncJob(Vintage vintage) {
    super(2, CellarHistorySyncJob.class.getSimpleName());
    this.vintageId = vintage.getId();
  }

  @Override
  public void h() throws Throwable {
    // Fetches the cellar history for one vintage. It stores the history, replaces its entries, and
    // writes the stock count onto the current user's vintages.
    o10.x_2 cellarResponse = ApiProvider.getInstance().getService().getCellarAction(vintageId).d();
    if (cellarResponse.a()) {
      CellarHistoryBackend backend = (CellarHistoryBackend) cellarResponse.b;

      // Read before the backend is stored, for the final count update below.
      int newStockCount = backend.getAvailable();
      backend.setVintage_id(vintageId);
      DaoProvider.getCellarHistoryDao().insertOrReplace(backend);
      // This pass writes the count only when it is zero or more.
      if (backend.getAvailable() >= 0) {
        p00.i_2 userVintageQuery = DaoProvider.getUserVintageDao().queryBuilder();
        userVintageQuery.a.a(QueryConditions.isCurrentUser(UserVintageDao.Properties.User_id),
                new p00.k_2[] {UserVintageDao.Properties.Vintage_id.a(vintageId)});
        List<UserVintage> userVintages = (List<UserVintage>) userVintageQuery.k();
        for (UserVintage userVintage : userVintages) {
          userVintage.setCellar_count(backend.getAvailable());
          userVintage.update();
        }
      }


      List<UserCellar> cellars = backend.history;
      p00.i_2 cellarQuery = DaoProvider.getUserCellarDao().queryBuilder();
      // History rows belong to a vintage through Local_cellar_id, the same value set on each row
      // at 637.
      cellarQuery.a.a(UserCellarDao.Properties.Local_cellar_id.a(vintageId), new p00.k_2[0]);
      cellarQuery.d().c();
      if (cellars != null && !cellars.isEmpty()) {
        for (UserCellar userCellar : cellars) {
          userCellar.setLocal_cellar_id(vintageId);
          try {
            DaoProvider.getUserCellarDao().insertOrReplace(userCellar);
          } catch (SQLiteConstraintException e) {
            // clear the conflicting entries and insert again
            p00.i_2 conflictQuery = DaoProvider.getUserCellarDao().queryBuilder();
            conflictQuery.a.a(UserCellarDao.Properties.Local_cellar_id.a(userCellar.getLocal_cellar_id()), new p00.k_2[0]);
            conflictQuery.d().c();
            DaoProvider.getUserCellarDao().insertOrReplace(userCellar);
          }
        }
      }

      // This second pass writes the count captured at 616 with no sign check.
      p00.i_2 userVintageQuery = DaoProvider.getUserVintageDao().queryBuilder();
      userVintageQuery.a.a(QueryConditions.isCurrentUser(UserVintageDao.Properties.User_id),
              new p00.k_2[] {UserVintageDao.Properties.Vintage_id.a(vintageId)});
      List<UserVintage> userVintages = (List<UserVintage>) userVintageQuery.k();
      for (UserVintage userVintage : userVintages) {
        userVintage.setCellar_count(newStockCount);
        userVintage.update();
      }

      // Posted after both passes and the history rows are written.
      g00.b_2.b().h(new LongBoxK(vintageId));
    }
  }
}
