package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.MarketBackend;

import java.util.List;

/**
 * A page of explore results: the matches, how many records matched in all, the market their
 * prices are in, and the facets to filter further by.
 */
public class ExploreResult {
    public List<MatchBackend> matches;
    public int records_matched;
    public MarketBackend market;
    public Facets facets;
}
