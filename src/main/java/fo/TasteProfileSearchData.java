package fo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What was picked in the taste profile search: the ids of the chosen wine styles, grapes and
 * regions (handed back as the search screen's result).
 */
public class TasteProfileSearchData implements Serializable {
    public final ArrayList<Long> wineStyleIds;
    public final ArrayList<Long> grapeIds;
    public final ArrayList<Long> regionIds;

    public TasteProfileSearchData(List<Long> wineStyleIds, List<Long> grapeIds, List<Long> regionIds) {
        this.wineStyleIds = new ArrayList<>(wineStyleIds);
        this.grapeIds = new ArrayList<>(grapeIds);
        this.regionIds = new ArrayList<>(regionIds);
    }
}
