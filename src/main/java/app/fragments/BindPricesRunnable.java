/*
 * Makes a price group visible and binds the first price entry into its image, text and root views.
 * It is posted to a view's queue so the update runs on the UI thread, with every input captured at
 * construction.
 */
package app.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.views.SpannableTextView;

import java.text.SimpleDateFormat;
import java.util.List;

import app.util2.BackendUtils;

public final class BindPricesRunnable implements Runnable {
    public final MixedCaseFragment fragment;
    public final Group group;
    public final List entries;
    public final ImageView imageView;
    public final SpannableTextView textView;
    public final View rootView;

    public BindPricesRunnable(final MixedCaseFragment fragment, final Group group, final List entries, final ImageView imageView, final SpannableTextView textView, final View rootView) {
        this.fragment = fragment;
        this.group = group;
        this.entries = entries;
        this.imageView = imageView;
        this.textView = textView;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        final MixedCaseFragment fragment = this.fragment;
        final Group group = this.group;
        final List entries = this.entries;
        final ImageView imageView = this.imageView;
        final SpannableTextView textView = this.textView;
        final View rootView = this.rootView;
        final SimpleDateFormat dateFormat = MixedCaseFragment.dateFormat;
        // Reveals every view referenced by the group in one call before they are filled.
        group.setVisibility(View.VISIBLE);
        // Only entry 0 is bound; an empty list would throw IndexOutOfBoundsException, which
        // LoadVintagePricesRunnable avoids by posting only non-empty lists. getActivity() is null
        // if the fragment has detached before this runs.
        BackendUtils.bindEntry(fragment.getActivity(), (BackendUtils.Entry) entries.get(0), imageView, textView, rootView);
    }
}
