package app.holder;

/**
 * Posted when the zip code entered from the location pill was accepted.
 */
public class ZipCodeUpdatedEvent {
}
