package com.soltator.requestbodies;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;

import java.util.Date;

/**
 * Body of recording a change of the user's cellar: bottles added or taken out, and when.
 */
public class CellarRecordBody {
    public CellarHistoryType type;
    public Integer count;
    public Date created_at;

    public CellarRecordBody(UserCellar entry) {
        this.type = entry.getType();
        this.count = entry.getCount();
        this.created_at = entry.getCreated_at();
    }
}
