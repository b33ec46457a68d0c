package com.soltator.jsonModels;

import java.util.Locale;

/**
 * State of a wine club box, from scheduling to delivery or a problem.
 */
public enum BoxStatus {
    SCHEDULED, BUILDING, PREVIEW_ERROR, ISSUE_GENERATION, READY, SKIPPED, SHIPPED, DELIVERED;

    /**
     * The name analytics events use: the constant in lower case.
     */
    public String getTrackingName() {
        return name().toLowerCase(Locale.US);
    }
}
