package storage;

import com.google.gson.Gson;

import java.util.concurrent.Semaphore;

/**
 * The Gson instance stored JSON is read and written with, and a request whose caller waits on its
 * lock until the work is done (ActionRunnable kind 13 releases it).
 */
public final class JsonStore {
    public static final Gson GSON = new Gson();

    private JsonStore() {
    }

    /** A unit of work that another thread waits for. */
    public static final class Request {
        public final Semaphore lock = new Semaphore(0);
    }
}
