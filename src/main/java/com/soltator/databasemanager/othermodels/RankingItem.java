package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * A rank in a ranking (1 is first; 0 or less means not ranked).
 */
public class RankingItem implements Serializable {

    public int rank;

    public RankingItem() {
    }

    public RankingItem(int rank) {
        this.rank = rank;
    }
}
