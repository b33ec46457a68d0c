package com.soltator.jsonModels;

import java.util.Locale;

/**
 * State of a wine club subscription.
 */
public enum SubscriptionStatus {
    ACTIVE, INACTIVE, ISSUE_PAYMENT, ISSUE_SHIPPING;

    /**
     * The name analytics events use: the constant in lower case.
     */
    public String getTrackingName() {
        return name().toLowerCase(Locale.US);
    }
}
