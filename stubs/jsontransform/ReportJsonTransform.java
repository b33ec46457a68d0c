// Stand-in for Crashlytics internals (CrashlyticsReportJsonTransform: crash reports stored as JSON and read back;
// Crashlytics is not served by Maven Central). The stand-in reads a stored report or one of its entries back as plain
// maps and lists of its JSON values.
package jsontransform;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads stored crash reports from JSON. */
public class ReportJsonTransform {

    /** Reads one JSON value of a report. */
    public interface ObjectParser {
        Object readJson(JsonReader jsonReader);
    }

    /** Reads a whole report (a JSON object) into a map of its fields. */
    public static Object parseRecord(JsonReader jsonReader) {
        return read(jsonReader);
    }

    /** Reads one entry of a report's lists (a JSON object) into a map of its fields. */
    public static Object parseEntry(JsonReader jsonReader) {
        return read(jsonReader);
    }

    private static Object read(JsonReader reader) {
        try {
            return readValue(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable report JSON", e);
        }
    }

    private static Object readValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER: {
                String number = reader.nextString();
                return number.contains(".") || number.contains("e") || number.contains("E") ? (Object) Double.valueOf(number) : (Object) Long.valueOf(number);
            }
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
