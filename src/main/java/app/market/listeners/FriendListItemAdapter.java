/*
 * Binds one friend record to a row of a friends list, reusing the row's ViewHolder when the list
 * hands back a tagged view. getView first resets every changeable view, then fills in the name,
 * photo, featured badge, a ratings-and-followers line with singular or plural wording, the
 * new-friend badge, the follow buttons chosen from the friend's request and visibility state, and
 * a blocked marker read from shared preferences. The button listeners are built with this adapter
 * as their target. The allow button reaches OnClickDispatcher case 0, which asks for login before
 * acting on this friend.
 */
package app.market.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.stripe.android.paymentsheet.j_2;
import com.stripe.android.paymentsheet.p_2;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.views.BadgeView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.HashSet;
import java.util.Objects;

import app.common.util.AppHelpers;

import friends.FriendActionListener;

import app.ui.listeners.ClickActionHandler;

import app.listitems.ListItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import util.BlockedUsersHelper;
import app.util2.FacebookPermissions;
import app.util2.ImageUrls;

import soltator.web.app.R;

/**
 * Each instance wraps exactly one friend, so the list keeps one adapter per row instead of
 * indexing into a collection.
 */
public class FriendListItemAdapter implements ListItem {
    public final Context context;
    /**
     * Read on each bind for the blocked_users string set; it is not final, so a replacement is
     * picked up on the next getView.
     */
    public SharedPreferences preferences;
    public final LayoutInflater inflater;
    public final UsersFbFriends friend;
    public final FriendActionListener dataSource;
    public final int margin;

    public FriendListItemAdapter(Context context, SharedPreferences preferences, UsersFbFriends friend, FriendActionListener friendActionListener) {
        this.context = context;
        this.preferences = preferences;
        this.friend = friend;
        this.dataSource = friendActionListener;
        // getView inflates with this inflater, taken from the constructor's context, and ignores
        // the LayoutInflater passed in.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String tag = FacebookPermissions.TAG;
        // 10 dip converted to pixels once per item by ViewUtils.dipToPixelNew.
        this.margin = (int)ViewUtils.dipToPixelNew(context, 10.0F);
    }

