package com.soltator.restmanager.vivinomodels;

/**
 * One facet of explore results, as the filter screen selects it.
 */
public class Facet {
    /** The ids of the facet's values (merchant ids for the merchant facet), as the backend sends them. */
    public java.util.List<String> ids;
}
