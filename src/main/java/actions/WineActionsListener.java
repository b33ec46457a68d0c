package actions;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * The screen that opened the wine actions sheet, told when an action changed the user's wine
 * (added, wishlisted...).
 */
public interface WineActionsListener {
    void onVintageUpdated(UserVintage userVintage);
}
