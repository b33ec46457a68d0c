package com.soltator.activities;

/**
 * Kinds of vintage detail lists a screen can be opened for (extra "arg_vintage_detail_type").
 */
public final class VintageDetails {
    private VintageDetails() {
    }

    public enum DetailType {
        /** The user's other logged vintages of one wine. */
        TYPE_LOG_OTHER_VINTAGES
    }
}
