package com.soltator.jsonModels.address;

import com.soltator.jsonModels.ShipTo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The address form of a country: its fields by key, what part of the address decides shipping
 * (ship_to), whether an address finder is offered, and the user's prefilled addresses.
 */
public class AddressFormat implements Serializable {
    public HashMap<String, Field> fields;
    public ShipTo ship_to;
    public boolean autocomplete_finder;
    public Prefill prefill;
}
