package com.soltator.jsonModels.address;

/**
 * The countries and states a merchant ships to, as options for the country and state fields.
 */
public class ValidShippingLocations {
    public FieldListEntry country;
    public FieldListEntry state;
}
