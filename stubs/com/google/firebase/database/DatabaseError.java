// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): a failed read.
package com.google.firebase.database;

/** Why a read from the database failed. */
public class DatabaseError {
    public static final int DISCONNECTED = -4;
    public static final int UNAVAILABLE = -10;

    public final int code;
    public final String message;

    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
