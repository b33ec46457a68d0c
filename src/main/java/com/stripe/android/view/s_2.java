package com.stripe.android.view;

import android.content.Intent;
import android.view.View;

/**
 * The app's own click actions that the build merged under this name (nothing of the payment SDK);
 * the number given with the target and its argument picks the action.
 */
public final class s_2 implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int action;

    public s_2(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 18: {
                // MixedCaseFragment review card: the review's activity with its comments.
                com.soltator.marketsection.fragments.MixedCaseFragment fragment =
                        ((com.soltator.marketsection.fragments.MixedCaseFragment.UserClickListener) target).this$0;
                com.soltator.restmanager.vivinomodels.ReviewBackend review =
                        (com.soltator.restmanager.vivinomodels.ReviewBackend) argument;
                if (fragment.getActivity() == null || review.activity == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClassName(fragment.getActivity(), "com.soltator.activities.CommentFeedActivity");
                intent.putExtra("activity_id", review.activity.id);
                fragment.startActivity(intent);
                return;
            }
            default:
                throw new IllegalArgumentException("No click action " + action + " for " + target);
        }
    }
}
