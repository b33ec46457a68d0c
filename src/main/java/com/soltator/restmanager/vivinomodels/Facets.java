package com.soltator.restmanager.vivinomodels;

/**
 * The facets of explore results, handed to the filter screens.
 */
public class Facets {
}
