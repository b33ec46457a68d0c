package merchandizing;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network2.ApiProvider;
import http.ApiResponse;

/**
 * The merchandizing campaigns the app shows (market bands, article flurps).
 */
public final class MerchandizingRepository {
    private static MerchandizingRepository instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private MerchandizingRepository() {
    }

    public static synchronized MerchandizingRepository getInstance() {
        if (instance == null) {
            instance = new MerchandizingRepository();
        }
        return instance;
    }

    /**
     * Looks up the campaign named by config.campaignId among the content widgets of the "for you"
     * page (in the background) and hands it to the callback: null when none has that id or the
     * request fails. Null country or language mean the user's. byCampaignId: the id came without
     * a country/language path (a plain campaign link) rather than as an article slug; both are
     * matched the same way.
     */
    public void loadMerchandizing(final String country, final String language, final MerchandizingConfig config,
                                  final boolean byCampaignId, final CampaignCallback callback) {
        executor.execute(() -> callback.onCampaignLoaded(find(country, language, config)));
    }

    private static MerchandizingCampaign find(String country, String language, MerchandizingConfig config) {
        if (config == null || config.campaignId == null) {
            return null;
        }
        try {
            ApiResponse<List<ContentWidget>> response = ApiProvider.getInstance().getApi().getContentWidgets(
                    ContentWidget.PAGE_PARAM_FOR_YOU,
                    country != null ? country : ApiProvider.getCountryCode(),
                    language != null ? language : ApiProvider.getLanguage()).execute();
            if (!response.isSuccessful() || response.body == null) {
                return null;
            }
            for (ContentWidget widget : response.body) {
                MerchandizingCampaign campaign = widget != null ? widget.mapContentWidgetToMerchandizingCampaign() : null;
                if (campaign != null && (config.campaignId.equals(campaign.config.campaignId)
                        || config.campaignId.equals(String.valueOf(campaign.cmsContentId)))) {
                    return campaign;
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // Not found: the callback gets null.
        }
        return null;
    }

    /** A screen that shows a campaign. */
    public interface Listener {
        void showCampaign(MerchandizingCampaign campaign);
    }

    /** Receives a campaign once loaded. */
    public interface CampaignCallback {
        void onCampaignLoaded(MerchandizingCampaign campaign);
    }
}
