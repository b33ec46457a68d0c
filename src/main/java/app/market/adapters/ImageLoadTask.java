/*
 * Runnable that asks the adapter's data source to load one item by uri, category and name. Results
 * are routed back to the adapter through a GroupPostCallback.
 */
package app.market.adapters;

import android.net.Uri;

import java.io.IOException;

public final class ImageLoadTask implements Runnable {
    public final MerchandizingAdapter presenter;
    public final Uri uri;
    public final String category;
    public final String name;

    public ImageLoadTask(MerchandizingAdapter presenter, final Uri uri, final String category, final String name) {
        this.presenter = presenter;
        this.uri = uri;
        this.category = category;
        this.name = name;
    }

    @Override
    public void run() {
        final MerchandizingAdapter presenter = this.presenter;
        final Uri uri = this.uri;
        final String category = this.category;
        final String name = this.name;
        // An IOException is swallowed here, and the task ends with no retry and no error callback
        // from this code.
        try {
            presenter.dataSource.load(uri, category, name, new GroupPostCallback(presenter));
        } catch (IOException e) {
            // failures are ignored
        }
    }
}
