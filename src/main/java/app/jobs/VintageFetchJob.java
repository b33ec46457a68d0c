package app.jobs;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import java.io.IOException;

import app.network2.ApiProvider;
import app.util2.LocaleCode;
import app.util2.VintageHelper;
import http.ApiResponse;

/**
 * Fetches one vintage with its wine, top lists and the market's prices, and stores it (the wine
 * page refreshes a vintage it has with this). execute() runs it on the calling thread.
 */
public class VintageFetchJob extends SoltatorJob {
    public final long vintageId;

    public VintageFetchJob(long vintageId) {
        super(1, "vintage_" + vintageId);
        this.vintageId = vintageId;
    }

    /** Fetches and stores the vintage now; fails with the request's error. */
    public void execute() throws Throwable {
        run();
    }

    @Override
    public void run() throws Throwable {
        ApiResponse<VintageBackend> response = getApi().getVintageDetails(String.valueOf(vintageId), true,
                TopListInclude.reference, true, LocaleCode.getCurrent(), ApiProvider.getCountryCode(),
                ApiProvider.getStateCode()).execute();
        if (!response.isSuccessful() || response.body == null) {
            throw new IOException("Vintage " + vintageId + " not loaded: HTTP " + (response.raw != null ? response.raw.code() : -1));
        }
        VintageHelper.saveVintage(response.body, false);
    }
}
