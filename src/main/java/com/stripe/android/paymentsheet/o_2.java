package com.stripe.android.paymentsheet;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.fragments.StoryCaptureCameraFragment;

import soltator.web.app.R;
import results.ResultsPresentation;

/**
 * The app's own click actions that the build merged under this name (nothing of the payment SDK);
 * the number given with the target picks the action.
 */
public final class o_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public o_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3:
                // ChangePasswordActivity: clears the password field.
                ((ChangePasswordActivity) target).passwordField.setText("");
                return;
            case 9: {
                // SearchWineActivity: the basic results presentation.
                SearchWineActivity activity = (SearchWineActivity) target;
                activity.onPresentationSelected(activity.basicSwitcher, ResultsPresentation.Type.BASIC);
                return;
            }
            case 11: {
                // SignInActivity "forgot password": the new-password screen, with the email typed so far.
                SignInActivity activity = (SignInActivity) target;
                Intent intent = new Intent(activity, NewPasswordActivity.class);
                intent.putExtra("email", activity.emailLayout.getText().trim());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
                return;
            }
            case 25:
                // StoryCaptureCameraFragment: asks for the camera; onResume hides the prompt once it is granted.
                ((StoryCaptureCameraFragment) target).requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                return;
            case 23: {
                // ProfileAdapter orders count: the user's order history.
                app.discovery.ProfileAdapter adapter = ((app.discovery.ProfileAdapter.ProfileViewHolder) target).adapter;
                app.discovery.ProfileAdapter.launchIntent(adapter, new android.content.Intent(adapter.fragment.getActivity(),
                        com.soltator.marketsection.activities.OrderHistoryActivity.class));
                return;
            }
            default:
                throw new IllegalArgumentException("No click action " + action + " for " + target);
        }
    }
}
