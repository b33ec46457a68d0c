// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database).
package com.google.firebase.database;

/** Receives the data at a location, or the reason it could not be read. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
