package app.util2;

import android.content.Context;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;

import database.DaoProvider;

/**
 * Stores places (shops, restaurants) locally: places the backend sends (one local row per server
 * id) and online shops the user names (category "online_shop", the address holding the shop's
 * web address).
 */
public final class PlaceStore {
    public static final String CATEGORY_ONLINE_SHOP = "online_shop";

    private PlaceStore() {
    }

    /**
     * Stores a place from the backend, replacing the local row of the same server id (the place
     * takes that row's local id); detach leaves the stored row out of the session cache.
     */
    public static void savePlace(Place place, boolean detach) {
        PlaceDao dao = DaoProvider.getPlaceDao();
        if (place.getLocal_id() == null && place.getId() != null) {
            Place existing = dao.queryBuilder().where(PlaceDao.Properties.Id.eq(place.getId())).limit(1).unique();
            if (existing != null) {
                place.setLocal_id(existing.getLocal_id());
            }
        }
        dao.insertOrReplace(place);
        if (detach) {
            dao.detach(place);
        }
    }

    /** Same as savePlace. */
    public static void save(Place place, boolean detach) {
        savePlace(place, detach);
    }

    /** Stores an online shop the user added; returns its local id. */
    public static long addOnlineShop(Context context, String name, String url) {
        Place place = new Place();
        place.setName(name);
        place.setCategory(CATEGORY_ONLINE_SHOP);
        Address address = new Address();
        address.name = name;
        address.street = url;
        place.setAddress(address);
        return DaoProvider.getPlaceDao().insert(place);
    }

    /** Stores a merchant bought from online as a place (its terms page as address); returns its local id. */
    public static long createPlace(Context context, String merchantName, String url) {
        return addOnlineShop(context, merchantName, url);
    }
}
