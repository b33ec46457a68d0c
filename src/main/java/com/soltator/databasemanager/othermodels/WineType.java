package com.soltator.databasemanager.othermodels;

/**
 * Wine type with the numeric id the server uses for it (type_id).
 */
public enum WineType {
    UNKNOWN(0),
    RED(1),
    WHITE(2),
    SPARKLING(3),
    ROSE(4),
    DESSERT(7),
    FORTIFIED(24);

    private final int id;

    WineType(int id) {
        this.id = id;
    }

    /** The server's id of this type. */
    public int number() {
        return id;
    }

    public int getId() {
        return id;
    }

    /** The type with the given server id, or UNKNOWN when none has it. */
    public static WineType fromNumber(int number) {
        for (WineType type : values()) {
            if (type.id == number) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
