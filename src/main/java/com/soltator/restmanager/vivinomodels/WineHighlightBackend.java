package com.soltator.restmanager.vivinomodels;

/**
 * A highlight of a wine for its wine page.
 */
public class WineHighlightBackend {
    /** What the page shows, such as "#1 in Best of Amber Valley". */
    public String message;
}
