// Stand-in for a shrunk copy of Apache Commons Collections' AbstractMultiValuedMap (obfuscated f00.a_2),
// not on the class path here. Only what app.core.ListValueMap uses: the wrapping constructor and
// createCollection (b()), with put/get/remove over the wrapped map.
package f00;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/** A map from each key to a collection of values; subclasses choose the collection kind. */
public abstract class a_2 {
    protected final Map map;

    protected a_2(Map map) {
        this.map = map;
    }

    /** A new, empty collection for a key's values (createCollection). */
    public abstract Collection b();

    /** Adds a value under the key. */
    @SuppressWarnings("unchecked")
    public boolean put(Object key, Object value) {
        Collection values = (Collection) map.get(key);
        if (values == null) {
            values = b();
            map.put(key, values);
        }
        return values.add(value);
    }

    /** The values under the key (empty when none). */
    public Collection get(Object key) {
        Collection values = (Collection) map.get(key);
        return values != null ? values : Collections.emptyList();
    }

    /** Removes the key with all its values; returns them. */
    public Collection remove(Object key) {
        Collection values = (Collection) map.remove(key);
        return values != null ? values : Collections.emptyList();
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    /** The number of values under all keys. */
    public int size() {
        int size = 0;
        for (Object values : map.values()) {
            size += ((Collection) values).size();
        }
        return size;
    }

    public void clear() {
        map.clear();
    }
}
