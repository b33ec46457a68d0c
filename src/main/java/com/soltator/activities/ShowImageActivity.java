/*
 * Full-screen image viewer built in code rather than from a layout. onCreate creates a black
 * ImageView that fills the screen and gives it the shared-element transition name the opener must
 * use. It keeps the "args" extra when that is a ShowImageArgs and loads "image_url" with Picasso;
 * a tap plays the return transition. ShowImageArgs and NavigationData are Serializable holders of
 * wine page state passed between screens.
 */
package com.soltator.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

import app.util2.ScreenSource;

/**
 * Shows an image (a wine's label or photo, a logo) full screen, as the shared element
 * "EXTRA_IMAGE" of the screen that opened it (ViewUtils.startShowImageActivity); a tap closes it.
 */
public class ShowImageActivity extends AppCompatActivity {
    public ImageView imageView;
    /** What the opening wine page passed along (may be null). */
    public ShowImageArgs args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must equal the transition name on the opening screen's view, or no shared-element
        // animation runs in either direction.
        ViewCompat.setTransitionName(imageView, "EXTRA_IMAGE");
        setContentView(imageView);
        Serializable extra = getIntent().getSerializableExtra("args");
        // A missing extra, or one of another type, leaves args null; the instanceof check also
        // prevents a ClassCastException.
        if (extra instanceof ShowImageArgs) {
            args = (ShowImageArgs) extra;
        }
        String url = getIntent().getStringExtra("image_url");
        // With no URL the screen stays black. Picasso loads the image asynchronously and sets it
        // when it arrives.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).into(imageView);
        }
        // Closes through supportFinishAfterTransition, so the image animates back to the opener's
        // view where a shared-element transition is in use.
        imageView.setOnClickListener(v -> supportFinishAfterTransition());
    }

    /** The wine page's state handed to the image screen (ActivityClickListener). */
    public static class ShowImageArgs implements Serializable {
        public final PriceAvailabilityBackend priceAvailability;
        public final Long vintageId;
        public final Long userVintageLocalId;
        public final CheckoutPriceBackend checkoutPrice;
        public final Long labelScanId;
        public final Long labelScanLocalId;
        public final String userImageUri;
        public final Long reviewLocalId;
        public final ScreenSource source;
        /** Not kept across processes. */
        public final transient Bundle imageOptions;

        /**
         * Every field is final and set only here; the Long ids may be null. Bundle does not
         * implement Serializable, so the transient imageOptions is skipped when serializing and
         * reads back null.
         */
        public ShowImageArgs(PriceAvailabilityBackend priceAvailability, Long vintageId, Long userVintageLocalId,
                             CheckoutPriceBackend checkoutPrice, Long labelScanId, Long labelScanLocalId,
                             String userImageUri, Long reviewLocalId, ScreenSource source, Bundle imageOptions) {
            this.priceAvailability = priceAvailability;
            this.vintageId = vintageId;
            this.userVintageLocalId = userVintageLocalId;
            this.checkoutPrice = checkoutPrice;
            this.labelScanId = labelScanId;
            this.labelScanLocalId = labelScanLocalId;
            this.userImageUri = userImageUri;
            this.reviewLocalId = reviewLocalId;
            this.source = source;
            this.imageOptions = imageOptions;
        }
    }

    /** What a vintage's page was opened with: vintage, prices, merchant and source (VintageBaseFragment). */
    public static class NavigationData implements Serializable {
        public PriceAvailabilityBackend priceAvailability;
        /**
         * A primitive, so an unset vintage id reads 0, while the other fields default to null.
         */
        public long vintageId;
        public CheckoutPriceBackend checkoutPrice;
        public Long merchantId;
        public ScreenSource screenSource;
        public String sourceString;
        public String userLabel;
    }
}
