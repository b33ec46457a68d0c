// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database). Reads go to the
// backend stand-in (GET <database url>/<path>.json) on a background thread; listeners are called
// on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A location in the database. */
public class DatabaseReference {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final FirebaseDatabase database;
    public final String path;

    public DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        String trimmed = path;
        while (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
        while (trimmed.endsWith("/")) trimmed = trimmed.substring(0, trimmed.length() - 1);
        this.path = trimmed;
    }

    public String getKey() {
        int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(slash + 1);
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(database, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    /** Reads the location once. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        EXECUTOR.execute(() -> {
            DataSnapshot snapshot = null;
            DatabaseError error = null;
            try {
                snapshot = new DataSnapshot(getKey(), read());
            } catch (IOException | RuntimeException e) {
                error = new DatabaseError(DatabaseError.UNAVAILABLE, String.valueOf(e.getMessage()));
            }
            final DataSnapshot result = snapshot;
            final DatabaseError failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure != null) {
                    listener.onCancelled(failure);
                } else {
                    listener.onDataChange(result);
                }
            });
        });
    }

    /** Reads the location; the stand-in has no live updates, so the listener is called once. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    /** The stand-in keeps no listener registered after its one read, so there is none to drop. */
    public void removeEventListener(ValueEventListener listener) {
    }

    private JsonElement read() throws IOException {
        String root = database.getUrl();
        if (root == null) {
            throw new IOException("No database URL set");
        }
        String url = (root.endsWith("/") ? root : root + "/") + path + ".json";
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + path);
            }
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            return text.isEmpty() ? null : JsonParser.parseString(text);
        }
    }
}
