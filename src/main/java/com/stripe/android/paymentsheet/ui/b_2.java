package com.stripe.android.paymentsheet.ui;

import android.view.View;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.fragments.takeover.DealSubscribeFragment;

import app.util2.GoogleSignInHelper2;

/**
 * The app's own click actions that the build merged under this name (nothing of the payment SDK);
 * the number given with the target picks the action.
 */
public final class b_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public b_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 5:
                // BaseFragmentActivity: the floating menu's label button launches the camera; the menu is
                // closed when the user comes back.
                ((BaseFragmentActivity) target).launchCamera(view);
                ((BaseFragmentActivity) target).floatingMenu.close(false);
                return;
            case 15: {
                // SignInActivity: Google sign-in; the activity gets the result as the sign-in listener.
                SignInActivity activity = (SignInActivity) target;
                GoogleSignInHelper2.getInstance().startGoogleSignIn(activity, activity);
                return;
            }
            case 28:
                // DealSubscribeFragment: close ends the takeover screen.
                ((DealSubscribeFragment) target).getActivity().supportFinishAfterTransition();
                return;
            case 24: {
                // ProfileAdapter profile picture: shown large, when there is one.
                app.discovery.ProfileAdapter adapter = ((app.discovery.ProfileAdapter.ProfileViewHolder) target).adapter;
                String logo = ((app.discovery.ProfileContentFragment) adapter.callbacks).getDisplayLogoUrl();
                if (logo != null && adapter.fragment.getActivity() != null) {
                    com.soltator.views.ViewUtils.startShowImageActivity(adapter.fragment.getActivity(), logo, view, null);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("No click action " + action + " for " + target);
        }
    }
}
