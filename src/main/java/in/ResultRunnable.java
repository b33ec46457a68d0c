/*
 * Runs on the UI thread a step that a background load posted. Every kind takes the same branch,
 * which shows the community review of a promoted wine. The fields are untyped and are only cast
 * inside run, so owner must be a WinePromoFragment, target a LinearLayout and data a
 * ReviewBackend. Any other type fails with a ClassCastException.
 */
package in;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

/**
 * UI-thread steps posted by background loads; kind 0 (DispatchTask 4): puts the community review
 * of a promoted wine into the promo page's review container (author, rating, note).
 */
public final class ResultRunnable implements Runnable {
    public final Object owner;
    public final Object target;
    public final Object data;
    public final int kind;

    public ResultRunnable(Object owner, Object target, Object data, int kind) {
        this.owner = owner;
        this.target = target;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            // Any kind, not just 0, reaches this branch.
            default: {
                WinePromoFragment fragment = (WinePromoFragment) owner;
                LinearLayout container = (LinearLayout) target;
                ReviewBackend review = (ReviewBackend) data;
                // The fragment may have been removed while the load ran; in that case the
                // container is left untouched.
                if (!fragment.isAdded()) {
                    return;
                }
                View row = LayoutInflater.from(container.getContext()).inflate(android.R.layout.simple_list_item_2, container, false);
                // A missing user or alias gives an empty author rather than the text "null".
                String author = review.user != null && review.user.getAlias() != null ? review.user.getAlias() : "";
                // With no rating the string is empty, and trim then drops the trailing space. An
                // empty author with a rating likewise shows just the rating.
                String rating = review.getRating() != null ? com.soltator.views.TextUtils.getRatingString(review.getRating()) : "";
                ((TextView) row.findViewById(android.R.id.text1)).setText((author + " " + rating).trim());
                ((TextView) row.findViewById(android.R.id.text2)).setText(review.getNote() != null ? review.getNote() : "");
                // Clearing first means a repeated run leaves one row, not a growing list.
                container.removeAllViews();
                container.addView(row);
                // The container is shown only once it holds a row.
                container.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
