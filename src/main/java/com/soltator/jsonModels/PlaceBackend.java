package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Place;

/**
 * A place (shop, restaurant) as the backend sends it; the same fields as the stored Place.
 */
public class PlaceBackend extends Place {
}
