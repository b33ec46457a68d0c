/*
 * Gives each image size a Uri. Gson reads and writes every Uri field as a JSON string or null
 * through UriAdapter. Java serialization goes through writeObject and readObject, which store the
 * five URIs as strings in one fixed order and read them back in that same order.
 */
package com.soltator.restmanager.vivinomodels;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The sizes an image is served in, each as a URI (JSON strings). Uri is not Serializable, so Java
 * serialization writes the URIs as strings.
 */
public class ImageVariations implements Serializable {
    /**
     * Gson has no built-in conversion for android.net.Uri, so each Uri field names the adapter
     * itself.
     */
    @JsonAdapter(UriAdapter.class)
    public Uri large;
    @JsonAdapter(UriAdapter.class)
    public Uri medium;
    @JsonAdapter(UriAdapter.class)
    public Uri medium_square;
    @JsonAdapter(UriAdapter.class)
    public Uri small_square;
    @JsonAdapter(UriAdapter.class)
    public Uri bottle_large;

    /**
     * Writes one String or null per field in the order large, medium, medium_square, small_square,
     * bottle_large. readObject relies on this order, so a new field must be appended in both
     * methods.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(toString(large));
        out.writeObject(toString(medium));
        out.writeObject(toString(medium_square));
        out.writeObject(toString(small_square));
        out.writeObject(toString(bottle_large));
    }

    /**
     * Each object is cast back to String. A stream written in another order would put URIs into
     * the wrong sizes.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        large = parse((String) in.readObject());
        medium = parse((String) in.readObject());
        medium_square = parse((String) in.readObject());
        small_square = parse((String) in.readObject());
        bottle_large = parse((String) in.readObject());
    }

    /**
     * A null URI becomes a null string and parse turns it back into null, so a missing size
     * survives the round trip.
     */
    private static String toString(Uri uri) {
        return uri != null ? uri.toString() : null;
    }

    private static Uri parse(String value) {
        return value != null ? Uri.parse(value) : null;
    }

    /**
     * Reads and writes a Uri as its string.
     */
    public static class UriAdapter extends TypeAdapter<Uri> {
        @Override
        public void write(JsonWriter out, Uri value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public Uri read(JsonReader in) throws IOException {
            // Checks for a JSON null before reading, because nextString throws on a null token.
            // nextNull consumes it so the reader moves on to the next value.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return Uri.parse(in.nextString());
        }
    }
}
