package winelist;

import android.content.res.Resources;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.search.WineListType;

/**
 * Filter options of the wishlist and the cellar: a vintage that is on the list several times (in
 * several of the user's wines) counts once.
 */
public class SecondaryWineListProvider extends WineListProvider {

    public SecondaryWineListProvider(WineListType listType, Resources resources) {
        super(listType, resources);
    }

    @Override
    public List<UserVintage> getUserVintages() {
        List<UserVintage> distinct = new ArrayList<>();
        Set<Long> vintageIds = new HashSet<>();
        for (UserVintage userVintage : super.getUserVintages()) {
            if (vintageIds.add(userVintage.getVintage_id())) {
                distinct.add(userVintage);
            }
        }
        return distinct;
    }
}
