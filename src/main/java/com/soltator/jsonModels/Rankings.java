package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Ranking;

/**
 * A user's ranks: in the country and among friends.
 */
public class Rankings {
    public Ranking country;
    public Ranking friends;
}
