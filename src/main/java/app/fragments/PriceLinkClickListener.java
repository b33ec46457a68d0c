/*
 * On click, sends the captured mixed-case item, its price id, image view and analytics data to the
 * fragment's trackMixedCaseClick. The clicked view itself plays no part.
 */
package app.fragments;

import android.view.View;
import android.widget.ImageView;

import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;

import analytics.Analytics;

@SuppressWarnings("unused")
public final class PriceLinkClickListener implements View.OnClickListener {
    public final MixedCaseFragment fragment;
    public final VintageBackend backend;
    public final MixedContent content;
    public final MixedCase mixedCase;
    public final ImageView imageView;
    public final String label;
    public final Analytics.AnalyticsEvent callback;
    public final ArrayList items;

    /**
     * Each argument is stored by reference without validation.
     */
    public PriceLinkClickListener(
            final MixedCaseFragment fragment,
            final VintageBackend backend,
            final MixedContent content,
            final MixedCase mixedCase,
            final ImageView imageView,
            final String label,
            final Analytics.AnalyticsEvent callback,
            final ArrayList items) {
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
    public void onClick(final View view) {
        // No explicit null check: a null fragment, content or content.item throws
        // NullPointerException here. The conditional yields null when the item has no price and
        // its id otherwise, and imageView is passed through.
        fragment.trackMixedCaseClick(backend, content.item.price != null ? content.item.price.id : null, mixedCase, imageView, label, callback, items);
    }
}
