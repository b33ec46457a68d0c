package app.util2;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import org.greenrobot.greendao.DaoException;

import com.soltator.databasemanager.othermodels.MatchStatus;

import java.util.Date;

import cache.CacheStore;
import database.DaoProvider;

/**
 * The user's wines ("user vintages") in the local database: creating them for a vintage or a
 * label scan, saving those the backend sends with everything they refer to, counting them, and
 * the picture that shows them.
 */
public final class ImageUriHelper {

    private ImageUriHelper() {
    }

    /** The current user's stored wine for the vintage, or null. */
    public static UserVintage findUserVintage(long vintageId) {
        return DaoProvider.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()),
                        UserVintageDao.Properties.Vintage_id.eq(vintageId))
                .orderDesc(UserVintageDao.Properties.Created_at)
                .limit(1).unique();
    }

    /** Stores a new wine of the current user for the vintage, created now, and returns it. */
    public static UserVintage createUserVintage(long vintageId) {
        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(CoreApplication.getAppUserId());
        userVintage.setVintage_id(vintageId);
        userVintage.setCreated_at(new Date());
        DaoProvider.getUserVintageDao().insert(userVintage);
        return userVintage;
    }

    /**
     * Stores a new wine of the current user for a scanned label (scanned when the label was taken,
     * else now), with the vintage the scan matched, and returns it.
     */
    public static UserVintage userVintageForLabelScan(LabelScan labelScan, Long vintageId) {
        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(CoreApplication.getAppUserId());
        userVintage.setVintage_id(vintageId);
        userVintage.setLocal_label_id(labelScan.getLocal_id());
        Date now = new Date();
        userVintage.setCreated_at(now);
        userVintage.setScanned_at(now);
        DaoProvider.getUserVintageDao().insert(userVintage);
        return userVintage;
    }

    /** The stored vintage with this id, or null. */
    public static Vintage forVintage(long vintageId) {
        return DaoProvider.getVintageDao().load(vintageId);
    }

    /** How many wines the user has stored locally. */
    public static int countUserVintages(long userId) {
        return (int) DaoProvider.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(userId)).count();
    }

    /**
     * The picture of a user's wine: the photo of its label when it was scanned, else the
     * vintage's image.
     */
    public static Uri getImageUri(UserVintage userVintage) {
        if (userVintage == null) {
            return null;
        }
        if (userVintage instanceof UserVintageBackend) {
            UserVintageBackend backend = (UserVintageBackend) userVintage;
            if (backend.image != null) {
                Uri uri = VintageHelper.getImageUri(backend.image.variations);
                return uri != null ? uri : VintageHelper.toUri(backend.image.getLocation());
            }
            return backend.vintage != null ? VintageHelper.getImageUri(backend.vintage) : null;
        }
        try {
            LabelScan labelScan = userVintage.getLabelScan();
            WineImage labelImage = labelScan != null ? labelScan.getWineImage() : null;
            if (labelImage != null) {
                return VintageHelper.getLabelImageUri(labelImage);
            }
            return VintageHelper.getImageUri(userVintage.getLocal_vintage());
        } catch (DaoException e) {
            return userVintage.getVintage_id() != null
                    ? VintageHelper.getImageUri(DaoProvider.getVintageDao().load(userVintage.getVintage_id())) : null;
        }
    }

    /** {@link #getImageUri(UserVintage)} as a string, or null. */
    public static String getImageUrl(UserVintage userVintage) {
        Uri uri = getImageUri(userVintage);
        return uri != null ? uri.toString() : null;
    }

    /** Saves a user's wine from the backend, with its vintage. */
    public static UserVintage saveUserVintage(UserVintageBackend backend) {
        return saveUserVintage(backend, true);
    }

    /**
     * Saves a user's wine from the backend with the photo, place, price, review and drinking
     * window it refers to (and its vintage when {@code withVintage}), keeping the local id of the
     * stored row with the same server id. The saved row stays attached, so callers may update it.
     */
    public static UserVintage saveUserVintage(UserVintageBackend backend, boolean withVintage) {
        if (backend == null) {
            return null;
        }
        prepareUserVintage(backend, null, withVintage, true);
        if (backend.getLocal_id() == null && backend.getId() != null) {
            UserVintage stored = DaoProvider.getUserVintageDao().queryBuilder()
                    .where(UserVintageDao.Properties.Id.eq(backend.getId())).limit(1).unique();
            if (stored != null) {
                backend.setLocal_id(stored.getLocal_id());
                if (backend.getLocal_label_id() == null) {
                    backend.setLocal_label_id(stored.getLocal_label_id());
                }
            }
        }
        if (backend.getCreated_at() == null) {
            backend.setCreated_at(new Date());
        }
        DaoProvider.getUserVintageDao().insertOrReplace(backend);
        return backend;
    }

    /**
     * Readies a user's wine from the backend for use: sets its owner ({@code userId} when given)
     * and the references to its vintage, place, price, drinking window and review. With
     * {@code saveVintage} the vintage is stored too, with {@code saveRelated} the photo, place,
     * price, drinking window and review.
     */
    public static void prepareUserVintage(UserVintageBackend backend, Long userId, boolean saveVintage, boolean saveRelated) {
        if (userId != null) {
            backend.setUser_id(userId);
        }
        if (backend.vintage != null && backend.vintage.getId() != null) {
            backend.setVintage_id(backend.vintage.getId());
            if (saveVintage) {
                VintageHelper.saveVintage(backend.vintage, false);
            }
        }
        if (!saveRelated) {
            return;
        }
        if (backend.image != null && backend.image.getLocation() != null) {
            VintageHelper.saveImage(backend.image);
        }
        PlaceBackend place = backend.scan_location;
        if (place != null) {
            if (place.getLocal_id() == null && place.getId() != null) {
                Place stored = DaoProvider.getPlaceDao().queryBuilder()
                        .where(PlaceDao.Properties.Id.eq(place.getId())).limit(1).unique();
                if (stored != null) {
                    place.setLocal_id(stored.getLocal_id());
                }
            }
            DaoProvider.getPlaceDao().insertOrReplace(place);
            backend.setScan_location_id(place.getLocal_id());
        }
        Price price = backend.price;
        if (price != null && price.getId() != null) {
            DaoProvider.getDaoSession().getPriceDao().insertOrReplace(price);
            backend.setPrice_id(price.getId());
        }
        DrinkingWindow drinkingWindow = backend.drinking_window;
        if (drinkingWindow != null) {
            DaoProvider.getDrinkingWindowDao().insertOrReplace(drinkingWindow);
            backend.setDrinking_window_id(drinkingWindow.getId());
        }
        if (backend.review != null) {
            Long authorId = userId != null ? userId : backend.getUser_id();
            Review review = CacheStore.saveReview(backend.review, authorId,
                    backend.vintage != null ? backend.vintage.getWine_id() : null, false);
            if (review != null) {
                backend.setReview_id(review.getLocal_id());
            }
        }
    }

    /** The same user's wine as a feed item (without the feed's own values). */
    public static UserVintageUnifiedBackend toUnifiedBackend(UserVintageBackend backend) {
        UserVintageUnifiedBackend unified = new UserVintageUnifiedBackend();
        unified.setLocal_id(backend.getLocal_id());
        unified.setId(backend.getId());
        unified.setUser_id(backend.getUser_id());
        unified.setVintage_id(backend.getVintage_id());
        unified.setLocal_label_id(backend.getLocal_label_id());
        unified.setReview_id(backend.getReview_id());
        unified.setDrinking_window_id(backend.getDrinking_window_id());
        unified.setScan_location_id(backend.getScan_location_id());
        unified.setPrice_id(backend.getPrice_id());
        unified.setCorrections_id(backend.getCorrections_id());
        unified.setCellar_count(backend.getCellar_count());
        unified.setPersonal_note(backend.getPersonal_note());
        unified.setCreated_at(backend.getCreated_at());
        unified.setScanned_at(backend.getScanned_at());
        unified.setWishlisted_at(backend.getWishlisted_at());
        unified.setCellared_at(backend.getCellared_at());
        unified.vintage = backend.vintage;
        unified.image = backend.image;
        unified.label_id = backend.label_id;
        unified.label_scan = backend.label_scan;
        unified.scan_location = backend.scan_location;
        unified.price = backend.price;
        unified.review = backend.review;
        unified.drinking_window = backend.drinking_window;
        unified.deleted_at = backend.deleted_at;
        return unified;
    }
    /**
     * Stores a new label scan of the user (with the image and place given, which may be null) in
     * the given match state, and returns it.
     */
    /**
     * A label for a wine the user adds without scanning it (cellar, ClickActionHandler): a stored
     * label scan of the current user showing the wine's image, matched to it.
     */
    public static LabelScan getLabel(com.soltator.databasemanager.vivinomodels.Vintage vintage) {
        return createLabelScan(com.soltator.CoreApplication.getAppUserId(), vintage != null ? vintage.getImage_id() : null,
                null, MatchStatus.Matched);
    }

    public static LabelScan createLabelScan(long userId, String imageId, Long locationId, MatchStatus status) {
        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(userId);
        labelScan.setImage_id(imageId);
        labelScan.setLocation_id(locationId);
        labelScan.setMatch_status(status);
        DaoProvider.getLabelScanDao().insert(labelScan);
        return labelScan;
    }
}
