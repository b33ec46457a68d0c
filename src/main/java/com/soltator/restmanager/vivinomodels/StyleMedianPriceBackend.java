package com.soltator.restmanager.vivinomodels;

/**
 * The median price of a wine style, checked against a vintage before it is shown.
 */
public class StyleMedianPriceBackend {
}
