package cache;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small in-memory cache whose entries expire after a time to live; past its maximum size the
 * least recently used entry goes.
 */
public class TimedCache<K, V> {
    public final int maxSize;
    public final long ttlMillis;
    private final LinkedHashMap<K, Entry<V>> entries;

    public TimedCache(int initialCapacity, int maxSize, long ttlMillis) {
        this.maxSize = maxSize;
        this.ttlMillis = ttlMillis;
        this.entries = new LinkedHashMap<K, Entry<V>>(initialCapacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
                return size() > TimedCache.this.maxSize;
            }
        };
    }

    public synchronized void put(K key, V value) {
        entries.put(key, new Entry<>(value, SystemClock.elapsedRealtime() + ttlMillis));
    }

    /** The value, or null when it is missing or has expired. */
    public synchronized V get(K key) {
        Entry<V> entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() > entry.expiresAt) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    private static final class Entry<V> {
        final V value;
        final long expiresAt;

        Entry(V value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }
}
