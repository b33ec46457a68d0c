/*
 * Gives the article section binder the editorial activity's RecyclerView and a way to scroll
 * smoothly to the position the adapter reports for an item type.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.editorial.ArticleSectionBinder;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;

public class EditorialScrollController implements ArticleSectionBinder.BinderListener
{
    public final EditorialArticleActivity activity;

    public EditorialScrollController( EditorialArticleActivity activity ) {
        this.activity = activity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return activity.binding.recyclerView;
    }

    @Override
    public void scrollToItemType( Adventure.ItemType itemType ) {
        Integer index = activity.adapter.getPositionForType( itemType );
        // A null index means the adapter has no position for that type, so no scroll happens.
        if (index != null) {
            activity.binding.recyclerView.smoothScrollToPosition( index );
        }
    }
}
