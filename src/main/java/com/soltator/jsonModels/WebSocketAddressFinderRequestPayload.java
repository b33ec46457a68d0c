package com.soltator.jsonModels;

/**
 * What to look up: the typed text, and either the type of address wanted or the id of a
 * suggestion group to open.
 */
public class WebSocketAddressFinderRequestPayload {
    public String value;
    public String address_type;
    public String drilldown_id;
}
