package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.UserCellar;

import java.util.List;

/**
 * The cellar history of a vintage: the stored CellarHistory columns plus its entries.
 */
public class CellarHistoryBackend extends CellarHistory {
    public List<UserCellar> history;
}
