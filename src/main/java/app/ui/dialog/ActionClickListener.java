/*
 * One click listener that serves several dialogs. The kind field picks the branch, and target is
 * cast to the object that branch expects. A photo-source dialog calls one of three callbacks. The
 * main screen stores a theme choice and logs it to analytics. The review screen deletes its local
 * review and finishes with a result. Sign-in forwards the click, and every other kind finishes the
 * order summary.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.holder.UserVintageList;

import checks.Preconditions;

import com.soltator.activities.MainActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.DeleteReviewWorker;

import java.util.Collections;

import analytics.AnalyticsTracker;

import analytics.Analytics;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog this listener was created for.
    public final int kind;
    /**
     * Must match kind. For example, kind 2 needs a ReviewActivity, and any other type throws
     * ClassCastException in onClick.
     */
    public final Object target;

    public ActionClickListener(Object obj, int pKind) {
        this.kind = pKind;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                PhotoSourceDialog this$0 = (PhotoSourceDialog) this.target;
                Preconditions.checkParameterNotNull(this$0, "this$0");
                PhotoPicker.Source take_photo = PhotoPicker.Source.TakePhoto;
                // Which maps to the photo sources as follows: 0 takes a photo, 1 uses the last
                // photo and 2 opens the gallery. Any other index calls nothing.
                if (which == 0) {
                    this$0.onTakePhoto.invoke();
                } else {
                    PhotoPicker.Source use_last_photo = PhotoPicker.Source.UseLastPhoto;
                    if (which == 1) {
                        this$0.onUseLastPhoto.invoke();
                    } else {
                        PhotoPicker.Source gallery = PhotoPicker.Source.Gallery;
                        if (which == 2) {
                            this$0.onGallery.invoke();
                        }
                    }
                }
                return;
            }
            case 1: {
                MainActivity this$02 = (MainActivity) this.target;
                String value;
                // Index 0 is device default and 1 is dark. Every other index, such as 2, is logged
                // as light.
                if (which == 0)
                    value = "Same as device";
                else if (which == 1)
                    value = "Dark mode";
                else
                    value = "Light mode";
                // The raw index goes into viewModel.pendingRequests before the event is tracked,
                // so the screen keeps the choice even if tracking throws.
                this$02.viewModel.pendingRequests = which;
                AnalyticsTracker.getInstance().trackEvent(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", "Dark mode popup", "Action", value);
                return;
            }
            case 2: {
                ReviewActivity this$03 = (ReviewActivity) this.target;
                UserVintage userVintage = this$03.userVintage;
                // If there is no vintage or no local review, nothing is deleted and the dialog is
                // only dismissed.
                if (userVintage != null) {
                    Review local_review = userVintage.getLocal_review();
                    if (local_review != null) {
                        // The deletion is scheduled first. Then a one-item UserVintageList goes
                        // out on the default EventBus so subscribers can refresh.
                        DeleteReviewWorker.schedule(local_review);
                        EventBus.getDefault().post(new UserVintageList(Collections.singletonList(this$03.userVintage)));
                        Intent local_intent = new Intent();
                        local_intent.putExtra("deleted_review_id", local_review.getLocal_id());
                        // Result code -1 is Activity.RESULT_OK. The caller reads the deleted
                        // review's id from the "deleted_review_id" extra.
                        this$03.setResult(-1, local_intent);
                        this$03.supportFinishAfterTransition();
                    }
                }
                // Runs for every kind 2 click, whether or not a review was deleted.
                dialog.dismiss();
                return;
            }
            case 3: {
                SignInActivity this$04 = (SignInActivity) this.target;
                int i = SignInActivity.DEFAULT_RESULT_CODE;
                // All handling of the click is left to the activity, and the button index is not
                // passed on.
                this$04.handleDialogClick();
                return;
            }
            // Covers kind 4 and any other value not matched above. Each of them expects an
            // OrderSummaryActivity and closes it with its exit transition.
            default: {
                OrderSummaryActivity this$05 = (OrderSummaryActivity) this.target;
                int i_2 = OrderSummaryActivity.DEFAULT_INT;
                this$05.supportFinishAfterTransition();
                return;
            }
        }
    }
}
