// Stand-in for the old support library's LruCache, which android-priority-jobqueue 2.0.1 was built
// against and no registry here serves (it is the class that androidx.collection.LruCache replaced).
package android.support.v4.util;

/** The support library's name for androidx.collection.LruCache, which does the work. */
public class LruCache<K, V> extends androidx.collection.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
