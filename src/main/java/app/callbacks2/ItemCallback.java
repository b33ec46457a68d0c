package app.callbacks2;

/**
 * Callback for item interactions
 */
public interface ItemCallback<T>{

    void reset();
    void finish();
    /**
     * Selection callbacks receive the item itself, typed by T.
     */
    void onSelect(T item);
    void onDeselect(T item);
}
