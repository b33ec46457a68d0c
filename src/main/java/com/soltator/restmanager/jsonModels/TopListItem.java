package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * One ranked vintage of a top list; stored as the list's VintageTopListRanking row.
 */
public class TopListItem extends VintageTopListRanking {
    public VintageBackend vintage;

    @Override
    public VintageBackend getVintage() {
        return vintage;
    }

    /**
     * The ranked vintage's id when the item itself names none, so the stored row points at it.
     */
    @Override
    public Long getVintageId() {
        Long vintageId = super.getVintageId();
        if (vintageId == null && vintage != null) {
            return vintage.getId();
        }
        return vintageId;
    }
}
