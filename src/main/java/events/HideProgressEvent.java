package events;

/**
 * Asks the product showcase to hide its progress overlay.
 */
public class HideProgressEvent {
}
