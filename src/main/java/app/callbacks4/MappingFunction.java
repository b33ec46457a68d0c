/*
 * Groups small stateless functions that are shared through constants: a database-function apply,
 * an error mapper that yields an empty list, a target SDK extractor and a JSON entry parser. Only
 * apply looks at kind.
 */
package app.callbacks4;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;

import java.nio.charset.Charset;
import java.util.Collections;

import screens.ResultsScreen;

/**
 * In apply, kind 0, used by ERROR_WRAPPER, always throws a LockException. Every other kind
 * encodes a report.
 */
public final class MappingFunction implements DbHelper.DbFunction, components.VersionComponent.Extractor, jsontransform.ReportJsonTransform.ObjectParser, transportapi.Transformer, reactive.ErrorMapper {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    /**
     * No constant uses kind 1, which behaves like the default.
     */
    public final static MappingFunction ERROR_WRAPPER = new MappingFunction(0);
    public final static MappingFunction BYTE_ENCODER = new MappingFunction(2);
    public final static MappingFunction TARGET_SDK_READER = new MappingFunction(3);
    public final static MappingFunction EMPTY_LIST_PROVIDER = new MappingFunction(4);

    /**
     * Whatever the error, the result is an immutable empty list, so downstream code sees no items
     * instead of a failure.
     */
    @Override
    public Object emptyOnError(Object arg) {
        Throwable th = (Throwable) arg;
        int i = ResultsScreen.DEFAULT_PAGE;
        return Collections.emptyList();
    }

    @Override
    public Object apply(Object arg) {
        switch (this.kind) {
            case 0: {
                Throwable th = (Throwable) arg;
                transportapi.Encoding encoding = DbHelper.DEFAULT_ENCODING;
                throw new sync.LockException("Timed out while trying to acquire the lock.", th);
            }
            case 1:
            default: {
                model.Report report = (model.Report) arg;
                // The report is serialized to JSON by the sender's shared transform and then
                // encoded as UTF-8 bytes.
                return sender.ReportSender.TRANSFORM.toJson(report).getBytes(Charset.forName("UTF-8"));
            }
        }
    }


    @Override
    public String extract(Object arg) {
        Context context = (Context) arg;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns the target SDK level as decimal text, such as "33", or an empty string when no
        // application info is available.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public Object readJson(JsonReader jsonReader) {
        return jsontransform.ReportJsonTransform.parseEntry(jsonReader);
    }
}
