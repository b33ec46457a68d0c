package com.soltator.restmanager.jsonModels;

/**
 * A wine found by a wine search.
 */
public class SearchWines {
    public long wine_id;
}
