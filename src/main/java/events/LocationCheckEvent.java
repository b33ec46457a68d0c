package events;

/**
 * Asks the capture screen to check the location permission.
 */
public class LocationCheckEvent {
}
