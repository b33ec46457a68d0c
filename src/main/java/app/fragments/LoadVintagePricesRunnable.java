/*
 * Saves a backend vintage, converts it to a local Vintage and, when price entries can be built,
 * hands them to BindPricesRunnable on the image view's queue. run() does the data work itself and
 * posts only the view update, so it can run off the main thread. Nothing is posted when conversion
 * yields null or no entries are built.
 */
package app.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.SpannableTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import converters.VintageConverter;
import database.DaoProvider;
import app.util2.BackendUtils;
import app.util2.VintageHelper;

public final class LoadVintagePricesRunnable implements Runnable {
    public final MixedCaseFragment fragment;
    public final VintageBackend backend;
    public final ImageView imageView;
    public final Group group;
    public final SpannableTextView textView;
    public final View view;

    public LoadVintagePricesRunnable(final MixedCaseFragment fragment, final VintageBackend backend, final ImageView imageView, final Group group, final SpannableTextView textView, final View view) {
        this.fragment = fragment;
        this.backend = backend;
        this.imageView = imageView;
        this.group = group;
        this.textView = textView;
        this.view = view;
    }

    @Override
    public void run() {
        final MixedCaseFragment fragment = this.fragment;
        final VintageBackend backend = this.backend;
        final ImageView imageView = this.imageView;
        final Group group = this.group;
        final SpannableTextView textView = this.textView;
        final View view = this.view;
        final SimpleDateFormat dateFormat = MixedCaseFragment.dateFormat;
        Objects.requireNonNull(fragment);
        // Any exception from saving is ignored, so conversion still runs on whatever the database
        // already holds.
        try {
            VintageHelper.saveVintage(backend, false);
        } catch (Exception ex) {
        }
        final Vintage vintage = (Vintage) VintageConverter.convert(backend, DaoProvider.getDaoSession());
        if (vintage != null) {
            List<BackendUtils.Entry> list;
            // Built from the fragment's resources, which throws IllegalStateException if the
            // fragment is no longer attached.
            List entries = list = BackendUtils.buildEntries(fragment.getResources(), vintage, null);
            // The cast requires buildEntries to return an ArrayList; an empty list skips binding,
            // which guarantees BindPricesRunnable a first element.
            if (!((ArrayList<BackendUtils.Entry>) list).isEmpty()) {
                // post queues the runnable on the thread that owns imageView, where view changes
                // are allowed.
                imageView.post(new BindPricesRunnable(fragment, group, entries, imageView, textView, view));
            }
        }
    }
}
