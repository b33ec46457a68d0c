package app.editorial;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Adventure;

/**
 * The sections of an editorial article (its content items) and how they reach the list showing
 * them.
 */
public final class ArticleSectionBinder {
    private ArticleSectionBinder() {
    }

    /** The list that shows an article: sections can scroll it to a kind of content. */
    public interface BinderListener {
        RecyclerView getRecyclerView();

        void scrollToItemType(Adventure.ItemType itemType);
    }
}
