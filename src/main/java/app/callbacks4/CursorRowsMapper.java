/*
 * Stateless callbacks shared through static instances. The main work is reading a JSON object into
 * a filename and its decoded contents, and testing whether a cursor holds rows; the two remaining
 * methods do nothing with their input. The four static instances behave the same, because the
 * class has no fields to tell them apart.
 */
package app.callbacks4;

import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.soltator.settings.SettingsFragment2;

import java.io.IOException;
import java.util.Objects;

public final class CursorRowsMapper implements DbHelper.DbFunction, ia.b_2.a_2, b8.k_2, j9.a_2 {
    public static final CursorRowsMapper rowsMapper = new CursorRowsMapper();
    public static final CursorRowsMapper jsonReaderMapper = new CursorRowsMapper();
    public static final CursorRowsMapper unusedMapper = new CursorRowsMapper();
    public static final CursorRowsMapper unusedMapperTwo = new CursorRowsMapper();

    @Override
    public void c(j9.n_2 value) {
        Integer num = SettingsFragment2.MAX_SHORT_LENGTH;
    }

    @Override
    public b8.l_2 then(Object obj) {
        nc.e_2 result = (nc.e_2) obj;
        return b8.o_2.f(null);
    }

    @Override
    public Object b(JsonReader jsonReader) throws IOException {
        ib.a_2 transform = ia.b_2.a;
        jsonReader.beginObject();
        String filename = null;
        byte[] contents = null;
        // Keys may come in any order; unknown keys are skipped, and a repeated key overwrites the
        // earlier value.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Objects.requireNonNull(nextName);
            if (!nextName.equals("filename")) {
                if (!nextName.equals("contents")) {
                    jsonReader.skipValue();
                } else {
                    // contents arrive as Base64 text and are decoded to bytes here.
                    contents = Base64.decode(jsonReader.nextString(), 2);
                    Objects.requireNonNull(contents, "Null contents");
                }
            } else {
                filename = jsonReader.nextString();
                Objects.requireNonNull(filename, "Null filename");
            }
        }
        jsonReader.endObject();
        // missing starts empty only when a filename was read. The result object is built only if
        // missing is still empty after the contents check; otherwise an IllegalStateException is
        // thrown.
        String missing = filename == null ? " filename" : "";
        if (contents == null) {
            missing = be.a_2.d(missing, " contents");
        }
        if (missing.isEmpty()) {
            return new ha.f_2(filename, contents, null);
        }
        throw new IllegalStateException(be.a_2.d("Missing required properties:", missing));
    }

    @Override
    public Object apply(Object obj) {
        transportapi.Encoding codec = DbHelper.DEFAULT_ENCODING;
        // Any row count above zero gives true, and an empty result set gives false; the cursor
        // position is not moved.
        if (((Cursor) obj).getCount() > 0) {
            return true;
        }
        return false;
    }
}
