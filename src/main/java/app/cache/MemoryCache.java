package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small in-memory cache that keeps the most recently used entries (at most maxSize). Callers
 * synchronize on the cache when they touch entries directly.
 */
public class MemoryCache<K, V> {
    public final int maxSize;
    public final LinkedHashMap<K, V> entries;

    public MemoryCache(final int maxSize) {
        this.maxSize = maxSize;
        this.entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > MemoryCache.this.maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return entries.get(key);
    }

    public synchronized void put(K key, V value) {
        entries.put(key, value);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
