/*
 * Shows a single greeting header row with the user's first name, an optional logo and two action
 * buttons. The greeting text and button handlers are set once in createViewHolder from stored
 * preferences, so an existing holder does not pick up a later change to the first name. bindHeader
 * only decides whether the logo or the wave image is shown.
 */
package app.feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.views.PicassoHelper;

import sections.BinderHost;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class HeaderAdapter extends FeedAdapter {
    public static final int VIEW_TYPE_HEADER = 0;

    public HeaderAdapter(BinderHost binderHost, FragmentActivity activity) {
        super(binderHost, activity);
    }

    @Override
    public HeaderViewHolder createViewHolder(ViewGroup parent) {
        final View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_header, parent, false);
        final HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerView);
        // When no first-name preference is stored, the empty default is used, so the greeting is
        // still formatted, just without a name.
        headerViewHolder.welcomeText.setText(parent.getContext().getString(R.string.welcome_x, CoreApplication.instance.getPreferences().getString("pref_key_first_name", "")));
        headerViewHolder.postPhotoButton.setOnClickListener(new com.stripe.android.paymentsheet.j_2(this, 22));
        headerViewHolder.rateWineButton.setOnClickListener(new com.stripe.android.paymentsheet.o_2(this, 28));
        return headerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both bind paths cast to HeaderViewHolder and ignore the position, so every bind of this
        // row draws the same content.
        bindHeader((HeaderViewHolder) viewHolder);
    }

    @Override
    public void s(FeedViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder);
    }

    @Override
    public FeedViewHolder createViewHolderFromView(ViewGroup parent, View view) {
        return null;
    }

    public void bindHeader(HeaderViewHolder holder) {
        // Both images are hidden before the choice, so exactly one ends up visible, even on a
        // recycled holder.
        holder.logoImage.setVisibility(View.INVISIBLE);
        holder.waveImage.setVisibility(View.INVISIBLE);

        String url = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
        // A null or empty logo URL falls through to the wave image. Otherwise Picasso fits the
        // image with a center crop and then applies the profile transformation and then the
        // bordered one, in the order they were added.
        if (!TextUtils.isEmpty(url)) {
            RequestCreator request = Picasso.get().load(url);
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            request.into(holder.logoImage, null);
            holder.logoImage.setVisibility(View.VISIBLE);
        } else {
            holder.waveImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the header's views once; bindHeader toggles the logo and wave images against each
     * other.
     */
    public static class HeaderViewHolder extends FeedViewHolder {
        public final ImageView logoImage;
        public final ImageView waveImage;
        public final TextView welcomeText;
        public final View postPhotoButton;
        public final View rateWineButton;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.user_image);
            waveImage = itemView.findViewById(R.id.wave);
            welcomeText = itemView.findViewById(R.id.welcome_back_user);
            postPhotoButton = itemView.findViewById(R.id.post_photo);
            rateWineButton = itemView.findViewById(R.id.rate_a_wine);
        }
    }
}
