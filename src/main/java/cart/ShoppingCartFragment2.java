/*
 * Runs one blocking load for a wine page's view model on a worker thread, chosen by kind. Kind 16
 * asks the REST interface for a vintage's match score, stores it in the match table, falls back to
 * the stored row, and posts the result to the model's LiveData. Any other kind upserts the user's
 * record for the wine's style and then counts down the model's loadLatch. Only that second path
 * releases the latch. The argument must be a Vintage for kind 16 and a Wine otherwise, or the cast
 * throws before any try.
 */
package cart;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.viewModels.VintageDetailsViewModel;

import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Loads of the wine page (VintageDetailsViewModel) that run on its executor:
 * kind 16 shows how well the vintage matches the user's taste (asked of the backend and stored; the stored one offline);
 * kind 17 loads the user's standing in the wine's style (ratings of that style) and stores it,
 * then releases its share of the page's load latch.
 */
public final class ShoppingCartFragment2 implements Runnable {
    public final VintageDetailsViewModel viewModel;
    public final Object argument;
    public final int kind;

    public ShoppingCartFragment2(VintageDetailsViewModel viewModel, Object argument, int kind) {
        this.viewModel = viewModel;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 16 takes the style path, not only 17.
        if (kind == 16) {
            Vintage vintage = (Vintage) argument;
            // Without an id there is nothing to ask or load, so nothing is posted and the match
            // data keeps its previous value.
            if (vintage.getId() == null) {
                return;
            }
            MatchPercentage match = null;
            try {
                ApiResponse<MatchPercentage> response = ApiProvider.getInstance().getRestInterface()
                        .getMatchPercentage(CoreApplication.getAppUserId(), vintage.getId()).execute();
                if (response.isSuccessful() && response.body != null) {
                    match = response.body;
                    // The stored row is keyed by the vintage id, so the offline
                    // load(vintage.getId()) below finds it.
                    match.setId(vintage.getId());
                    DaoProvider.getDaoSession().getMatchPercentageDao().insertOrReplace(match);
                }
            } catch (Throwable t) {
                Log.e("VintageDetailsViewModel", "Throwable", t);
            }
            // This covers a thrown request, an unsuccessful response and an empty body alike.
            if (match == null) {
                match = DaoProvider.getDaoSession().getMatchPercentageDao().load(vintage.getId());
            }
            if (match != null) {
                // postValue is used because this runs off the main thread.
                viewModel.matchPercentageData.postValue(match);
            }
            return;
        }
        Wine wine = (Wine) argument;
        try {
            long userId = CoreApplication.getAppUserId();
            // With a non-positive user id or no style id nothing is fetched, but the latch below
            // is still released.
            if (userId > 0 && wine.getStyle_id() != null) {
                ApiResponse<UserWineStyleBackend> response = ApiProvider.getInstance().getRestInterface()
                        .getUserWineStyles(userId, wine.getStyle_id()).execute();
                if (response.isSuccessful() && response.body != null) {
                    UserWineStyle style = response.body;
                    style.setUser_id(userId);
                    style.setStyle_id(wine.getStyle_id());
                    // Reusing the id of an existing row for the same user and style makes
                    // insertOrReplace overwrite that row instead of adding another.
                    UserWineStyle stored = DaoProvider.getUserWineStyleDao().queryBuilder()
                            .where(UserWineStyleDao.Properties.User_id.eq(userId),
                                    UserWineStyleDao.Properties.Style_id.eq(wine.getStyle_id()))
                            .limit(1).unique();
                    if (stored != null) {
                        style.setId(stored.getId());
                    }
                    DaoProvider.getUserWineStyleDao().insertOrReplace(style);
                }
            }
        } catch (Throwable t) {
            Log.e("VintageDetailsViewModel", "Throwable", t);
        }
        // This sits outside the try, so the latch is released even after an exception. Anything
        // awaiting it would otherwise stay blocked.
        viewModel.loadLatch.countDown();
    }
}
