package listeners;

/** The host of the carts overview (ShoppingCartsOverviewFragment): told when no cart is left. */
public interface PhotoMode {
    void onCartsEmpty();
}
