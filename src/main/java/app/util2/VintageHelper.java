package app.util2;

import android.net.Uri;
import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import org.greenrobot.greendao.DaoException;

import java.util.ArrayList;
import java.util.List;

import app.wine.helpers.WineHelper;
import database.DaoProvider;

/**
 * Stores vintages the backend sends (with their wine and image) in the local database, and reads
 * the display values (names, year, images, rating) of stored or backend vintages.
 */
public final class VintageHelper {

    /** The wine's vintage type when nothing else is known. */
    public static final int defaultType = 0;

    private VintageHelper() {
    }

    /**
     * Saves the vintage, its wine (with winery, region, grapes and foods) and its image. Values the
     * backend left out keep what is stored already. Returns the saved vintage.
     *
     * @param partial true when the backend sent a partial wine, so the wine's stored extras stay
     */
    public static Vintage saveVintage(VintageBackend backend, boolean partial) {
        if (backend == null || backend.getId() == null) {
            return backend;
        }
        Vintage stored = DaoProvider.getVintageDao().load(backend.getId());
        if (backend.wine != null && backend.wine.getId() != null) {
            Wine wine = WineHelper.saveWine(backend.wine, partial);
            backend.setWine_id(wine.getId());
        } else if (backend.getWine_id() == null && stored != null) {
            backend.setWine_id(stored.getWine_id());
        }
        WineImageBackend image = backend.image;
        if (image != null && image.getLocation() != null) {
            saveImage(image);
            backend.setImage_id(image.getLocation());
        } else if (backend.getImage_id() == null && stored != null) {
            backend.setImage_id(stored.getImage_id());
        }
        if (stored != null) {
            if (TextUtils.isEmpty(backend.getName())) {
                backend.setName(stored.getName());
            }
            if (backend.getYear() == null) {
                backend.setYear(stored.getYear());
            }
            if (backend.getVerified_price_id() == null) {
                backend.setVerified_price_id(stored.getVerified_price_id());
            }
        }
        if (backend.statistics != null) {
            backend.statistics.setId(backend.getId());
            DaoProvider.getDaoSession().getVintageStatisticsDao().insertOrReplace(backend.statistics);
        }
        DaoProvider.getVintageDao().insertOrReplace(backend);
        // The backend object is not kept in the identity scope: later loads return a plain Vintage.
        DaoProvider.getVintageDao().detach(backend);
        return backend;
    }

    /** Saves an image with the locations of its size variations. */
    public static void saveImage(WineImageBackend image) {
        ImageVariations variations = image.variations;
        if (variations != null) {
            image.setVariation_large(variations.large);
            image.setVariation_medium(variations.medium);
            image.setVariation_medium_square(variations.medium_square);
            image.setVariation_small_square(variations.small_square);
        }
        DaoProvider.getWineImageDao().insertOrReplace(image);
        DaoProvider.getWineImageDao().detach(image);
    }

    /**
     * Saves backend vintages (or the vintages of explore matches) and returns them as stored
     * entities, in the same order. Entries without a vintage are skipped.
     */
    public static List<Vintage> toVintages(List<?> items) {
        List<Vintage> vintages = new ArrayList<>();
        if (items == null) {
            return vintages;
        }
        for (Object item : items) {
            VintageBackend backend = null;
            if (item instanceof MatchBackend) {
                backend = ((MatchBackend) item).vintage;
            } else if (item instanceof VintageBackend) {
                backend = (VintageBackend) item;
            }
            if (backend == null || backend.getId() == null) {
                continue;
            }
            saveVintage(backend, false);
            Vintage vintage = DaoProvider.getVintageDao().load(backend.getId());
            if (vintage != null) {
                vintages.add(vintage);
            }
        }
        return vintages;
    }

    /** The wine of a stored vintage when it is complete enough to show the wine page, else null. */
    public static Wine hasValidData(Vintage vintage) {
        Wine wine = wineOf(vintage);
        if (wine == null || TextUtils.isEmpty(wine.getName()) || wine.getWinery_id() == null) {
            return null;
        }
        return wine;
    }

