/*
 * Reacts to live data changes for the quantity picker sheet, in one of two modes chosen by the
 * type code. Type 0 watches a loading state and dismisses the sheet when loading has failed. Any
 * other type receives a quote API response. A 400 or 404 shows the server's error message in a
 * dialog, or, for a not_enough_inventory 400, inline with the bottle count capped. Both of those
 * error cases roll the bottle count back to previousBottleCount. Every response in that mode then
 * rewrites the bottle count label and fades out the progress bar.
 */
package app.discovery;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import http.ApiResponse;
import state.LoadingState;
import app.util.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.fragments.QuantityPickerFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.views.R;

public final class QuoteErrorObserver implements Observer {
    public final int type;
    public final QuantityPickerFragment fragment;

    public QuoteErrorObserver(QuantityPickerFragment quantityPickerFragment, int i) {
        this.type = i;
        this.fragment = quantityPickerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                BottomSheetDialogFragment bottomSheetDialogFragment = this.fragment;
                if (LoadingState.FAILED.equals((LoadingState) obj)) {
                    bottomSheetDialogFragment.dismiss();
                    return;
                }
                return;
            default:
                QuantityPickerFragment quantityPickerFragment = this.fragment;
                ApiResponse apiResponse = (ApiResponse) obj;
                // Only 400 and 404 take an error branch. Any other code, success included, goes
                // straight to the label refresh below.
                int code = apiResponse.raw.code();
                if (code == 400) {
                    ErrorResponse parseErrorResponse = AppUtils.parseErrorResponse(apiResponse);
                    // Falls back to the generic error string when the body cannot be parsed or
                    // carries no error object.
                    String message = (parseErrorResponse == null || parseErrorResponse.getError() == null) ? quantityPickerFragment.getString(R.string.error) : parseErrorResponse.getError().getMessage();
                    FragmentManager childFragmentManager = quantityPickerFragment.getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    // A dialog already attached under the same tag is removed in the same
                    // transaction that shows the new one, so repeated errors do not stack a second
                    // dialog under that tag.
                    Fragment previous = quantityPickerFragment.getChildFragmentManager().findFragmentByTag("quoteErrorDialog");
                    if (previous != null) {
                        transaction.remove(previous);
                    }
                    // Adding the transaction to the back stack lets a back press pop the dialog
                    // transaction.
                    transaction.addToBackStack(null);
                    // not_enough_inventory shows an inline message instead of a dialog. The
                    // count before the change, if any, becomes the upper bound.
                    if (parseErrorResponse == null || parseErrorResponse.getError() == null || !"not_enough_inventory".equals(parseErrorResponse.getError().getCode())) {
                        NotificationDialogFragment.newInstance(quantityPickerFragment.getString(R.string.error), message, 1).show(transaction, "quoteErrorDialog");
                    } else {
                        // Capping at the count before the change means the user cannot step past
                        // the last count the server accepted. With no previous count,
                        // maxBottleCount is left as it was.
                        if (quantityPickerFragment.previousBottleCount != null) {
                            quantityPickerFragment.maxBottleCount = quantityPickerFragment.previousBottleCount;
                        }
                        quantityPickerFragment.errorText = message;
                        quantityPickerFragment.showError();
                    }
                    // bottleCount goes back to the count before the failed change.
                    if (quantityPickerFragment.previousBottleCount != null) {
                        quantityPickerFragment.bottleCount = quantityPickerFragment.previousBottleCount;
                    }
                } else if (code == 404) {
                    // A 404 always uses the dialog. It has no inline inventory path, and
                    // maxBottleCount is never touched here.
                    ErrorResponse parseErrorResponse2 = AppUtils.parseErrorResponse(apiResponse);
                    String string = (parseErrorResponse2 == null || parseErrorResponse2.getError() == null) ? quantityPickerFragment.getString(R.string.error) : parseErrorResponse2.getError().getMessage();
                    FragmentManager childFragmentManager2 = quantityPickerFragment.getChildFragmentManager();
                    FragmentTransaction transaction2 = childFragmentManager2.beginTransaction();
                    Fragment previous2 = quantityPickerFragment.getChildFragmentManager().findFragmentByTag("quoteErrorDialog");
                    if (previous2 != null) {
                        transaction2.remove(previous2);
                    }
                    transaction2.addToBackStack(null);
                    NotificationDialogFragment.newInstance(quantityPickerFragment.getString(R.string.error), string, 2).show(transaction2, "quoteErrorDialog");
                    if (quantityPickerFragment.previousBottleCount != null) {
                        quantityPickerFragment.bottleCount = quantityPickerFragment.previousBottleCount;
                    }
                }
                TextView textView = quantityPickerFragment.binding.numBottles;
                Resources resources = quantityPickerFragment.getResources();
                int i = R.plurals.num_bottles;
                int i2 = quantityPickerFragment.bottleCount;
                // The count is both the plural selector and the format argument. For example, a
                // failed change from 6 to 7 bottles with previousBottleCount 6 shows the label for
                // 6 again.
                textView.setText(resources.getQuantityString(i, i2, new Object[]{Integer.valueOf(i2)}));
                // Fading to alpha 0 hides the progress bar visually but keeps it in the layout.
                quantityPickerFragment.binding.progressBar.animate().alpha(0.0f);
                return;
        }
    }
}
