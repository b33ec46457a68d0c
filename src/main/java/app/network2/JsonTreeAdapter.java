/*
 * Adapts any value through a Gson JsonElement tree. Reading parses the whole input into a tree
 * with treeAdapter, then lets delegate bind the object from that tree. Writing has delegate build
 * a tree, which treeAdapter then writes out.
 */
package app.network2;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.soltator.retrofit.CustomNullsTypeAdapterFactory;

import java.io.IOException;

/**
 * Converts values through a {@link JsonElement} tree and writes that tree with nulls serialized.
 */
public class JsonTreeAdapter extends TypeAdapter<Object> {
    public final TypeAdapter treeAdapter;
    public final TypeAdapter delegate;

    public JsonTreeAdapter(CustomNullsTypeAdapterFactory customNullsTypeAdapterFactory, TypeAdapter delegate, TypeAdapter treeAdapter) {
        this.delegate = delegate;

        this.treeAdapter = treeAdapter;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonElement element = (JsonElement) this.treeAdapter.read(in);

        TypeAdapter delegate = this.delegate;

        try {
            return delegate.read(new JsonTreeReader(element));
        } catch (IOException e) {
            // An IOException from the delegate is rethrown as Gson's unchecked JsonIOException.
            throw new JsonIOException(e);
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        TypeAdapter delegate = this.delegate;
        JsonElement element;
        try {
            JsonTreeWriter jsonTreeWriter = new JsonTreeWriter();
            delegate.write(jsonTreeWriter, value);
            element = jsonTreeWriter.get();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }

        // Switched on so that null members in the tree are written as null rather than dropped.
        // The writer stays in this mode afterwards.
        out.setSerializeNulls(true);
        this.treeAdapter.write(out, element);
    }
}
