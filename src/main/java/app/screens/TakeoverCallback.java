/*
 * Maps a CMS widget to a merchandizing campaign card. When there is one, it builds a band-promo
 * TakeoverBanner from the card and a Banner that holds the widget id, then posts both together to
 * the main view model's takeoverBanner. A widget that maps to no card posts nothing, and so does
 * onEmpty, so the live data keeps whatever it already held.
 */
package app.screens;

import com.soltator.jsonModels.Banner;
import com.soltator.models.Band;
import com.soltator.models.BannerType;
import com.soltator.models.Image;
import com.soltator.models.TakeoverBanner;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.viewModels.MainViewModel;

import app.util2.ContentRepository;

/**
 * Turns the launch takeover from the CMS (an editorial take-over card) into the takeover the main
 * screen opens: a band promotion with the card's headline, pitch, image and link.
 */
public class TakeoverCallback implements ContentRepository.WidgetListener {

    /** What the takeover screen is opened with: its setup and the server-side banner. */
    public static class TakeoverContent {
        /**
         * payload is what the takeover screen shows; derivedContent only identifies the widget, by
         * id and type.
         */
        public final TakeoverBanner payload;
        public final Banner derivedContent;

        public TakeoverContent(TakeoverBanner payload, Banner derivedContent) {
            this.payload = payload;
            this.derivedContent = derivedContent;
        }
    }

    public final MainViewModel viewModel;

    public TakeoverCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onWidget(ContentWidget widget) {
        MerchandizingCampaign card = widget.mapContentWidgetToMerchandizingCampaign();
        if (card == null) {
            return;
        }
        TakeoverBanner takeover = new TakeoverBanner();
        takeover.type = BannerType.BAND_PROMO;
        takeover.title_message = card.headline;
        takeover.message = card.pitch;
        takeover.action_button_text = card.actionButton;
        // The single mobile image url serves as both the low and the high resolution; without it
        // the takeover has no top image.
        if (card.image != null && card.image.mobile != null) {
            takeover.top_image_url = new Image();
            takeover.top_image_url.low_res = card.image.mobile;
            takeover.top_image_url.hi_res = card.image.mobile;
        }
        // The band carries the deeplink as its explore query and exists only when the card has a
        // deeplink; its image may still be null.
        if (card.deeplink != null) {
            takeover.band = new Band();
            takeover.band.explore_query = card.deeplink;
            takeover.band.description = card.headline;
            takeover.band.image = card.image != null ? card.image.mobile : null;
        }

        Banner banner = new Banner();
        banner.id = widget.id;
        banner.type = BannerType.BAND_PROMO;

        viewModel.takeoverBanner.postValue(new TakeoverContent(takeover, banner));
    }

    @Override
    public void onEmpty() {
    }
}
