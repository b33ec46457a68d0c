package eo;

import com.soltator.restmanager.jsonModels.MarketEditorial;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks3.CallbackAdapter;
import app.network2.ApiProvider;
import app.util2.ContentRepositoryImpl;
import http.ApiResponse;

/**
 * Loads the market's editorial articles: the CMS article widgets of the "for you" page, as
 * campaigns. Runs on the calling thread (the market loads bands in the background).
 */
public class EditorialLoader {
    public static EditorialLoader instance;

    /** Hands the articles to the adapter (null when there are none). */
    public void request(CallbackAdapter adapter) {
        MarketEditorial editorial = new MarketEditorial();
        editorial.addAll(loadCampaigns(ContentWidget.PAGE_PARAM_FOR_YOU, ContentWidget.CampaignType.article));
        adapter.onEditorialLoaded(editorial.isEmpty() ? null : editorial);
    }

    /** The CMS widgets of a page of one type, as campaigns by priority; empty when unavailable. */
    public static List<MerchandizingCampaign> loadCampaigns(String page, ContentWidget.CampaignType type) {
        List<MerchandizingCampaign> campaigns = new ArrayList<>();
        try {
            ApiResponse<List<ContentWidget>> response = ApiProvider.getInstance().getApi()
                    .getContentWidgets(page, ApiProvider.getCountryCode(), ApiProvider.getLanguage()).execute();
            if (!response.isSuccessful()) {
                return campaigns;
            }
            for (ContentWidget widget : ContentRepositoryImpl.select(response.body, page, Collections.singletonList(type), null)) {
                MerchandizingCampaign campaign = widget.mapContentWidgetToMerchandizingCampaign();
                if (campaign != null) {
                    campaigns.add(campaign);
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // No articles: the band is left out.
        }
        return campaigns;
    }
}
