/*
 * Adapts a BiConsumer over string pairs into puts on one JSONObject, so a map's forEach copies
 * each entry into it.
 */
package analytics;

import android.util.Log;

import java.util.function.BiConsumer;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPutConsumer implements BiConsumer {
    public final JSONObject json;

    @Override
    public final void accept(Object key, Object value) {
        JSONObject json = this.json;
        // A non-String key or value throws ClassCastException here, outside what the JSONException
        // catch handles.
        String name = (String)key;
        String text = (String)value;
        try {
            json.put(name, text);
        }
        catch (JSONException exception) {
            Log.e("c", "JSONException", exception);
        }
    }

    public JsonPutConsumer(JSONObject json) {
        this.json = json;
    }
}
