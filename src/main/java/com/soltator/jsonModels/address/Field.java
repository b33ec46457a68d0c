package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.List;

/**
 * One field of an address form: its title and input type, whether it may stay empty, an optional
 * mask ("X" per character) and maximum length, the options of a list field, and which address
 * parts a GPS fix may fill into it.
 */
public class Field implements Serializable {
    public String title;
    public boolean optional;
    public Type type;
    public String mask;
    public Integer max_length;
    public FieldListEntry list;
    public ExternalPrefills external_prefills;

    /**
     * Options that can be shipped to, set by the app for the state field; list keeps all options.
     */
    public transient FieldListEntry availableLocationsList;

    /**
     * Input types that need a numeric keyboard; any other type reads as null (free text).
     */
    public enum Type {
        NUMERICAL, PHONE
    }

    /**
     * Outside sources a field may be filled from.
     */
    public static class ExternalPrefills implements Serializable {
        public List<AddressMappingField> gps_fill_in;
    }
}
