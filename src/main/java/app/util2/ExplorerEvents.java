package app.util2;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import explore.FilterType;

/**
 * Events of the wine explorer's filters.
 */
public final class ExplorerEvents {

    private ExplorerEvents() {
    }

    /** A filter of the explorer search changed (posted with the changed search). */
    public static class FilterChanged {
        public final FilterType filterType;
        public final WineExplorerSearch search;

        public FilterChanged(FilterType filterType, WineExplorerSearch search) {
            this.filterType = filterType;
            this.search = search;
        }
    }
}
