/*
 * Builds the WineListViewModel for one list screen from the four values given at construction,
 * which create passes straight to its constructor; ViewModelProvider calls create, and any other
 * requested class is refused.
 */
package app.screens;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.search.WineListType;
import app.util2.ScreenSource;

/**
 * Makes the WineListViewModel of one wine list screen.
 */
public class WineListViewModelFactory implements ViewModelProvider.Factory {
    public final Resources resources;
    public final ScreenSource listSource;
    public final String listName;
    public final WineListType listType;

    public WineListViewModelFactory(Resources resources, ScreenSource listSource, String listName, WineListType listType) {
        this.resources = resources;
        this.listSource = listSource;
        this.listName = listName;
        this.listType = listType;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts ViewModel or any supertype of WineListViewModel, so a
        // request for ViewModel.class still gets a WineListViewModel; an unrelated class throws.
        if (!modelClass.isAssignableFrom(WineListViewModel.class)) {
            throw new IllegalArgumentException("Unknown view model " + modelClass);
        }
        return (T) new WineListViewModel(resources, listSource, listName, listType);
    }
}
