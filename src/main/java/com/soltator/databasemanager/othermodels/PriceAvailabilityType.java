package com.soltator.databasemanager.othermodels;

/**
 * Kind of merchant offer behind a price: vc (verified checkout) or xdo (external deal offer).
 */
public enum PriceAvailabilityType {
    vc,
    xdo
}
