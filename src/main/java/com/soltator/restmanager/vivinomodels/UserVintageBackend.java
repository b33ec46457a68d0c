package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.PlaceBackend;

import java.util.Date;

/**
 * A user's wine as the backend sends it: the stored UserVintage columns plus the vintage, the
 * user's photo and label scan, where it was scanned, price, review, drinking window, and when it
 * was deleted (for changes).
 */
public class UserVintageBackend extends UserVintage {
    public VintageBackend vintage;
    public WineImageBackend image;
    public Long label_id;
    public LabelScanBackend label_scan;
    public PlaceBackend scan_location;
    public Price price;
    public ReviewBackend review;
    public DrinkingWindow drinking_window;
    public Date deleted_at;
}
