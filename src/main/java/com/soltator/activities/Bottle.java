package com.soltator.activities;

import java.io.Serializable;

/** The wine (and, if known, the vintage) a taste-profile screen is opened for. */
public class Bottle implements Serializable {
    private long wineId;
    private long vintageId;

    public long getWineId() {
        return wineId;
    }

    public void setWineId(long wineId) {
        this.wineId = wineId;
    }

    public long getVintageId() {
        return vintageId;
    }

    public void setVintageId(long vintageId) {
        this.vintageId = vintageId;
    }
}
