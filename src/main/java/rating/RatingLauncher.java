package rating;

import android.app.Activity;
import android.content.Context;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.util2.ScreenSource;
import navigation.Navigator;

/**
 * Opens the rating screen on a user's wine with its current rating.
 */
public final class RatingLauncher {
    private RatingLauncher() {
    }

    /** Opens the review editor of the user vintage (from the given screen) at the rating given. */
    public static void open(Context context, UserVintage userVintage, ScreenSource source, Float rating) {
        Navigator.openEditReview((Activity) context, userVintage, userVintage.getLocal_vintage(), rating != null ? rating : 0f);
    }
}
