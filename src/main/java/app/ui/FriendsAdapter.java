/*
 * Binds a list of users into rows showing alias, rating count, avatar, a featured mark and a
 * follow button whose look follows the relationship with the signed-in user. Rows are recycled
 * through a ViewHolder kept in the view tag, so getView first resets every view it may change and
 * then applies the row's state. Clickable views carry their row position in a tag, which onClick
 * reads back to hand the chosen user to the listener; follow taps go through LoginGate. The
 * listener passed in must also be an AppCompatActivity.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;

import app.listeners2.ActionDispatcher;
import app.util2.LoginGate;
import collections.SizedCache;
import friends.FriendActionListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import imaging.ImageDefaults;

import soltator.web.app.R;

public class FriendsAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Application context of the listener activity, used for inflation, strings, colors and the
     * login gate.
     */
    public Context context;
    public static int requestCode;
    public LayoutInflater inflater;
    public SizedCache<Integer> cache = new SizedCache<>(10);
    public ArrayList<UserBackend> backends;
    /**
     * Ten density-independent pixels converted once to pixels, then reapplied as horizontal
     * padding on the follow button in each relationship branch.
     */
    public int padding;
    public FriendActionListener listener;

    public FriendsAdapter(FriendActionListener listener, ArrayList<UserBackend> backends) {
        this.backends = backends;
        this.listener = listener;

        // The cast requires the listener to be an AppCompatActivity; its application context is
        // stored, not the activity itself.
        inflater = (LayoutInflater) (context = ((AppCompatActivity) listener).getApplicationContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.padding = (int) ViewUtils.dipToPixelNew(context, 10);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so an id follows the slot rather than the user when the
        // list changes.
        return position;
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor directly; the adapter keeps no copy.
        return backends.size();
    }

    @Override
    public Object getItem(int position) {
        return backends.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a tag is treated as foreign and inflated fresh. Only newly inflated rows
        // get the leftLayout click listener, which stays attached on reuse.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.socialmedia_friends_item, parent, false);
            holder = new ViewHolder();
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.leftlayout);
            holder.userName = (TextView) convertView.findViewById(R.id.txtFUserName);
            holder.followButton = (Button) convertView.findViewById(R.id.btnFollow);
            holder.description = (TextView) convertView.findViewById(R.id.txtDiscription);
            holder.userPhoto = (ImageView) convertView.findViewById(R.id.imgUserPhoto);
            holder.featuredImage = (ImageView) convertView.findViewById(R.id.featured_ImageView);
            holder.followLayout = (LinearLayout) convertView.findViewById(R.id.followLayout);
            holder.leftLayout.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep the previous user's state, so the button, avatar and featured mark
        // are reset to the plain follow look before binding.
        holder.followButton.setEnabled(true);
        holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
        holder.followButton.setText(context.getString(R.string.follow));
        holder.followButton.setTextColor(context.getResources().getColor(R.color.cash));

        holder.userPhoto.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        holder.featuredImage.setVisibility(View.GONE);
        // Reattached on every bind because the follow-requested branch below clears it.
        holder.followLayout.setOnClickListener(this);
        UserBackend friend = backends.get(position);


        // Position tags let the shared onClick find the row's user. They must be refreshed on
        // every bind, since a recycled view may now show another row.
        holder.leftLayout.setTag(R.id.position, position);
        holder.followLayout.setTag(R.id.position, position);
        holder.followButton.setTag(R.id.position, position);

        holder.featuredImage.setVisibility(View.GONE);
        if (friend.getIs_featured()) {
            holder.featuredImage.setVisibility(View.VISIBLE);
        }

        holder.userName.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        holder.description.setGravity(Gravity.LEFT | Gravity.TOP);

        holder.userName.setText(friend.getAlias());
        holder.description.setText("");
        holder.description.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));

        UserStatistics userStatistics = friend.statistics;
        // Exactly one rating uses the singular string. Any other count uses the plural one, as do
        // missing statistics, which are shown as 0; so 0 and 5 both take the plural form.
        if (userStatistics != null && userStatistics.getRatings_count() == 1) {
            holder.description.setText(String.format(context.getString(R.string.wine_rating), friend.statistics.getRatings_count()));
        } else {
            holder.description.setText(
                    String.format(context.getString(R.string.wine_ratings), userStatistics != null ? friend.statistics.getRatings_count() : 0)
            );
        }
        Uri url;
        WineImageBackend image = friend.image;
        ImageVariations variations;
        // The small square variant is the avatar source; without an image or its variations the
        // URI handed to Picasso is null.
        if (image != null && (variations = image.variations) != null)
        {
            url = variations.small_square;
        }
        else
        {
            url = null;
        }
        RequestCreator request = Picasso.get().load(url);
        request.fit();
        ImageDefaults.apply(request);
        Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
        request.transform(profileImageTransformation);
        // The request is fitted to the view, given the shared defaults and the profile
        // transformation, then loaded into the avatar with no callback.
        request.into(holder.userPhoto, null);

        // Relationship styling runs only when visibility is known, and then the relationship
        // object must be non-null. Following is checked first, then a pending request, then a
        // private profile; otherwise the follow look from the reset is restated.
        if (friend.getVisibility() != null)
        {
            if (friend.relationship.getIs_followed_by_me())
            {

                holder.followButton.setText(context.getString(R.string.following));
                holder.followButton.setTextColor(context.getResources().getColor(R.color.glass_bright));
                holder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                holder.followButton.setPadding(padding, 0, padding, 0);
            }
            else if (friend.relationship.getFollow_requested())
            {
                // While a request is pending, taps on the button and its layout do nothing; the
                // layout's listener comes back at the next bind.
                holder.followButton.setOnClickListener(null);
                holder.followLayout.setOnClickListener(null);
                holder.followButton.setText(context.getString(R.string.requested_with_ellipsis));
                holder.followButton.setBackgroundResource(0);
                holder.followButton.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));
                holder.followButton.setPadding(padding, 0, padding, 0);


                // A private profile shows a notice in place of the rating count, overwriting the
                // text set above.
                if (friend.getVisibility() == UserVisibility.authorized) {
                    holder.description.setTextColor(context.getResources().getColor(R.color.cash));
                    holder.description.setText(context.getResources().getString(R.string.private_profile));
                }
            }
            else if (friend.getVisibility() == UserVisibility.authorized)
            {
                // A private profile that is neither followed nor requested offers a request
                // instead of a follow.
                holder.followButton.setText(context.getString(R.string.request));
                holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                holder.followButton.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));
                holder.followButton.setPadding(padding, 0, padding, 0);
                holder.description.setTextColor(context.getResources().getColor(R.color.cash));
                holder.description.setText(context.getResources().getString(R.string.private_profile));
            }
            else
            {
                holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                holder.followButton.setText(context.getString(R.string.follow));
                holder.followButton.setTextColor(context.getResources().getColor(R.color.cash));
                holder.followButton.setPadding(padding, 0, padding, 0);
            }
        }
        holder.followButton.setEnabled(true);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        UserBackend friend = null;
        switch (v.getId()) {
            case R.id.followLayout:
            case R.id.btnFollow:
                // Both follow targets require a signed-in user; the action is wrapped in an
                // ActionDispatcher built with kind 3 and the tapped view.
                LoginGate.requireLogin(context, new ActionDispatcher(this, v, 3));
                break;
            case R.id.leftlayout:
                // Relies on the position tag set in getView; an untagged view would throw when
                // null is unboxed.
                int position = (int) v.getTag(R.id.position);
                friend = backends.get(position);
                listener.onFriendSelected(friend);
                break;
        }
    }



    /**
     * Caches a row's child views; it is stored as the row's tag and read back on reuse.
     */
    public static class ViewHolder {
        public TextView userName;
        public Button followButton;
        public TextView description;
        public ImageView userPhoto;
        public ImageView featuredImage;
        public LinearLayout followLayout;
        public RelativeLayout leftLayout;

    }
}
