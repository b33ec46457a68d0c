/*
 * Handles a dialog button click by action id, casting the stored untyped target to the screen or
 * view model that the id expects. Ids 0 to 3 each have a case, and every other id runs the
 * review-deletion branch. A target of the wrong type throws ClassCastException only when the
 * button is clicked.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.WelcomebackActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.settings.RestoreDataActivity;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.views.R;
import com.soltator.workers.DeleteReviewWorker;

import app.util2.FacebookPermissions;
import checkout.CheckoutNavigator;
import app.holder.UserVintageList;
import analytics.Analytics;

import java.util.Collections;
import java.util.Objects;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionId) {
            case 0:
                FragmentActivity welcomeBackActivity = (WelcomebackActivity) this.target;
                Objects.requireNonNull(welcomeBackActivity);
                // "Not now" on the welcome-back banner is logged, the main screen is opened, and
                // this screen closes.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Not now", "Banner", "Welcome back");
                FacebookPermissions.openMainScreen(welcomeBackActivity);
                welcomeBackActivity.supportFinishAfterTransition();
                return;
            case 1:
                ((NewProfileActivity) this.target).saveButton.setEnabled(true);
                return;
            case 2:
                FragmentActivity activity = (FragmentActivity) this.target;
                CheckoutNavigator checkoutNavigator = CheckoutNavigator.INSTANCE;
                // Declining the age check shows a second error dialog that cannot be cancelled, so
                // the user can leave it only through its OK button, whose handler is built from
                // the same activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.error);
                builder.setMessage(R.string.you_must_be_of_valid_drinking_age);
                builder.setPositiveButton(android.R.string.ok, new com.stripe.android.view.n_2(activity, 2));
                builder.setCancelable(false);
                builder.show();
                return;
            case 3:
                Activity restoreDataActivity = (RestoreDataActivity) this.target;
                int restoreRequestCode = RestoreDataActivity.REQUEST_CODE;
                Objects.requireNonNull(restoreDataActivity);
                // Here the restore screen simply closes, unlike the restore branch of
                // ActionDialogListener, which relaunches the splash screen.
                dialog.dismiss();
                restoreDataActivity.finish();
                return;
            default:
                ReviewViewModel reviewViewModel = (ReviewViewModel) this.target;
                // Deletion happens only when the view model holds a user vintage with a local
                // review. In that case a delete worker is scheduled, a one-item UserVintageList is
                // posted on the default EventBus, and the review's local id is posted to
                // vintageIdData. The dialog is dismissed either way.
                if (reviewViewModel.userVintageData.getValue() != null) {
                    Review localReview = reviewViewModel.userVintageData.getValue().getLocal_review();
                    if (localReview != null) {
                        DeleteReviewWorker.schedule(localReview);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new UserVintageList(Collections.singletonList((UserVintage) reviewViewModel.userVintageData.getValue())));
                        reviewViewModel.vintageIdData.postValue(localReview.getLocal_id());
                    }
                }
                dialog.dismiss();
                return;
        }
    }

    /**
     * Arguments come in the order target then id, the reverse of the field order.
     */
    public ConfirmDialogListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
