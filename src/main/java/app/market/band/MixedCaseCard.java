/*
 * Shows a merchandizing mixed-case banner in a recycler list. loadItems builds a campaign with
 * fixed case parameters, fetches a matching mixed case from the REST service on the calling
 * thread, and hands the campaign to the callback. bindViewHolder later casts each item back to a
 * campaign and fills the cached views of MixedCaseViewHolder. The card's content is bound only
 * when a case was loaded, but trackEvent is called with the campaign id on every bind.
 */
package app.market.band;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.CaseParameters;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.PicassoHelper;

import java.io.IOException;

import bands.BandType;
import app.ui.lists.BaseBannerBand;
import app.callbacks.ResultCallback;
import http.ApiResponse;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import nq.MarketContext;
import mixedcase.MixedCaseBinder;
import mixedcase.MixedCaseMapper;
import app.network2.ApiProvider;

public class MixedCaseCard extends BaseBannerBand {

    public FragmentActivity activity;

    public MixedCaseCard(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);
        this.activity = activity;
    }

    /**
     * execute() runs the user mixed-cases request on the calling thread, and the response body is
     * mapped to a single MixedCase. The result is null when parameters are null, when the response
     * is not successful, or when the call throws IOException. Country and state codes come from
     * ApiProvider, not from parameters.
     */
    public static MixedCase fetchMixedCase(CaseParameters parameters) {
        MixedCase loadedCase = null;
        if (parameters != null) {
            try {
                ApiResponse cases = ApiProvider.getInstance().getService().getUserMixedCases(CoreApplication.getAppUserId(),
                        parameters.wineStyleId,
                        null,
                        null,
                        parameters.maxCasePrice,
                        parameters.minBottlePrice,
                        null,
                        parameters.offersOnly,
                        parameters.minRating,
                        parameters.merchantId,
                        parameters.wineTypeIds,
                        parameters.countryCodes,
                        parameters.grapeIds,
                        parameters.grapeFilter,
                        parameters.regionIds,
                        ApiProvider.getCountryCode(),
                        ApiProvider.getStateCode()).execute();

                if (cases.isSuccessful()) {
                    loadedCase = MixedCaseMapper.toMixedCase((MixedCases) cases.body);
                }
            } catch (IOException ex) {
            }
        }
        return loadedCase;
    }

    @Override
    public BandType getBandType() {
        return BandType.MERCHANDIZING_MIXED_CASE;
    }

    @Override
    public void loadItems(ResultCallback callback) {
        // The request parameters are fixed here: wine style id 47, a minimum bottle price of 0 and
        // a maximum case price of 1000.
        MerchandizingCampaign loadedCampaign = new MerchandizingCampaign();

        loadedCampaign.caseParameters = new CaseParameters();
        loadedCampaign.caseParameters.wineStyleId = 47L;
        loadedCampaign.caseParameters.minBottlePrice = 0.0f;
        loadedCampaign.caseParameters.maxCasePrice = 1000.0f;

        // For this value, the isEmpty check in bindViewHolder skips the background image load.
        loadedCampaign.cardBackgroundImage = "";
        // The fetch is synchronous, so loadItems blocks until the request ends. A null result
        // leaves the card's content unbound at bind time.
        loadedCampaign.loadedMixedCase = fetchMixedCase(loadedCampaign.caseParameters);

        // The callback receives the campaign in every case, even when no mixed case could be
        // loaded.
        callback.onResult(loadedCampaign);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MixedCaseViewHolder mixedCaseHolder = (MixedCaseViewHolder) holder;
        MerchandizingCampaign mixedCaseCampaign = (MerchandizingCampaign) getItem(position);
        // Holders are recycled, so the price, texts and shipping row are cleared first. Without
        // this, a previous item's values would stay visible when this campaign has no case.
        mixedCaseHolder.priceView.reset();
        mixedCaseHolder.whatsInCaseButton.setText(null);
        mixedCaseHolder.headingText.setText(null);
        mixedCaseHolder.subHeadingText.setText(null);
        mixedCaseHolder.shippingGroup.setVisibility(View.GONE);

        // When no case is loaded, none of the steps below run; only the tracking call at the end
        // still happens.
        if (mixedCaseCampaign.loadedMixedCase != null) {
            mixedCaseHolder.itemView.setVisibility(View.VISIBLE);

            // Each image loads only when its URL is non-empty. fit plus centerCrop scale the image
            // to the view's measured size and crop the overflow.
            if (!TextUtils.isEmpty(mixedCaseCampaign.cardBackgroundImage)) {
                RequestCreator backgroundRequest = Picasso.get()
                        .load(mixedCaseCampaign.cardBackgroundImage);
                backgroundRequest.fit();
                backgroundRequest.centerCrop();
                backgroundRequest.into(mixedCaseHolder.backgroundImage, null);
            }

            if (!TextUtils.isEmpty(mixedCaseCampaign.cardForegroundImage)) {
                RequestCreator foregroundRequest = Picasso.get()
                        .load(mixedCaseCampaign.cardForegroundImage);
                foregroundRequest.fit();
                foregroundRequest.centerCrop();
                foregroundRequest.into(mixedCaseHolder.foregroundImage, null);
            }

            // The total is rounded up to a whole unit, so 89.20 becomes 90.0. The currency is
            // taken from the first content item, so contents must hold at least one entry.
            mixedCaseHolder.priceView.setPrice((float) Math.ceil(mixedCaseCampaign.loadedMixedCase.totalPrice),
                    mixedCaseCampaign.loadedMixedCase.contents.get(0).item.price.currency);
            mixedCaseHolder.whatsInCaseButton.setText(mixedCaseCampaign.actionButton);
            mixedCaseHolder.headingText.setText(mixedCaseCampaign.headline);
            mixedCaseHolder.subHeadingText.setText(mixedCaseCampaign.subheader);
            mixedCaseHolder.bottlesView.setBottles(MixedCaseBinder.toBottles(mixedCaseCampaign.loadedMixedCase));

            // Passes the case background URL to PicassoHelper.fetch; no view in this card shows
            // that image.
            if (mixedCaseCampaign.caseBackgroundImage != null) {
                PicassoHelper.fetch(Uri.parse(mixedCaseCampaign.caseBackgroundImage));
            }

            // One listener instance serves both the button and the whole card, so either tap
            // reaches the same handler.
            MixedCaseClickListener clickListener = new MixedCaseClickListener(this, mixedCaseCampaign);
            mixedCaseHolder.whatsInCaseButton.setOnClickListener(clickListener);
            mixedCaseHolder.itemView.setOnClickListener(clickListener);

            if (mixedCaseCampaign.loadedMixedCase.qualifyFreeShipping) {
                // Country code "us" selects the shipping_included text. Any other code, null
                // included, selects free_shipping.
                mixedCaseHolder.shippingText.setText("us".equals(ApiProvider.getCountryCode()) ? R.string.shipping_included : R.string.free_shipping);
                mixedCaseHolder.shippingGroup.setVisibility(View.VISIBLE);
            }
        }

        // This line runs whether or not a case was bound, so every campaign item needs a non-null
        // config.
        trackEvent(getSource(), "Id", mixedCaseCampaign.config.campaignId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // Inflates the mixed-case layout; view lookups happen once, in the holder constructor.
        return new MixedCaseViewHolder(inflate(R.layout.market_merchandizing_mixed_case, viewGroup));
    }

    @Override
    public String getBandName() {
        return "Merchandizing mixed case";
    }

    /**
     * Caches the subviews of the mixed-case layout so that each bind avoids repeated findViewById
     * calls.
     */
    public static class MixedCaseViewHolder extends RecyclerView.ViewHolder {

        public final Button whatsInCaseButton;
        public final TextView headingText;
        public final TextView subHeadingText;
        public final MixedCaseBottlesView bottlesView;
        public final ImageView backgroundImage;
        public final ImageView foregroundImage;
        public final FancyPriceView priceView;
        public final TextView shippingText;
        public final Group shippingGroup;

        public MixedCaseViewHolder(View itemView) {
            super(itemView);

            whatsInCaseButton = itemView.findViewById(R.id.whats_in_the_case);
            headingText = itemView.findViewById(R.id.heading);
            subHeadingText = itemView.findViewById(R.id.sub_heading);
            backgroundImage = itemView.findViewById(R.id.background);
            foregroundImage = itemView.findViewById(R.id.foreground);
            bottlesView = itemView.findViewById(R.id.mixed_case_view);
            priceView = itemView.findViewById(R.id.price);
            shippingText = itemView.findViewById(R.id.shipping_included_text);
            shippingGroup = itemView.findViewById(R.id.shipping_included_group);
        }
    }
}
