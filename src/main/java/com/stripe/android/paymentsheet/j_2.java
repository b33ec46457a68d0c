package com.stripe.android.paymentsheet;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.SignInActivity;

import app.discovery.HomeFeedFragment2;

/**
 * The app's own click actions that the build merged under this name (nothing of the payment SDK);
 * the number given with the target picks the action.
 */
public final class j_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public j_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 8: {
                // SignInActivity "need a new account": opens account creation, keeping the purchase-flow flag.
                SignInActivity activity = (SignInActivity) target;
                Intent intent = new Intent(activity, CreateNewAccountActivity.class);
                intent.putExtra("ARG_FROM_PURCHASE_FLOW", activity.getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
                activity.startActivity(intent);
                return;
            }
            case 19: {
                // HomeFeedFragment2 "new posts": scrolls the feed to its top, where the new items are.
                HomeFeedFragment2 fragment = (HomeFeedFragment2) target;
                fragment.feedRecycler.smoothScrollToPosition(0);
                fragment.newPostsButton.setVisibility(View.GONE);
                return;
            }
            case 21: {
                // StoryCaptureCameraFragment "switch camera": the preview switches camera.
                ((com.soltator.fragments.StoryCaptureCameraFragment) target).onCameraAction();
                return;
            }
            case 25: {
                // PreferenceDetailBaseActivity preference button: the like/dislike screen for this
                // style or region; its result (9005) restyles the button.
                app.clicklisteners.PreferenceDetailBaseActivity activity = (app.clicklisteners.PreferenceDetailBaseActivity) target;
                Intent intent = new Intent(activity, com.soltator.marketsection.activities.TasteProfileSearchSignalActivity.class);
                intent.putExtra("taste profile search type", activity.getPreferenceSource());
                intent.putExtra("taste profile search type id", activity.objectId);
                intent.putExtra("type_of", activity.currentTypeOf);
                activity.startActivityForResult(intent, 9005);
                return;
            }
            case 20: {
                // ProfileAdapter cellar count: the user's cellar list.
                app.discovery.ProfileAdapter adapter = ((app.discovery.ProfileAdapter.ProfileViewHolder) target).adapter;
                app.discovery.ProfileAdapter.launchIntent(adapter, new Intent(adapter.fragment.getActivity(),
                        com.soltator.activities.CellarListActivity.class));
                return;
            }
            case 18: {
                // DecimalReviewFragment rating chip: back to the rating slider above the review.
                com.soltator.fragments.DecimalReviewFragment fragment = (com.soltator.fragments.DecimalReviewFragment) target;
                if (fragment.getActivity() instanceof com.soltator.activities.DecimalReviewActivity) {
                    ((com.soltator.activities.DecimalReviewActivity) fragment.getActivity()).showRating();
                }
                return;
            }
            case 23: {
                // FriendListItemAdapter "ignore": declines the user's request to follow; the row goes.
                app.market.listeners.FriendListItemAdapter adapter = (app.market.listeners.FriendListItemAdapter) target;
                adapter.friend.setFollower_request_status(false);
                com.soltator.workers.SendFriendActionWorker.enqueue(adapter.friend.getFriend_soltatorId(),
                        com.soltator.workers.SendFriendActionWorker.Action.IGNORE);
                adapter.dataSource.onFriendUnfollowed(adapter.friend.getFriend_soltatorId());
                return;
            }
            default:
                throw new IllegalArgumentException("No click action " + action + " for " + target);
        }
    }
}
