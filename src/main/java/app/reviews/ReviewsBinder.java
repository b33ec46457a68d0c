package app.reviews;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a wine page's review sections on screen: a {@link SectionView} holds the sections' header
 * (which says how many sections show) above the list of reviews.
 */
public final class ReviewsBinder {

    private ReviewsBinder() {
    }

    /** What a review refresh binds into: the section view and the list that shows the reviews. */
    public static final class ReviewsSnapshot {
        public final SectionView sectionView;
        public final RecyclerView recyclerView;

        public ReviewsSnapshot(SectionView sectionView, RecyclerView recyclerView) {
            this.sectionView = sectionView;
            this.recyclerView = recyclerView;
        }
    }

    /** A vertical block: the header view on top, the review list below it. */
    public static class SectionView extends LinearLayout {
        /** How many review sections show under the header (1: helpful only, 2: helpful and latest). */
        public int sectionCount;
        public View customView;
        public RecyclerView recyclerView;

        public SectionView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        public void setCustomView(int sectionCount, View view) {
            this.sectionCount = sectionCount;
            if (customView != view) {
                if (customView != null) {
                    removeView(customView);
                }
                customView = view;
                if (view != null) {
                    if (view.getParent() instanceof android.view.ViewGroup) {
                        ((android.view.ViewGroup) view.getParent()).removeView(view);
                    }
                    addView(view, 0);
                }
            }
        }

        public void setRecyclerView(RecyclerView list) {
            if (recyclerView == list) {
                return;
            }
            if (recyclerView != null) {
                removeView(recyclerView);
            }
            recyclerView = list;
            if (list != null) {
                if (list.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) list.getParent()).removeView(list);
                }
                addView(list);
            }
        }
    }
}
