/*
 * Renders the comments on one activity item as RecyclerView rows, one row per entry in comments,
 * matched by position. Binding goes through s(CommentViewHolder, int), which fills in the author,
 * text, date and avatar and wires the tap handlers. It then resets every optional control and
 * turns back on only the ones this viewer may use. A comment by someone else gets reply and copy
 * buttons, swipe and a long-press popup; whether delete or report is offered depends on who owns
 * the activity item and on the reporting flag read at construction. The viewer's own comments get
 * an edit link instead.
 */
package app.feed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import analytics.Analytics;
import app.tweets.ClickHandler;
import sections.BinderHost;
import app.listeners.ActionClickListener2;
import app.listeners.ActionClickListener3;
import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import app.util2.MentionHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class CommentAdapter extends FeedAdapter {

    public static final int VIEW_TYPE_COMMENT = 0;

    public ActivityItem activityItem;
    public CommentListener listener;

    public List<Long> likedUserIds = new ArrayList<>();
    /**
     * The backing data: getItemCount reports its size, so each element is one row and a row's
     * position indexes straight into it.
     */
    public List<CommentBasic> comments = new ArrayList<>();
    /**
     * Read once, when the adapter is built; only the value 1 turns on the report option, so a
     * later flag change needs a new adapter.
     */
    public long ugcReportingEnabled = EngagementCardRepository.getInstance().getLong(FeatureFlag.ugc_reporting);

    public CommentAdapter(BinderHost binderHost, FragmentActivity activity, ActivityItem activityItem, CommentListener listener) {
        super(binderHost, activity);
        this.activityItem = activityItem;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder createViewHolder(ViewGroup parent) {
        final View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_comment, parent, false);
        return new CommentViewHolder(commentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both bind entry points cast to CommentViewHolder and run the same body, so a holder of
        // any other type fails with ClassCastException.
        s((CommentViewHolder) viewHolder, position);
    }

    @Override
    public void s(FeedViewHolder holder, int position) {
        s((CommentViewHolder) holder, position);
    }

    @Override
    public FeedViewHolder createViewHolderFromView(ViewGroup parent, View view) {
        return null;
    }

    public void s(CommentViewHolder holder, final int position) {

        final CommentBasic comment = comments.get(position);
        // An id of zero or below never counts as the owner, even when the app user id equals it;
        // for example, a user id of 0 with an app user id of 0 still gives false.
        final boolean currentUserIsOwner = comment.user.getId() > 0 && comment.user.getId() == CoreApplication.getAppUserId();

        if (currentUserIsOwner) {
            holder.userNameAndRatings.setText(activity.getString(R.string.you_big_name));
            holder.editCommentText.setVisibility(View.VISIBLE);
            holder.editCommentText.setOnClickListener(new com.stripe.android.view.s_2(this, comment, 10));
        } else {
            holder.userNameAndRatings.setText(String.format(activity.getString(R.string.user_name), comment.user.getAlias()));
            holder.editCommentText.setVisibility(View.GONE);
        }

        // For the owner the listeners are cleared, not just left alone, because a recycled holder
        // may still carry the profile taps set for another user's comment.
        if (!currentUserIsOwner) {
            holder.userImage.setOnClickListener(new ActionClickListener3(this, comment, 13));
            holder.userNameAndRatings.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, comment, 21));
        } else {
            holder.userImage.setOnClickListener(null);
            holder.userNameAndRatings.setOnClickListener(null);
        }

        String text = comment.text;

        // TextUtils.isEmpty covers both null and empty text and hides the body view in either
        // case; the mention helper is given the view rather than the string, so it has to run
        // after setText.
        if (!TextUtils.isEmpty(text)) {
            holder.commentText.setText(text);
            MentionHelper.getInstance().setMentionText(holder.commentText, true);
            holder.commentText.setVisibility(View.VISIBLE);
        } else {
            holder.commentText.setVisibility(View.GONE);
        }
        // A NumberFormatException from the time formatter is logged and swallowed, so one bad
        // timestamp does not stop the rest of the bind.
        try {
            Objects.toString(comment.created_at);
            holder.dateTimeText.setText(com.soltator.views.TextUtils.getTime(comment.created_at, CoreApplication.locale, activity));
            holder.dateTimeText.setVisibility(View.VISIBLE);
        } catch (NumberFormatException nfe) {
            Log.e("f", "Exception: ", nfe);
        }
        // The badge is hidden first so that a recycled row from a featured author does not keep
        // it; only featured authors turn it back on.
        holder.userTypeIcon.setVisibility(View.GONE);
        if (comment.user.getIs_featured()) {
            holder.userTypeIcon.setVisibility(View.VISIBLE);
            holder.userTypeIcon.setBackgroundResource(R.drawable.badge_small_featured);
        }

        // Each link of the chain is checked for null, and any missing piece means no avatar URL,
        // which leads to the placeholder branch below.
        Uri userImage = comment.user != null && comment.user.image != null && comment.user.image.variations != null ? comment.user.image.variations.small_square : null;

        if (userImage != null) {
            RequestCreator request = Picasso.get().load(userImage);
            request.placeholder(PicassoHelper.getUserPlaceholderImage());
            request.fit();
            request.centerInside();
            request.transform(PicassoHelper.profileImageTransformation);
            request.into(holder.userImage, null);
        } else {
            // Cancelling matters on recycled rows: a load still running for the previous comment
            // could otherwise finish later and replace the placeholder with the wrong avatar.
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }

        // These four handlers are set on every bind, but the reset below hides the buttons, and
        // only non-owner rows show them again; the copy handler gets the holder rather than the
        // comment.
        holder.replyButton.setOnClickListener(new ActionClickListener2(this, comment, 14));

        holder.copyTextButton.setOnClickListener(new com.stripe.android.view.r_2(this, holder, 21));

        holder.reportButton.setOnClickListener(new com.stripe.android.view.a_2(this, comment, 15));

        holder.deleteButton.setOnClickListener(new ClickHandler(this, comment, 12));

        // Reset stuffs
        holder.commentSection.setOnLongClickListener(null);
        holder.replyButton.setVisibility(View.GONE);
        holder.copyTextButton.setVisibility(View.GONE);
        holder.reportButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);

        holder.swipeLayout.setSwipeEnabled(false);

        // Swipe starts disabled, and old listeners are removed before one is added, so a recycled
        // row never keeps swipe state or listeners from an earlier bind.
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout abstractSwipeLayout) {

            }

            @Override
            public void onStartClose(SwipeLayout abstractSwipeLayout) {
            }

            @Override
            public void onUpdate(SwipeLayout abstractSwipeLayout, int i, int i1) {

            }

            @Override
            public void onHandRelease(SwipeLayout abstractSwipeLayout, float v, float v1) {
            }

            @Override
            public void onOpen(SwipeLayout abstractSwipeLayout) {
                // Opening the swipe panel only logs a report analytics event, tagged as a swipe
                // and carrying the comment's id; the revealed buttons carry the actions
                // themselves.
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.APP_CONTENT_REPORT,
                        "Action", "Swipe",
                        "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(),
                        "ID", comment.id);
            }

            @Override
            public void onClose(SwipeLayout abstractSwipeLayout) {

            }
        });

        if (!currentUserIsOwner) {
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.copyTextButton.setVisibility(View.VISIBLE);
            holder.swipeLayout.setSwipeEnabled(true);
            // The popup mirrors the swipe buttons: item id 1 is reply, 2 is copy, 3 is delete and
            // 4 is report, and each id also serves as its order.
            PopupMenu popupMenu = new PopupMenu(activity, holder.itemView, Gravity.CENTER);
            popupMenu.getMenu().add(Menu.NONE, 1, 1, activity.getString(R.string.reply));
            popupMenu.getMenu().add(Menu.NONE, 2, 2, activity.getString(R.string.copy_text));

            // Delete takes priority over report. When the viewer owns the activity item they can
            // delete other people's comments; otherwise report is offered, and only when the flag
            // is 1.
            if (activityItem.subject_id == CoreApplication.getAppUserId()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                popupMenu.getMenu().add(Menu.NONE, 3, 3, activity.getString(R.string.delete));
            } else if (ugcReportingEnabled == 1) {
                holder.reportButton.setVisibility(View.VISIBLE);
                popupMenu.getMenu().add(Menu.NONE, 4, 4, activity.getString(R.string.report));
            }

            // Long-press opens the popup; owner rows never get this listener, because the reset
            // above cleared it.
            holder.commentSection.setOnLongClickListener(new CommentLongClickListener(this, comment, popupMenu, holder));
        }
    }

    /**
     * Looks up every child view once at construction, so binding only sets values; an id missing
     * from feed_item_comment would leave its field null.
     */
    public static class CommentViewHolder extends FeedViewHolder {

        public final ImageView userImage;
        public final ImageView userTypeIcon;
        public final SpannableTextView userNameAndRatings;
        public final TextView commentText;
        public final TextView dateTimeText;
        public final TextView editCommentText;
        public final View commentSection;
        public final SwipeLayout swipeLayout;
        public final View replyButton;
        public final View copyTextButton;
        public final View reportButton;
        public final View deleteButton;

        public CommentViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.userImg);
            userTypeIcon = itemView.findViewById(R.id.userType_icon_img);
            userNameAndRatings = itemView.findViewById(R.id.userNameAndRatings);
            commentText = itemView.findViewById(R.id.comment_txt);
            dateTimeText = itemView.findViewById(R.id.datetime_txt);
            editCommentText = itemView.findViewById(R.id.edit_comment_txt);
            commentSection = itemView.findViewById(R.id.comment_section);
            swipeLayout = itemView.findViewById(R.id.swipe_reveal_layout);
            replyButton = itemView.findViewById(R.id.reply);
            copyTextButton = itemView.findViewById(R.id.copy_text);
            reportButton = itemView.findViewById(R.id.report);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }

    public interface CommentListener {
    }
}
