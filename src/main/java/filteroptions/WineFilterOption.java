package filteroptions;

import com.soltator.databasemanager.othermodels.WineType;

/**
 * One option to filter the user's wines by, with how many of the wines have it. Only the fields
 * of the option's kind are set: wine type, country, grape, regional style, food or place.
 */
public class WineFilterOption {
    public String wineTypeId;
    public WineType wineType;
    public String wineTypeName;
    public int wineTypeCount;

    public String countryCode;
    public String countryName;
    public int countryCount;

    public int grapeId;
    public String grapeName;
    public int grapeCount;

    public int styleId;
    public String styleName;
    public int styleCount;

    public int foodId;
    public String foodName;
    public int foodCount;

    public long placeId;
    public String placeName;
    public int placeCount;
}
