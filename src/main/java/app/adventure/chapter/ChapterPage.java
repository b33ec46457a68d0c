package app.adventure.chapter;

import com.soltator.databasemanager.vivinomodels.Adventure;

/**
 * A page of a wine adventure chapter, as its binders see it.
 */
public final class ChapterPage {

    private ChapterPage() {
    }

    /** Told when a chapter row asks to go to another item of the chapter (for example the challenges footer). */
    public interface Callback {
        /** The user tapped a button that leads to the item of this type. */
        void onItemClicked(Adventure.ItemType type);

        /** The user picked the item of this type (for example by tapping the pending challenges). */
        void onItemSelected(Adventure.ItemType type);
    }
}
