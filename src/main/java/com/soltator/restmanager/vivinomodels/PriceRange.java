package com.soltator.restmanager.vivinomodels;

import java.util.Currency;

/**
 * Price ranges of a currency: the default range, and the user's own range.
 */
public class PriceRange {
    public Currency currency;
    public Range defaults;
    public Range price_range;
}
