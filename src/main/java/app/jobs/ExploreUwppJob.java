/*
 * Fetches explore results, optionally limited to a single vintage, saves every returned vintage
 * locally and exposes the stored copies and the price facets through public fields. The
 * constructor fixes the filters, params() sets priority 2 and a network requirement, and run()
 * makes one request. Its results land in vintages and facets, which stay null when the response
 * fails or has no matches. Any run error cancels the job without a retry.
 */
package app.jobs;

import http.ApiResponse;
import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

import app.network2.ApiProvider;
import database.DaoProvider;
import app.util2.LocaleCode;
import app.util2.VintageHelper;
import app.util2.CheckoutPriceUpdater;

public class ExploreUwppJob extends SoltatorJob {

    /**
     * Stored vintages in response order, one per match. Left null until a successful response has
     * at least one match, so readers must null-check.
     */
    public List<Vintage> vintages;
    /**
     * Result of CheckoutPriceUpdater.update for the last response that had matches; null
     * otherwise.
     */
    public CheckoutPriceUpdater.Result facets;
    /**
     * When null, no vintage filter is sent and CheckoutPriceUpdater.update receives true.
     */
    public final Long vintageId;
    public final Boolean promoted;
    public final boolean includeOwned;
    public final boolean includeWishlist;

    public ExploreUwppJob(final Long vintageId, final Boolean promoted, final boolean includeOwned, final boolean includeWishlist) {
        super(params());
        this.vintageId = vintageId;
        this.promoted = promoted;
        this.includeOwned = includeOwned;
        this.includeWishlist = includeWishlist;
    }

    private static jobqueue.Params params() {
        final jobqueue.Params priority = new jobqueue.Params(2);
        priority.requireNetwork();
        return priority;
    }

    @Override
    public void run() throws IOException {

        final SoltatorGoRestInterface api = ApiProvider.getInstance().getRestInterface();
        // A non-null id becomes a one-element list. Null sends no vintage filter at all rather
        // than an empty list.
        final List<Long> vintageIds = vintageId != null ? Collections.singletonList(vintageId) : null;

        final Currency currency = LocaleCode.getCurrency();

        final SharedPreferences preferences = CoreApplication.instance.getPreferences();
        // State code saved in preferences. It is null when none was ever stored, and the request
        // then goes without a state.
        final String state = preferences.getString("pref_key_state", null);

        // Only vintageIds, currency, state, promoted, includeOwned and includeWishlist carry job
        // data; the 0 and false arguments are fixed and the rest are null. execute() runs
        // synchronously on the job thread, and an IOException propagates out of run().
        final ApiResponse apiResponse = api.exploreUWPP(null,
                null,
                null,
                null,
                null,
                null,
                vintageIds,
                null,
                null,
                null,
                null,
                null,
                currency,
                state,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                null,
                null, null, promoted, null,
                null,
                false, null, null, null, includeOwned, includeWishlist, null)
                .execute();

        if (apiResponse.isSuccessful()) {
            final ExploreResult exploreResult = (ExploreResult) apiResponse.body;
            final List<MatchBackend> matchBackendList = exploreResult.matches;
            if (matchBackendList != null && !matchBackendList.isEmpty()) {

                final int recordCount = matchBackendList.size();
                this.vintages = new ArrayList<>(recordCount);
                // Each match is saved first and then read back through findExisting with the
                // vintage DAO, so the list holds the stored entity rather than the backend object.
                for (MatchBackend backend : matchBackendList) {
                    VintageHelper.saveVintage(backend.vintage, false);
                    final VintageDao dao = DaoProvider.getVintageDao();
                    final Vintage converted = converters.VintageConverter.findExisting(backend.vintage, dao);
                    this.vintages.add(converted);
                }

                // True only without a vintage filter, so a single-vintage explore passes false.
                facets = CheckoutPriceUpdater.update(exploreResult, vintageId == null);

                if (!vintages.isEmpty()) {
                    final List<Long> ids = new ArrayList<>();
                    for (Vintage vintage : vintages) {
                        ids.add(vintage.getId());
                    }
                }
            }
        }
    }

    @Override
    public jobqueue.RetryConstraint onRunError(Throwable throwable, int runCount, int maxRunCount) {
        // Any failure cancels immediately; the job is never retried.
        return jobqueue.RetryConstraint.CANCEL;
    }

    @Override
    public void onAdded() {
    }
}
