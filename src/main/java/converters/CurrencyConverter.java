package converters;

import java.util.Currency;

/**
 * Stores a Currency by its ISO 4217 code ("EUR"); a null currency or code stays null.
 */
public class CurrencyConverter {

    public Currency toEntityProperty(String databaseValue) {
        return databaseValue == null ? null : Currency.getInstance(databaseValue);
    }

    public String toDatabaseValue(Currency entityProperty) {
        return entityProperty == null ? null : entityProperty.getCurrencyCode();
    }
}
