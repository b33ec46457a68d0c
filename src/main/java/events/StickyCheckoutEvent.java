package events;

/**
 * Sticky checkout state; a new club sign-up removes any left from an earlier checkout.
 */
public class StickyCheckoutEvent {
}
