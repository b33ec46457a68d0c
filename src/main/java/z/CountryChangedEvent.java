package z;

/**
 * Posted when the user chose another country in the settings.
 */
public class CountryChangedEvent {
}
