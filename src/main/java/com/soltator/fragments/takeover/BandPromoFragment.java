/*
 * Takeover screen promoting a band, showing the banner's blurred top image and its markdown title
 * and message. onCreateView reads the takeover and server banners from the arguments. It closes
 * the host activity when the takeover banner or its band is missing, and otherwise wires the
 * buttons through the base class. performAction opens the main activity with the band attached and
 * relies on the band field set in onCreateView.
 */
package com.soltator.fragments.takeover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.models.Band;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;

import app.util2.ChapterContentHelper;

import soltator.web.app.R;

public class BandPromoFragment extends BaseFragment {
    public Band band;
    public static final int FAKE_INDEX = 0;

    @Override
    public BannerType getBannerType() {
        return BannerType.BAND_PROMO;
    }

    @Override
    public void performAction() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // The band travels as an intent extra under the key "takeover band". The takeover activity
        // then closes after its transition.
        intent.putExtra("takeover band", band);
        startActivity(intent);
        getActivity().supportFinishAfterTransition();
    }

    @Override
    public String getActionLabel() {
        return "Open Market";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_band_promo, container, false);
        ImageView topImage = view.findViewById(R.id.top_image);
        TextView headerMessage = view.findViewById(R.id.header_message);
        TextView message = view.findViewById(R.id.message);

        // Both values come from the fragment arguments, so getArguments() must be non-null. The
        // server banner may be null; in that case the skip button only closes the activity.
        TakeoverBanner takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        Banner serverBanner = (Banner) getArguments().getSerializable("server_banner");
        // Return if there is no data from the backend
        if (takeoverBanner == null) {
            getActivity().supportFinishAfterTransition();
            // Returning the inflated but unfilled view keeps onCreateView's contract while the
            // activity is closing.
            return view;
        }

        band = takeoverBanner.band;
        if (band == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        // Buttons are wired only after the band is known to be non-null, so performAction, reached
        // through them, always has a band to send.
        setupButtons(view, takeoverBanner, serverBanner);

        showBlurredImage(topImage, takeoverBanner.top_image_url);

        if (!TextUtils.isEmpty(takeoverBanner.title_message)) {
            ChapterContentHelper.setMarkdownText(headerMessage, takeoverBanner.title_message);
        }

        if (!TextUtils.isEmpty(takeoverBanner.message)) {
            ChapterContentHelper.setMarkdownText(message, takeoverBanner.message);
        }

        return view;
    }
}
