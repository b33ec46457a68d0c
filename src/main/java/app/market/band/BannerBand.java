/*
 * A banner band's rows come from createViewHolder, which inflates market_band_banner into a
 * BannerViewHolder; show then fills each part and hides those given as null. openLink sends a
 * campaign link into the app when RedirectActivity has a target for it, opens http and https links
 * in the browser, and does nothing for empty links or other schemes.
 */
package app.market.band;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.squareup.picasso.Picasso;

import app.ui.lists.BaseBannerBand;
import com.soltator.activities.RedirectActivity;
import nq.MarketContext;

/**
 * A market band shown as a banner (market_band_banner): an optional image, a title, a message
 * and an optional action button.
 */
public abstract class BannerBand<T> extends BaseBannerBand<T, BannerBand.BannerViewHolder> {

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView message;
        public final Button action;

        public BannerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.banner_image);
            title = itemView.findViewById(R.id.banner_title);
            message = itemView.findViewById(R.id.banner_message);
            action = itemView.findViewById(R.id.banner_action);
        }

        /** Fills the banner; null parts are hidden. */
        public void show(String imageUrl, CharSequence titleText, CharSequence messageText, CharSequence actionText,
                         View.OnClickListener onAction) {
            // An empty URL is treated like a missing one, so Picasso is only asked to load a
            // non-empty address.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                image.setVisibility(View.VISIBLE);
                Picasso.get().load(imageUrl).into(image);
            } else {
                image.setVisibility(View.GONE);
            }
            title.setText(titleText);
            // Only null hides the title, message or button; an empty string leaves the view
            // visible with no text.
            title.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
            message.setText(messageText);
            message.setVisibility(messageText == null ? View.GONE : View.VISIBLE);
            action.setText(actionText);
            action.setVisibility(actionText == null ? View.GONE : View.VISIBLE);
            // The same listener goes on the button and on the whole row, so a tap anywhere on the
            // banner runs the action.
            action.setOnClickListener(onAction);
            itemView.setOnClickListener(onAction);
        }
    }

    public BannerBand(MarketContext context) {
        super(context);
    }

    /**
     * Opens a campaign link: app links go to the screen that shows them, web links to the
     * browser.
     */
    public static void openLink(Activity activity, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        // Links that RedirectActivity recognises are passed to it as the intent's data, and it
        // picks the screen.
        if (RedirectActivity.targetFor(uri) != null) {
            Intent intent = new Intent(activity, RedirectActivity.class);
            intent.setData(uri);
            activity.startActivity(intent);
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    public BannerViewHolder createViewHolder(ViewGroup parent) {
        return new BannerViewHolder(inflate(R.layout.market_band_banner, parent));
    }
}
