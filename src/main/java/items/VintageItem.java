package items;

import android.net.Uri;

/**
 * A vintage as one row of a vintage list: its ids, winery, wine name with year, region and
 * picture.
 */
public class VintageItem {
    public final long vintageId;
    public final Long wineId;
    public final String wineryName;
    public final String name;
    public final String region;
    public final Uri image;

    public VintageItem(long vintageId, Long wineId, String wineryName, String name, String region, Uri image) {
        this.vintageId = vintageId;
        this.wineId = wineId;
        this.wineryName = wineryName;
        this.name = name;
        this.region = region;
        this.image = image;
    }
}
