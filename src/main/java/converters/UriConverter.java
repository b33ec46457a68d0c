/*
 * Converts between a stored string and an android Uri with Uri.parse and toString, passing null
 * through unchanged in both directions.
 */
package converters;

import android.net.Uri;

/**
 * Stores a Uri as its string form.
 */
public class UriConverter {

    public Uri toEntityProperty(String databaseValue) {
        return databaseValue == null ? null : Uri.parse(databaseValue);
    }

    public String toDatabaseValue(Uri entityProperty) {
        return entityProperty == null ? null : entityProperty.toString();
    }
}
