package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineImage;

/**
 * An image as the backend sends it: the stored WineImage (its location) and its size variations.
 */
public class WineImageBackend extends WineImage {
    public ImageVariations variations;
}
