package events;

/**
 * Posted when the shopping carts changed.
 */
public class CartUpdatedEvent {
}
