package adapters;

import android.app.Activity;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.listeners.ActionClickListener2;
import database.DaoProvider;

/**
 * Drives the user's own wine list on a screen: its name (tracked with taps) and the wines of its
 * rows; a row's cellar button opens the wine in the cellar (ActionClickListener2 kind 5).
 */
public class WineListController {
    public final Activity activity;
    public final String listName;

    public WineListController(Activity activity, String listName) {
        this.activity = activity;
        this.listName = listName;
    }

    /** The stored user vintage a row shows. */
    public UserVintage getUserVintage(WineListItem item) {
        return DaoProvider.getUserVintageDao().load(item.localUserVintageId);
    }

    /** Makes a row's cellar button open the wine in the cellar. */
    public void bindCellarButton(View cellarButton, WineListItem item) {
        cellarButton.setOnClickListener(new ActionClickListener2(this, item, 5));
    }
}
