package explore;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.WineStyle;

/**
 * What an "explore these wines" button searches the wine explorer for: one grape, wine style or
 * country, in a merchant's storefront when a merchant is set.
 */
public class ExploreFilter {
    public final FragmentActivity activity;
    public Grape grape;
    public WineStyle wineStyle;
    public Country country;
    public Merchant merchant;

    public ExploreFilter(FragmentActivity activity) {
        this.activity = activity;
    }
}
