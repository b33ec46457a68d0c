/*
 * Shows one pill for each SocialNetwork2 constant, in declaration order, and styles the pill that
 * matches the selected field as chosen. The click listener is attached once per holder when it is
 * created. Binding sets the title and then calls applyStyle, which picks icon, background and text
 * color from the enum depending on selection.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.listeners.SocialPillListener;

import soltator.web.app.R;

public class SocialPillAdapter extends RecyclerView.Adapter {

    public final SocialPillListener listener;
    /**
     * Null means no pill is selected, so every pill uses its unselected style.
     */
    public SocialNetwork2 selected;

    public SocialPillAdapter(SocialPillListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_network_pill_item, parent, false);
        PillViewHolder viewHolder = new PillViewHolder(v);
        // One click listener per holder, built from this adapter, the holder and the value 7.
        viewHolder.label.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, viewHolder, 7));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PillViewHolder viewHolder = (PillViewHolder) holder;
        // Position maps straight to enum ordinal, so the order of the constants is the order on
        // screen.
        SocialNetwork2 network = SocialNetwork2.values()[position];
        viewHolder.label.setText(viewHolder.itemView.getResources().getText(network.titleRes));
        applyStyle(viewHolder, network);
    }

    public final void applyStyle(PillViewHolder viewHolder, SocialNetwork2 network) {
        Context context = viewHolder.itemView.getContext();

        int drawableResourceId;
        int background;
        int color;

        // The selected pill takes the network's selected icon, selected background and own text
        // color. Every other pill takes its normal icon and background with smoke_light text.
        if (network.equals(selected)) {
            drawableResourceId = network.selectedIconRes;
            background = network.selectedBackgroundRes;
            color = network.colorRes;
        } else {
            drawableResourceId = network.iconRes;
            background = network.backgroundRes;
            color = R.color.smoke_light;
        }

        viewHolder.label.setBackgroundResource(background);
        viewHolder.label.setTextColor(ContextCompat.getColor(context, color));
        Drawable d = AppCompatResources.getDrawable(context, drawableResourceId);
        // setCompoundDrawables draws using the drawable's current bounds. Without setting them to
        // the intrinsic size, the icon would have no size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        viewHolder.label.setCompoundDrawables(d, null, null, null);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at the number of networks, three, whatever data the screen has.
        return SocialNetwork2.values().length;
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class PillViewHolder extends RecyclerView.ViewHolder {

        public final TextView label;

        public PillViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.social_network);
        }

    }

    /**
     * Each network carries its title, its normal and selected icons and backgrounds, and the text
     * color used when selected. GOOGLE uses the same icon for both states.
     */
    public enum SocialNetwork2 {
        FACEBOOK(R.string.facebook_friends, R.drawable.icon_facebook_fill_16pt, R.drawable.icon_facebook_fill_selected_16pt, R.drawable.social_pill_item_facebook_background, R.drawable.social_pill_filter_item_facebook_selected_background, R.color.glass_bright),
        GOOGLE(R.string.gmail_contacts, R.drawable.ic_gmail_16pt, R.drawable.ic_gmail_16pt, R.drawable.social_pill_item_google_background, R.drawable.social_pill_filter_item_google_selected_background, R.color.smoke_light),
        TWITTER(R.string.twitter_friends, R.drawable.icon_twitter_fill_16pt, R.drawable.icon_twitter_fill_selected_16pt, R.drawable.social_pill_item_twitter_background, R.drawable.social_pill_filter_item_twitter_selected_background, R.color.glass_bright);

        public final int titleRes;
        public final int iconRes;
        public final int selectedIconRes;
        public final int backgroundRes;
        public final int selectedBackgroundRes;
        public final int colorRes;

        SocialNetwork2(int titleRes, int iconRes, int selectedIconRes, int backgroundRes, int selectedBackgroundRes, int colorRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
            this.backgroundRes = backgroundRes;
            this.selectedBackgroundRes = selectedBackgroundRes;
            this.colorRes = colorRes;
        }

    }

}
