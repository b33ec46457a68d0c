/*
 * On click, forwards a mixed-case item's captured data and price id to the fragment's
 * trackMixedCaseClick, leaving the image view empty. Nothing is read from the clicked view itself.
 */
package app.fragments;

import android.view.View;

import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;

import analytics.Analytics;

public final class PriceIdClickListener implements View.OnClickListener {
    public final MixedCaseFragment fragment;
    public final VintageBackend backend;
    public final MixedContent content;
    public final MixedCase mixedCase;
    public final String label;
    public final Analytics.AnalyticsEvent callback;
    public final ArrayList items;

    /**
     * Stores each argument by reference; no argument is validated here, so a bad one surfaces only
     * when clicked.
     */
    public PriceIdClickListener(final MixedCaseFragment fragment, final VintageBackend backend, final MixedContent content, final MixedCase mixedCase, final String label, final Analytics.AnalyticsEvent callback, final ArrayList items) {
        this.fragment = fragment;
        this.backend = backend;
        this.content = content;
        this.mixedCase = mixedCase;
        this.label = label;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void onClick(final View view) {
        final MixedCaseFragment fragment = this.fragment;
        final VintageBackend backend = this.backend;
        final MixedContent content = this.content;
        final MixedCase mixedCase = this.mixedCase;
        final String label = this.label;
        final Analytics.AnalyticsEvent callback = this.callback;
        final ArrayList items = this.items;
        final SimpleDateFormat dateFormat = MixedCaseFragment.dateFormat;
        // Throws at once if the fragment is null. content and content.item are dereferenced
        // without checks, so either being null throws, and null goes in the image view slot
        // because this listener has no image to pass.
        Objects.requireNonNull(fragment);
        // Falls back to a null id when content.item.price is missing.
        fragment.trackMixedCaseClick(backend, content.item.price != null ? content.item.price.id : null, mixedCase, null, label, callback, items);
    }
}
