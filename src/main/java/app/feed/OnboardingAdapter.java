/*
 * Shows an onboarding row that offers to find friends from three social networks through a nested
 * list. All the work happens in createViewHolder, which builds the nested adapter and its items
 * once; binding adds nothing per position. Tapping an item calls openFindFriends with that item's
 * own extra key.
 */
package app.feed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;

import sections.BinderHost;
import app.ui.SocialMediaAdapter;

public class OnboardingAdapter extends FeedAdapter {
    public static final int VIEW_TYPE_SOCIAL_MEDIA = 0;

    public OnboardingAdapter(BinderHost binderHost, FragmentActivity activity) {
        super(binderHost, activity);
    }

    @Override
    public SocialMediaViewHolder createViewHolder(ViewGroup parent) {
        final View onboardingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_onboarding, parent, false);
        final SocialMediaViewHolder onboardingViewHolder = new SocialMediaViewHolder(onboardingView);

        final SocialMediaAdapter adapter = new SocialMediaAdapter(activity);
        // Each item has an icon, a label and a tap lambda, and the string passed in names the
        // boolean extra that the friend-finding screen receives.
        SocialMediaAdapter.SocialMediaItem facebookItem = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_facebook_selected_24dp, R.string.facebook, (v) -> openFindFriends("LAUNCH_FACEBOOK_FRIENDS"));
        adapter.items.add(facebookItem);
        SocialMediaAdapter.SocialMediaItem twitterItem = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_twitter_selected_24dp, R.string.twitter, (v) -> openFindFriends("LAUNCH_TWITTER_FRIENDS"));
        adapter.items.add(twitterItem);
        SocialMediaAdapter.SocialMediaItem gmailItem = new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_gmail_selected_24pt, R.string.gmail, (v) -> openFindFriends("LAUNCH_GMAIL_CONTACTS"));
        adapter.items.add(gmailItem);
        onboardingViewHolder.socialMediaList.setAdapter(adapter);
        return onboardingViewHolder;
    }

    /**
     * Targets the activity through a class-name string, so nothing here links to that class at
     * compile time; a wrong name only fails when startActivity runs, with
     * ActivityNotFoundException.
     */
    public final void openFindFriends(String socialMedia) {
        Intent findFriends = new Intent();
        findFriends.setClassName(activity, "com.soltator.activities.FindFriendsActivity");
        findFriends.putExtra(socialMedia, true);
        activity.startActivity(findFriends);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only casts the holder: a holder of another type throws ClassCastException, and nothing
        // else changes from one bind to the next.
        SocialMediaViewHolder socialMediaViewHolder = (SocialMediaViewHolder) viewHolder;
    }

    @Override
    public void s(FeedViewHolder holder, int position) {
        SocialMediaViewHolder socialMediaViewHolder = (SocialMediaViewHolder) holder;
    }

    @Override
    public FeedViewHolder createViewHolderFromView(ViewGroup parent, View view) {
        return null;
    }

    public static class SocialMediaViewHolder extends FeedViewHolder {
        public RecyclerView socialMediaList;

        public SocialMediaViewHolder(View itemView) {
            super(itemView);
            socialMediaList = itemView.findViewById(R.id.social_media);
        }
    }
}
