package app.rows;

import android.app.Activity;
import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * One row of the wine search results: what it shows and what a tap on it does.
 */
public abstract class RowViewModel {
    /** The vintage the row shows (its picture, price, page), or null. */
    public abstract Vintage getVintage();

    /** The first line: the winery. */
    public abstract String getHeading();

    /** The second line: the wine and year. */
    public abstract CharSequence getTitle();

    /** The third line (region, country), or "". */
    public abstract String getDetails();

    /** The average rating shown, or null. */
    public abstract Float getRating();

    /** The price shown, or "". */
    public abstract String getPriceText();

    public abstract Uri getImageUri();

    /** The row was tapped in this screen. */
    public abstract void onClick(Activity activity);
}
