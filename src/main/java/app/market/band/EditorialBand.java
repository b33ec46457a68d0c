/*
 * Shows editorial articles as banner rows in the market list. loadItems lazily creates one shared
 * EditorialLoader and asks it for articles through a CallbackAdapter wrapping the caller's
 * callback. bindViewHolder fills each row from a MerchandizingCampaign. It wires taps on the row
 * and its button to openArticle, which starts the article screen with a shared-image transition
 * and records an analytics event.
 */
package app.market.band;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.Util;

import java.io.IOException;
import java.util.ArrayList;

import app.callbacks3.CallbackAdapter;
import app.callbacks.ResultCallback;
import bands.BandType;
import eo.EditorialLoader;
import app.util2.MarkdownUtil;
import nq.MarketContext;
import app.ui.lists.BaseBannerBand;
import analytics.Analytics;

public class EditorialBand extends BaseBannerBand {
    /**
     * Used for the package name, to start the article screen, and as the origin of the scene
     * transition.
     */
    public final FragmentActivity activity;

    public EditorialBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.EDITORIAL_ARTICLE;
    }

    @Override
    public synchronized void loadItems(final ResultCallback callback) throws IOException {
        EditorialLoader loader;
        synchronized (EditorialLoader.class) {
            if (EditorialLoader.instance == null) {
                EditorialLoader.instance = new EditorialLoader();
            }
            loader = EditorialLoader.instance;
        }
        // The articles are handed to the callback unchanged, one row each.
        loader.request(new CallbackAdapter(callback, 0));
    }

    /**
     * The article screen is addressed by class name and receives the campaign under the
     * "merchandizing campaign" extra, so the receiver must read that exact key. The transition
     * reuses imageView's transition name, so the target view needs the same name for the
     * shared-element animation.
     */
    public final void openArticle(MerchandizingCampaign editorial, ImageView imageView) {
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "com.soltator.activities.EditorialArticleActivity");
        intent.putExtra("merchandizing campaign", editorial);
        ActivityOptionsCompat transition = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, ViewCompat.getTransitionName(imageView));
        activity.startActivity(intent, transition.toBundle());

        // Track stuff
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                "Band type", "Today-editorial",
                "Article ID", editorial.config.campaignId,
                "Action", "Open article");

    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EditorialViewHolder castHolder = ((EditorialViewHolder) holder);
        // Items from the loader must be MerchandizingCampaign objects, or this cast throws.
        final MerchandizingCampaign editorial = ((MerchandizingCampaign) getItem(position));

        ((ViewGroup.MarginLayoutParams) castHolder.itemView.getLayoutParams()).topMargin = Util.dpToPx(castHolder.itemView.getContext(), 24.0f);

        // -------------------------------------------------- //
        // - Register callbacks and asign values to views   - //
        // -------------------------------------------------- //
        castHolder.itemView.setOnClickListener(view -> openArticle(editorial, castHolder.topImage));

        // The row and the action button both open the same article, with topImage as the shared
        // element.
        castHolder.actionButton.setOnClickListener(view -> openArticle(editorial, castHolder.topImage));

        // Visibility is set in both branches because recycled holders may arrive with the header
        // already hidden.
        if (!TextUtils.isEmpty(editorial.headline)) {
            castHolder.header.setVisibility(View.VISIBLE);
            MarkdownUtil.setMarkdownText(castHolder.header, editorial.headline);
        } else castHolder.header.setVisibility(View.GONE);

        MarkdownUtil.setMarkdownText(castHolder.pitch, editorial.pitch);
        MarkdownUtil.setMarkdownText(castHolder.actionButton, editorial.actionButton);

        // The image load is skipped when the campaign has no mobile image URL.
        if (editorial.image != null && !TextUtils.isEmpty(editorial.image.mobile)) {
            com.squareup.picasso.Picasso.get().load(editorial.image.mobile).into(castHolder.topImage, null);
        }
        
        // Runs on every bind, so a row scrolled back into view is tracked again.
        trackEvent(getSource(), "Article ID", editorial.config.campaignId);
    }

    public static final int INITIAL_OFFSET = 0;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new EditorialViewHolder(inflate(R.layout.market_editorial_article, parent));
    }

    /**
     * Caches the row's four views once, so binding avoids repeated lookups.
     */
    public static class EditorialViewHolder extends RecyclerView.ViewHolder {
        public final ImageView topImage;
        public final TextView header;
        public final TextView pitch;
        public final TextView actionButton;

        public EditorialViewHolder(View itemView) {
            super(itemView);

            topImage = (ImageView) itemView.findViewById(R.id.top_image);
            header = (TextView) itemView.findViewById(R.id.header);
            pitch = (TextView) itemView.findViewById(R.id.pitch);
            actionButton = (TextView) itemView.findViewById(R.id.action_button);
        }
    }

    @Override
    public String getBandName() {
        return "Today-editorial";
    }
}
