package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;

/**
 * A flavour keyword with the group it belongs to (null when shown outside a group).
 */
public class FlavorKeywordAndGroup {
    public final FlavorKeyword flavorKeyword;
    public final FlavorGroup flavorGroup;

    public FlavorKeywordAndGroup(FlavorKeyword flavorKeyword, FlavorGroup flavorGroup) {
        this.flavorKeyword = flavorKeyword;
        this.flavorGroup = flavorGroup;
    }
}
