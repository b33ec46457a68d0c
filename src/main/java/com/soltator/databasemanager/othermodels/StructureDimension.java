package com.soltator.databasemanager.othermodels;

import soltator.web.app.R;

/**
 * A taste structure axis, with the labels of its low (1) and high (2) ends.
 */
public enum StructureDimension {
    INTENSITY(R.string.light, R.string.bold),
    TANNIN(R.string.smooth, R.string.tannic),
    SWEETNESS(R.string.dry, R.string.sweet),
    ACIDITY(R.string.soft, R.string.acidic),
    FIZZINESS(R.string.gentle, R.string.fizzy);

    private final int stringResourceId1;
    private final int stringResourceId2;

    StructureDimension(int stringResourceId1, int stringResourceId2) {
        this.stringResourceId1 = stringResourceId1;
        this.stringResourceId2 = stringResourceId2;
    }

    /** Label of the low end of the axis. */
    public int getStringResourceId1() {
        return stringResourceId1;
    }

    /** Label of the high end of the axis. */
    public int getStringResourceId2() {
        return stringResourceId2;
    }
}
