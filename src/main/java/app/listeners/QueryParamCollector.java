/*
 * Consumer that appends each query parameter name it receives, followed by that name's value from
 * the URI, to a flat list: names "a" then "b" of "?a=1&b=2" give [a, 1, b, 2].
 */
package app.listeners;

import android.net.Uri;

import java.util.List;
import java.util.function.Consumer;

public final class QueryParamCollector implements Consumer {
    public final List output;
    public final Uri uri;

    public QueryParamCollector(List output, Uri uri) {
        this.output = output;
        this.uri = uri;
    }

    @Override
    public final void accept(Object obj) {
        List output = this.output;
        Uri uri = this.uri;
        String key = (String) obj;
        output.add(key);
        output.add(uri.getQueryParameter(key));
    }

}