    @Override public View getView(LayoutInflater layoutInflater, View view, ViewGroup viewGroup) {
        FriendListItemAdapter.ViewHolder viewHolder;
        // A recycled view without a tag is treated as new and inflated again, so only rows built
        // here, which set their tag, are reused.
        if (view != null && view.getTag() != null) {
            viewHolder = (FriendListItemAdapter.ViewHolder)view.getTag();
        } else {
            // attachToRoot is false because the list adds the row to viewGroup itself.
            view = this.inflater.inflate(R.layout.followers_item, viewGroup, false);
            viewHolder = new FriendListItemAdapter.ViewHolder();
            viewHolder.nameView = (TextView)view.findViewById(R.id.txtUserName);
            // The badge is attached to the name view and set up once per inflated row; its text
            // never changes, and each bind only shows or hides it.
            viewHolder.badge = new BadgeView(this.context, viewHolder.nameView);
            viewHolder.badge.setBadgeBackgroundColor(Color.parseColor("#FF001F"));
            // -1 is the ARGB int for opaque white.
            viewHolder.badge.setTextColor(-1);
            viewHolder.badge.setBadgePosition(2);
            viewHolder.badge.setText(this.context.getString(R.string.newTxt));
            viewHolder.ratingsView = (TextView)view.findViewById(R.id.txtScans);
            viewHolder.ignoreButton = (TextView)view.findViewById(R.id.txtIgnore);
            viewHolder.allowButton = (TextView)view.findViewById(R.id.txtAllow);
            viewHolder.followButton = (ToggleButton)view.findViewById(R.id.follow);
            viewHolder.followRequestButton = (ToggleButton)view.findViewById(R.id.follow_request);
            viewHolder.photoView = (ImageView)view.findViewById(R.id.imgUserPhoto);
            viewHolder.typeImageView = (ImageView)view.findViewById(R.id.userType_ImageView);
            viewHolder.leftLayout = (RelativeLayout)view.findViewById(R.id.leftlayout);
            viewHolder.blockedView = (TextView)view.findViewById(R.id.blocked);
            view.setTag(viewHolder);
        }

        final UsersFbFriends currentFriend = friend;
        viewHolder.leftLayout.setOnClickListener(new ClickActionHandler(this, 21));
        viewHolder.nameView.setText("");
        viewHolder.ratingsView.setText("");
        viewHolder.nameView.setText(currentFriend.getAlias());
        // Cancels any Picasso load still aimed at this recycled ImageView before the placeholder
        // is shown; otherwise a previous friend's photo could arrive late and overwrite this one.
        Picasso.get().cancelRequest(viewHolder.photoView);
        viewHolder.photoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        // With a null or empty icon URL only the placeholder is shown.
        if (!TextUtils.isEmpty(currentFriend.getIcon_url())) {
            String iconUrl = currentFriend.getIcon_url();
            RequestCreator request = Picasso.get().load(ImageUrls.resolve(iconUrl));
            request.fit();
            AppHelpers.applyUserPlaceholder(request);
            request.transform(PicassoHelper.profileImageTransformation);
            request.into(viewHolder.photoView, null);
        }

        // 8 is View.GONE and 0 is View.VISIBLE; the type image stays hidden unless the friend is
        // featured.
        viewHolder.typeImageView.setVisibility(8);
        if (currentFriend.getFeatured()) {
            viewHolder.typeImageView.setVisibility(0);
            viewHolder.typeImageView.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
        }

        int numOfRatings;
        // Any exception from the getter falls back to 0, so a count that cannot be read still
        // renders.
        try {
            numOfRatings = currentFriend.getWine_rating();
        } catch (Exception e) {
            numOfRatings = 0;
        }

        int numOfFollowers;
        try {
            numOfFollowers = currentFriend.getNo_of_followers();
        } catch (Exception e) {
            numOfFollowers = 0;
        }

        // Chooses one of four format strings: a count of 0 or above 1 takes the plural form and
        // exactly 1 the singular. For example, 1 rating and 5 followers select
        // wine_rating_followers. A negative count matches no branch and leaves the text empty from
        // the reset above.
        if ((numOfRatings > 1 || numOfRatings == 0) && (numOfFollowers > 1 || numOfFollowers == 0)) {
            viewHolder.ratingsView.setText(String.format(this.context.getString(R.string.wine_ratings_followers), numOfRatings, numOfFollowers));
        } else if (numOfRatings == 1 && (numOfFollowers > 1 || numOfFollowers == 0)) {
            viewHolder.ratingsView.setText(String.format(this.context.getString(R.string.wine_rating_followers), numOfRatings, numOfFollowers));
        } else if ((numOfRatings > 1 || numOfRatings == 0) && numOfFollowers == 1) {
            viewHolder.ratingsView.setText(String.format(this.context.getString(R.string.wine_ratings_follower), numOfRatings, numOfFollowers));
        } else if (numOfRatings == 1 && numOfFollowers == 1) {
            viewHolder.ratingsView.setText(String.format(this.context.getString(R.string.wine_rating_follower), numOfRatings, numOfFollowers));
        }

        // Hidden first so a recycled row does not keep the previous friend's badge; a null
        // new_friend flag counts as false.
        viewHolder.badge.hide();
        if (currentFriend.getNew_friend() != null && currentFriend.getNew_friend()) {
            viewHolder.badge.show();
        }

        // All four action buttons start hidden and get fresh listeners that capture this adapter.
        // The branch below then shows either ignore and allow, or exactly one of the two toggles.
        viewHolder.ignoreButton.setVisibility(8);
        viewHolder.allowButton.setVisibility(8);
        viewHolder.followButton.setVisibility(8);
        viewHolder.followRequestButton.setVisibility(8);
        viewHolder.ignoreButton.setOnClickListener(new j_2(this, 23));
        viewHolder.allowButton.setOnClickListener(new OnClickDispatcher(this, 0));
        viewHolder.followButton.setOnClickListener(new p_2(this, 28));
        viewHolder.followRequestButton.setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(this, 25));
        // A pending incoming follow request takes priority and shows only ignore and allow.
        // Otherwise a followed friend shows a checked follow button. With no pending or ignored
        // outgoing request, an authorized visibility shows an unchecked follow-request button and
        // any other visibility an unchecked follow button. A pending or ignored request shows a
        // checked follow-request button. Null Boolean flags count as false.
        if (currentFriend.getFollower_request_status() != null && currentFriend.getFollower_request_status()) {
            viewHolder.ignoreButton.setVisibility(0);
            viewHolder.allowButton.setVisibility(0);
        } else {
            viewHolder.ignoreButton.setVisibility(8);
            if (currentFriend.getIs_following() != null && currentFriend.getIs_following()) {
                viewHolder.followButton.setChecked(true);
                viewHolder.followButton.setVisibility(0);
            } else if (!RequestStatusType.pending.equals(currentFriend.getRequest_status()) && !RequestStatusType.ignored.equals(currentFriend.getRequest_status())) {
                if (UserVisibility.authorized.equals(currentFriend.getVisibility())) {
                    viewHolder.followRequestButton.setChecked(false);
                    viewHolder.followRequestButton.setVisibility(0);
                } else {
                    viewHolder.followButton.setChecked(false);
                    viewHolder.followButton.setVisibility(0);
                }
            } else {
                viewHolder.followRequestButton.setChecked(true);
                viewHolder.followRequestButton.setVisibility(0);
            }
        }

        TextView blockedView = viewHolder.blockedView;
        BlockedUsersHelper blockedUsersHelper = BlockedUsersHelper.getInstance();
        SharedPreferences sharedPreferences = preferences;
        Long friendSoltatorId = currentFriend.getFriend_soltatorId();
        Objects.requireNonNull(blockedUsersHelper);
        // Blocked ids are stored as strings in the blocked_users set, so the id is compared
        // through String.valueOf, and a null id becomes the text "null". The empty HashSet default
        // covers a missing key.
        boolean contains = sharedPreferences.getStringSet("blocked_users", new HashSet<>()).contains(String.valueOf(friendSoltatorId));
        blockedView.setVisibility(contains ? 0 : View.GONE);
        return view;
    }

    @Override public int getViewTypeCount() {
        return 0;
    }

    @Override public boolean isEnabled() {
        return true;
    }

    public static class ViewHolder {
        public BadgeView badge;
        public TextView blockedView;
        public TextView nameView;
        public TextView allowButton;
        public TextView ignoreButton;
        public ToggleButton followButton;
        public ToggleButton followRequestButton;
        public RelativeLayout leftLayout;
        public TextView ratingsView;
        public ImageView photoView;
        public ImageView typeImageView;
    }
}
