package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Country;

/**
 * A country as the backend sends it: the stored Country columns plus its largest region.
 */
public class CountryBackend extends Country {
    public RegionBackend largest_region;
}
