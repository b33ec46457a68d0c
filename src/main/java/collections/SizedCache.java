package collections;

import app.cache.MemoryCache;

/**
 * A memory cache of at most maxSize values, keyed by anything; the least recently used go first.
 */
public class SizedCache<V> extends MemoryCache<Object, V> {
    public SizedCache(int maxSize) {
        super(maxSize);
    }

    /** Drops the value kept under key, if any. */
    public synchronized void evict(Object key) {
        entries.remove(key);
    }

    /** The number of values kept. */
    public synchronized int size() {
        return entries.size();
    }
}
