package results;

import android.view.View;
import android.widget.ImageView;

/**
 * The search results screen.
 */
public final class SearchResults {

    private SearchResults() {
    }

    /** The activity hosting the search result tabs, as the tabs see it. */
    public interface Host {
        String getQueryForCurrentTab();

        void clearQuery();

        String getSubtitle();

        View getRootView2();

        ImageView getGridIcon();

        ImageView getListIcon();

        ImageView getDefaultIcon();

        /** Highlights the presentation icon; notifyFragment also tells the first tab. */
        void setIconSelected(ImageView imageView, boolean notifyFragment);
    }
}
