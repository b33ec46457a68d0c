package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unfinished texts kept in memory by key (the user's wine they were written for), at most
 * {@code maxSize}: the least recently used is dropped first.
 */
public class DraftCache<T> {
    public final int maxSize;
    private final LinkedHashMap<Long, T> drafts;

    public DraftCache(final int maxSize) {
        this.maxSize = maxSize;
        this.drafts = new LinkedHashMap<Long, T>(maxSize, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, T> eldest) {
                return size() > DraftCache.this.maxSize;
            }
        };
    }

    public synchronized void put(long key, T draft) {
        drafts.put(key, draft);
    }

    public synchronized boolean contains(long key) {
        return drafts.containsKey(key);
    }

    public synchronized T get(long key) {
        return drafts.get(key);
    }

    public synchronized void remove(long key) {
        drafts.remove(key);
    }
}
