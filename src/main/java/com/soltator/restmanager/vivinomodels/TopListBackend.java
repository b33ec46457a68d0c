package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.jsonModels.TopListItem;

import java.util.ArrayList;

/**
 * A top list as the backend sends it: the stored TopList columns plus its ranked vintages.
 */
public class TopListBackend extends TopList {
    public ArrayList<TopListItem> items;
}
