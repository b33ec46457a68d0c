// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database).
package com.google.firebase.database;

/** A database failure as an exception. */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
