/*
 * Reacts to a dialog being dismissed in the decimal review screen, using text captured when the
 * listener was built; the fragment is changed only when that text contains an '@'.
 */
package app.discovery;

import android.content.DialogInterface;

import app.ui.binding.SearchBinding;
import com.soltator.fragments.DecimalReviewFragment;

public final class DecimalReviewDismissListener implements DialogInterface.OnDismissListener {
    public final DecimalReviewFragment fragment;
    public final String text;

    public DecimalReviewDismissListener(DecimalReviewFragment decimalReviewFragment, String str) {
        this.fragment = decimalReviewFragment;
        this.text = str;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DecimalReviewFragment decimalReviewFragment = this.fragment;
        String str = this.text;
        // 64 is '@'
        int lastIndexOf = str.lastIndexOf(64);
        if (lastIndexOf != -1) {
            // Passes the index of the last '@', e.g. 10 for "nice wine @ann"; the input text is
            // read afterwards, so it reflects whatever truncateText left in the field.
            decimalReviewFragment.truncateText(lastIndexOf);
            decimalReviewFragment.reviewViewModel.notesData.postValue(((SearchBinding) decimalReviewFragment.binding.coordinator).input.getText().toString());
            decimalReviewFragment.onDismiss();
        }
    }
}
