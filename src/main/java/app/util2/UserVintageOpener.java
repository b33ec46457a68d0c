package app.util2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.ui.VintageActions;
import database.DaoProvider;
import navigation.Navigator;
import soltator.web.app.R;

/**
 * Opens one of the user's wines: the wine page when its wine is known, else its label scan; the
 * view is the row's picture the page opens from.
 */
public final class UserVintageOpener {

    private UserVintageOpener() {
    }

    public static void open(UserVintage userVintage, FragmentActivity activity, View view, VintageActions.Callback callback) {
        if (userVintage == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (userVintage.getVintage_id() != null) {
            LogActionLauncher launcher = new LogActionLauncher(activity);
            launcher.setUserVintage(userVintage);
            launcher.imageView = view;
            launcher.launch();
        } else {
            Navigator.openLabelScan(activity, userVintage.getLabelScan(), userVintage, view, null);
        }
    }

    /** Opens the stored wine with this server id; tells the user when it is not stored. */
    public static void openById(long userVintageId, FragmentActivity activity, View view, VintageActions.Callback callback) {
        UserVintage userVintage = DaoProvider.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Id.eq(userVintageId)).limit(1).unique();
        if (userVintage == null) {
            CoreApplication.showToast(R.string.error);
            return;
        }
        open(userVintage, activity, view, callback);
    }
}
