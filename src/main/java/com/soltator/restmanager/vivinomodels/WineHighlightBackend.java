package com.soltator.restmanager.vivinomodels;

/**
 * A highlight of a wine for its wine page.
 */
public class WineHighlightBackend {
}
