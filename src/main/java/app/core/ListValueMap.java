/*
 * Map wrapper over f00.a_2 backed by a LinkedHashMap of lists; b returns a new empty ArrayList on
 * each call.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class ListValueMap<K, V> extends f00.a_2 {

    /**
     * @param map  a map to wrap
     */
    public ListValueMap(LinkedHashMap<K, List<V>> map) {
        super(map);
    }

    @Override
    public Collection b() {
        return new ArrayList<V>();
    }
}
