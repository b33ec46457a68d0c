/*
 * On click, reports a mixed-case item, its price id and the captured image view to the fragment's
 * trackMixedCaseClick. All data comes from construction; the clicked view is not used.
 */
package app.fragments;

import android.view.View;
import android.widget.ImageView;

import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;

import analytics.Analytics;

public final class PriceLinkBackendClickListener implements View.OnClickListener {
    public final MixedCaseFragment fragment;
    public final VintageBackend backend;
    public final MixedContent content;
    public final MixedCase mixedCase;
    public final ImageView imageView;
    public final String label;
    public final Analytics.AnalyticsEvent callback;
    public final ArrayList items;

    /**
     * References are kept as given, including items, so later changes to that list are seen by the
     * click.
     */
    public PriceLinkBackendClickListener(final MixedCaseFragment fragment, final VintageBackend backend, final MixedContent content, final MixedCase mixedCase, final ImageView imageView, final String label, final Analytics.AnalyticsEvent callback, final ArrayList items) {
        this.fragment = fragment;
        this.backend = backend;
        this.content = content;
        this.mixedCase = mixedCase;
        this.imageView = imageView;
        this.label = label;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void onClick(final View view) {
        MixedCaseFragment fragment = this.fragment;
        VintageBackend backend = this.backend;
        MixedContent content = this.content;
        MixedCase mixedCase = this.mixedCase;
        ImageView imageView = this.imageView;
        String label = this.label;
        Analytics.AnalyticsEvent callback = this.callback;
        ArrayList items = this.items;
        SimpleDateFormat dateFormat = MixedCaseFragment.dateFormat;
        // Throws NullPointerException at once if no fragment was captured; content and
        // content.item are dereferenced unchecked.
        Objects.requireNonNull(fragment);
        // Stays null when the item has no price, so trackMixedCaseClick receives null instead of
        // an id; with a price, Long.valueOf boxes its id, so an id of 42 arrives as Long 42.
        Long l = null;
        if (content.item.price != null) {
            l = Long.valueOf(content.item.price.id);
        }
        // Unlike the PriceId listeners, passes imageView through rather than null.
        fragment.trackMixedCaseClick(backend, l, mixedCase, imageView, label, callback, items);
    }
}
