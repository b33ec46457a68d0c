/*
 * Reads the takeover setup and the server banner from the intent and closes at once when the setup
 * or its type is missing. On first creation it picks a page fragment from the type and hands both
 * objects on under the same argument keys. On recreation the fragment manager restores the page,
 * so nothing new is added.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.soltator.fragments.takeover.BandPromoFragment;
import com.soltator.fragments.takeover.DealSubscribeFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.models.TakeoverBanner;

import soltator.web.app.R;

/**
 * Full-screen takeover shown over the main screen: the takeover page that fits the banner's type
 * (survey, wine promotion, deal subscription, band promotion), given the takeover setup
 * ("takeover_banner") and the server banner ("server_banner"). The page closes the screen.
 */
public class TakeoverActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeover);

        TakeoverBanner takeoverBanner = (TakeoverBanner) getIntent().getSerializableExtra("takeover_banner");
        Banner serverBanner = (Banner) getIntent().getSerializableExtra("server_banner");
        // The missing-setup check runs before the saved-state check, so a bad intent closes the
        // screen on recreation too.
        if (takeoverBanner == null || takeoverBanner.type == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            return;
        }

        Fragment page;
        switch (takeoverBanner.type) {
            case SURVEY:
                page = new SurveyFragment();
                break;
            case WINE_PROMO:
                page = new WinePromoFragment();
                break;
            case DEAL_SUBSCRIBE:
                page = new DealSubscribeFragment();
                break;
            case BAND_PROMO:
            // BAND_PROMO and any type not listed above both get the band promotion page.
            default:
                page = new BandPromoFragment();
                break;
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("takeover_banner", takeoverBanner);
        // serverBanner is passed on even when it is null; only the takeover setup is required.
        arguments.putSerializable("server_banner", serverBanner);
        page.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.takeover_container, page)
                .commit();
    }
}
