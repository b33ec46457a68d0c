package com.soltator.activities;

/**
 * A screen showing one wine: tells which (the taste section's flavour rows open reviews by taste
 * of that wine).
 */
public interface WineDetailsScreen {
    long getWineId();
}
