package keyed;

/** An item that is found again by its key. */
public interface KeyedItem {
    Object getKey();
}
