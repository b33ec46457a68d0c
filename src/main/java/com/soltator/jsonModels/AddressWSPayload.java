package com.soltator.jsonModels;

/**
 * One suggestion of the address finder socket: the text to show, and either an address id (a
 * complete address) or a drill-down id with the type of the group it opens.
 */
public class AddressWSPayload {
    public String display_text;
    public String address_id;
    public String address_type;
    public String drilldown_id;
}
