/*
 * Converts Currency to and from its currency code string in JSON.
 */
package app.common.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Currency;

public class CurrencyTypeAdapter extends TypeAdapter<Currency> {
    @Override
    public void write(JsonWriter out, Currency value) throws IOException {
        out.value(value.getCurrencyCode());
    }

    @Override
    public Currency read(JsonReader in) throws IOException {
        try {
            // Any failure, such as an unrecognized code or a token that is not a string, yields
            // null instead of throwing, while a code like "EUR" yields that currency.
            return Currency.getInstance(in.nextString());
        } catch (Exception e) {
            return null;
        }
    }
}
