// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), whose backend
// can't be had. The data lives in the app's backend stand-in, which serves the JSON tree over
// HTTP the way the database's REST interface does: GET <url>/<path>.json.
package com.google.firebase.database;

/** Entry point: hands out references to database locations. */
public class FirebaseDatabase {
    public static FirebaseDatabase instance;

    /** Root URL of the database; set by the start and the tests, else derived from api.base.url. */
    public String url;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public synchronized String getUrl() {
        if (url != null) {
            return url;
        }
        String configured = System.getProperty("firebase.database.url");
        if (configured != null) {
            return configured;
        }
        String api = System.getProperty("api.base.url");
        if (api == null) {
            return null;
        }
        return (api.endsWith("/") ? api : api + "/") + "rtdb";
    }

    public synchronized void setUrl(String url) {
        this.url = url;
    }

    public DatabaseReference getReference(String path) {
        if (path == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
        }
        return new DatabaseReference(this, path);
    }
}
