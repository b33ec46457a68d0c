/*
 * Fetches one vintage's cellar history from the server and mirrors it locally. The history row is
 * stored keyed to the vintage. Every cellar entry for that vintage is deleted and replaced by the
 * fetched list. The available stock count is copied onto each of the current user's user vintages
 * for that vintage. A LongBoxK event carrying the vintage id is posted only after a successful
 * response has been fully stored.
 */
package app.jobs;

import http.ApiResponse;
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
import query.QueryConditions;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CellarHistorySyncJob extends SoltatorJob {

  /**
   * Only the id is kept, so run() looks everything up again at run time rather than holding the
   * Vintage object.
   */
  public final long vintageId;

  public CellarHistorySyncJob(Vintage vintage) {
    super(2, CellarHistorySyncJob.class.getSimpleName());
    this.vintageId = vintage.getId();
  }

  @Override
  public void run() throws Throwable {
    // Fetches the cellar history for one vintage. It stores the history, replaces its entries, and
    // writes the stock count onto the current user's vintages.
    // The history is asked for by the id of the user's wine of this vintage.
    UserVintage own = app.util2.ImageUriHelper.findUserVintage(vintageId);
    // Without a user vintage that has a server id there is nothing to ask for, so the job ends
    // quietly and posts no event.
    if (own == null || own.getId() == null) {
      return;
    }
    ApiResponse cellarResponse = ApiProvider.getInstance().getService().getCellarAction(own.getId()).execute();
    // A failed response stores nothing and posts no event.
    if (cellarResponse.isSuccessful()) {
      CellarHistoryBackend backend = (CellarHistoryBackend) cellarResponse.body;

      int newStockCount = backend.getAvailable();
      // Tags the fetched history with the local vintage id before storing it, so insertOrReplace
      // overwrites any earlier row with the same key instead of adding a duplicate.
      backend.setVintage_id(vintageId);
      DaoProvider.getCellarHistoryDao().insertOrReplace(backend);
      // A negative count leaves existing cellar counts untouched. For example, available = -1
      // skips this block, while available = 0 sets every matching user vintage to 0.
      if (backend.getAvailable() >= 0) {
        QueryBuilder userVintageQuery = DaoProvider.getUserVintageDao().queryBuilder();
        userVintageQuery.where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id),
                new WhereCondition[] {UserVintageDao.Properties.Vintage_id.eq(vintageId)});
        List<UserVintage> userVintages = (List<UserVintage>) userVintageQuery.list();
        for (UserVintage userVintage : userVintages) {
          userVintage.setCellar_count(backend.getAvailable());
          userVintage.update();
        }
      }


      List<UserCellar> cellars = backend.history;
      QueryBuilder cellarQuery = DaoProvider.getUserCellarDao().queryBuilder();
      cellarQuery.where(UserCellarDao.Properties.Local_cellar_id.eq(vintageId), new WhereCondition[0]);
      // The delete runs even when the fetched history is null or empty, so in that case the
      // vintage ends up with no cellar entries.
      cellarQuery.buildDelete().executeDeleteWithoutDetachingEntities();
      if (cellars != null && !cellars.isEmpty()) {
        for (UserCellar userCellar : cellars) {
          // Each entry is re-keyed to the local vintage id so that the delete above finds it on
          // the next sync.
          userCellar.setLocal_cellar_id(vintageId);
          try {
            DaoProvider.getUserCellarDao().insertOrReplace(userCellar);
          } catch (SQLiteConstraintException e) {
            // clear the conflicting entries and insert again
            QueryBuilder conflictQuery = DaoProvider.getUserCellarDao().queryBuilder();
            // The retry happens only once; a second constraint failure propagates out of run().
            conflictQuery.where(UserCellarDao.Properties.Local_cellar_id.eq(userCellar.getLocal_cellar_id()), new WhereCondition[0]);
            conflictQuery.buildDelete().executeDeleteWithoutDetachingEntities();
            DaoProvider.getUserCellarDao().insertOrReplace(userCellar);
          }
        }
      }

      // This second pass writes the count captured at 616 only when it is zero or more.
      QueryBuilder userVintageQuery = DaoProvider.getUserVintageDao().queryBuilder();
      userVintageQuery.where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id),
              new WhereCondition[] {UserVintageDao.Properties.Vintage_id.eq(vintageId)});
      List<UserVintage> userVintages = (List<UserVintage>) userVintageQuery.list();
      if (newStockCount >= 0) {
        for (UserVintage userVintage : userVintages) {
          userVintage.setCellar_count(newStockCount);
          userVintage.update();
        }
      }

      org.greenrobot.eventbus.EventBus.getDefault().post(new LongBoxK(vintageId));
    }
  }
}
