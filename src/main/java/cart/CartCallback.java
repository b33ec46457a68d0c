package cart;

/** Told when items have been added to a cart and checkout of it has begun. */
public interface CartCallback {
    void onCartReady(long cartId);
}
