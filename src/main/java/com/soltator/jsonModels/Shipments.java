package com.soltator.jsonModels;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The shipments of a purchase order; the club screen only checks whether there are any.
 */
public class Shipments {
    public List<JsonObject> shipments;
}