    /** The year used in API calls: the vintage's year, or 0 for a non-vintage ("N.V.") wine. */
    public static int yearOf(Vintage vintage) {
        if (vintage == null || TextUtils.isEmpty(vintage.getYear())) {
            return 0;
        }
        try {
            return Integer.parseInt(vintage.getYear().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getVintageYear(Vintage vintage) {
        return vintage != null && vintage.getYear() != null ? vintage.getYear() : "";
    }

    public static String getWineName(Vintage vintage) {
        if (vintage instanceof VintageBackend && ((VintageBackend) vintage).wine != null) {
            return ((VintageBackend) vintage).wine.getName();
        }
        Wine wine = wineOf(vintage);
        if (wine != null) {
            return wine.getName();
        }
        return vintage != null && vintage.getName() != null ? vintage.getName() : "";
    }

    /** The winery's name: the first line over a wine. */
    public static String getHeading(Vintage vintage) {
        Winery winery = null;
        if (vintage instanceof VintageBackend && ((VintageBackend) vintage).wine != null) {
            winery = ((VintageBackend) vintage).wine.winery;
        } else {
            Wine wine = wineOf(vintage);
            if (wine != null) {
                winery = attached(wine) ? wine.getLocal_winery() : null;
            }
        }
        return winery != null && winery.getName() != null ? winery.getName() : "";
    }

    /** The wine's name with the year, for example "Tignanello 2016". */
    public static String getSubHeading(Vintage vintage) {
        String name = getWineName(vintage);
        String year = getVintageYear(vintage);
        return TextUtils.isEmpty(year) ? name : name + " " + year;
    }

    /** The rating statistics of a vintage (the stored ones), or empty statistics. */
    public static Statistics getStatistics(Vintage vintage) {
        Statistics statistics = new Statistics();
        VintageStatistics stored = null;
        if (vintage != null && vintage.getId() != null) {
            stored = DaoProvider.getDaoSession().getVintageStatisticsDao().load(vintage.getId());
        }
        if (stored != null) {
            statistics.ratingsAverage = stored.getRatings_average();
            statistics.ratingsCount = stored.getRatings_count() != null ? stored.getRatings_count() : 0;
        } else {
            statistics.ratingsCount = 0;
        }
        return statistics;
    }

    public static String getRegionName(Vintage vintage) {
        Region region = regionOf(vintage);
        return region != null ? region.getName() : null;
    }

    public static String getCountryCode(Vintage vintage) {
        Region region = regionOf(vintage);
        return region != null ? region.getCountry() : null;
    }

    public static String getCountryName(Vintage vintage) {
        String code = getCountryCode(vintage);
        if (code == null) {
            return "";
        }
        String name = CountryUtils.getCountryNameByCode(code);
        return name != null ? name : "";
    }

    /** The image of a vintage: its own label, else its wine's. */
    public static Uri getImageUri(Vintage vintage) {
        if (vintage == null) {
            return null;
        }
        if (vintage instanceof VintageBackend && ((VintageBackend) vintage).image != null) {
            WineImageBackend image = ((VintageBackend) vintage).image;
            Uri uri = getImageUri(image.variations);
            return uri != null ? uri : toUri(image.getLocation());
        }
        WineImage image = attached(vintage) ? vintage.getWineImage() : null;
        if (image == null) {
            Wine wine = wineOf(vintage);
            if (wine != null && wine.getImage_id() != null) {
                image = DaoProvider.getWineImageDao().load(wine.getImage_id());
            }
        }
        return getImageUri(image);
    }

    /** The bottle picture of a vintage: the largest variation of its image. */
    public static Uri getBottleUri(Vintage vintage) {
        if (vintage instanceof VintageBackend && ((VintageBackend) vintage).image != null
                && ((VintageBackend) vintage).image.variations != null
                && ((VintageBackend) vintage).image.variations.bottle_large != null) {
            return ((VintageBackend) vintage).image.variations.bottle_large;
        }
        WineImage image = vintage != null && attached(vintage) ? vintage.getWineImage() : null;
        if (image != null && image.getVariation_large() != null) {
            return image.getVariation_large();
        }
        return getImageUri(vintage);
    }

    /** A medium-sized image: the medium variation, else the largest one, else the location. */
    public static Uri getImageUri(WineImage image) {
        if (image == null) {
            return null;
        }
        if (image.getVariation_medium() != null) {
            return image.getVariation_medium();
        }
        if (image.getVariation_large() != null) {
            return image.getVariation_large();
        }
        if (image.getVariation_medium_square() != null) {
            return image.getVariation_medium_square();
        }
        return toUri(image.getLocation());
    }

    /** A medium-sized image of the given variations, or null when there is none. */
    public static Uri getImageUri(ImageVariations variations) {
        if (variations == null) {
            return null;
        }
        if (variations.medium != null) {
            return variations.medium;
        }
        if (variations.large != null) {
            return variations.large;
        }
        return variations.medium_square;
    }

    /** A user's avatar: the small square variation. */
    public static Uri getUserImageUri(WineImage image) {
        if (image == null) {
            return null;
        }
        if (image.getVariation_small_square() != null) {
            return image.getVariation_small_square();
        }
        return getImageUri(image);
    }

    /** The photo of a label as taken: the largest variation, else the stored location. */
    public static Uri getLabelImageUri(WineImage image) {
        if (image == null) {
            return null;
        }
        if (image.getVariation_large() != null) {
            return image.getVariation_large();
        }
        Uri location = toUri(image.getLocation());
        return location != null ? location : getImageUri(image);
    }

    /**
     * Whether labels are shown cut out of their photo (the "perfect label" square variation).
     * Always on; images without that variation fall back to the label photo.
     */
    public static boolean isPerfectLabelEnabled() {
        return true;
    }

    /** The cut-out label: the medium square variation, else the label photo. */
    public static Uri getPerfectLabelUri(WineImage image) {
        if (image != null && image.getVariation_medium_square() != null) {
            return image.getVariation_medium_square();
        }
        return getLabelImageUri(image);
    }

    /** Turns a stored image location ("//host/path" or a full URL) into a URI. */
    public static Uri toUri(String location) {
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        if (location.startsWith("//")) {
            return Uri.parse("https:" + location);
        }
        return Uri.parse(location);
    }

    private static Wine wineOf(Vintage vintage) {
        if (vintage == null) {
            return null;
        }
        if (attached(vintage)) {
            return vintage.getLocal_wine();
        }
        return vintage.getWine_id() != null ? DaoProvider.getWineDao().load(vintage.getWine_id()) : null;
    }

    private static Region regionOf(Vintage vintage) {
        Wine wine = wineOf(vintage);
        if (wine == null) {
            return null;
        }
        if (attached(wine)) {
            return wine.getLocal_region();
        }
        return wine.getRegion_id() != null ? DaoProvider.getRegionDao().load(wine.getRegion_id()) : null;
    }

    /** Whether relations of the entity can be resolved (it was loaded through its DAO). */
    private static boolean attached(Object entity) {
        try {
            if (entity instanceof Vintage) {
                ((Vintage) entity).getLocal_wine();
            } else if (entity instanceof Wine) {
                ((Wine) entity).getLocal_region();
            }
            return true;
        } catch (DaoException e) {
            return false;
        }
    }
}
