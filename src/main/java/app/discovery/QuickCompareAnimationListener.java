/*
 * Runs alongside the animation that moves a compare thumbnail into the list. When it starts, a
 * worker thread builds a scaled, rounded copy of the thumbnail bitmap; when it ends, the listener
 * waits for that worker, caches the bitmap under a key built from the item id, appends the item to
 * the adapter and resets the thumbnail view. The thumbnail field is the only result passed between
 * the two callbacks, so the worker must finish before onAnimationEnd reads it. The trailing list
 * entry is removed before the new item is added, and an id-0 entry is appended again 200 ms later.
 */
package app.discovery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.soltator.android.camera.R;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.fragments.QuickCompareFragment;
import com.soltator.views.PicassoHelper;

public class QuickCompareAnimationListener extends AnimatorListenerAdapter {
    public final QuickCompareFragment fragment;
    public final ImageView thumbnailView;
    public Bitmap thumbnail;
    private Thread worker;

    public QuickCompareAnimationListener(QuickCompareFragment fragment, ImageView thumb) {
        super();
        this.fragment = fragment;

        this.thumbnailView = thumb;

    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing runs for a detached fragment, since getResources on it would fail.
        if (!fragment.isAdded()) {
            return;
        }

        // Prepare the scaled thumbnail in the background when the animation starts.
        thumbnailView.setVisibility(View.VISIBLE);
        // The worker and onAnimationEnd lock the same fragment object. onAnimationEnd also joins
        // the worker before reading the thumbnail field.
        Runnable runnable = new Runnable() {
            public void run() {
                synchronized (fragment) {
                    // Create a smaller version of the thumbnail view to
                    // be used when caching the animation
                    Bitmap bitmap = Bitmap.createScaledBitmap(
                            ((BitmapDrawable) thumbnailView
                                    .getDrawable()).getBitmap(),
                            (int) fragment.getResources().getDimension(
                                    R.dimen.quick_compare_thumb_width),
                            (int) fragment.getResources().getDimension(
                                    R.dimen.quick_compare_thumb_height),
                            false);
                    // Round the corners of the scaled thumbnail
                    thumbnail = QuickCompareFragment.roundCorners(bitmap,
                            (int) fragment.getResources().getDimension(
                                    R.dimen.quick_compare_thumb_corner));

                    // Memory management
                    bitmap.recycle();
                }
            }
        };
        // Kept in a field so onAnimationEnd can join this thread before reading thumbnail.
        worker = new Thread(runnable);
        worker.start();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!fragment.isAdded()) {
            return;
        }

        thumbnailView.clearAnimation();

        // Waits until the thumbnail preparation has finished
        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; thumbnail may then still be null, and the check
                // below skips adding the item.
                Thread.currentThread().interrupt();
            }
        }
        synchronized (fragment) {
        }

        if (fragment.adapter.getItemCount() > 0) {
            // Remove the trailing placeholder
            fragment.adapter.removeAt(fragment.adapter.getItemCount() - 1);
        }

        // The thumbnail view's tag must hold the QuickCompare being added; a null tag skips the
        // add and the view reset.
        final QuickCompare quickCompare = (QuickCompare) thumbnailView.getTag();
        if (quickCompare != null && thumbnail != null) {
            long id = quickCompare.getId();
            // Keyed by id, e.g. id 42 is cached under "quickcompare42".
            PicassoHelper.lruCache.set("quickcompare" + id, thumbnail);

            fragment.adapter.add(quickCompare);

            // Reset thumbnail
            thumbnailView.setVisibility(View.GONE);
            thumbnailView.setScaleX(1.0F);
            thumbnailView.setScaleY(1.0F);
            thumbnailView.setTranslationX(0.0F);
            thumbnailView.setTranslationY(0.0F);

            // Scrolls to the item just added, which is now the last one.
            fragment.recyclerView.smoothScrollToPosition(fragment.adapter.getItemCount() - 1);

            fragment.recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Puts an id-0 entry back at the end 200 ms later, matching the trailing entry
                    // removed above.
                    fragment.adapter.add(new QuickCompare(0L));
                }
            }, 200);
        }
    }
}
