// Stand-in for a video cache proxy (AndroidVideoCache's HttpProxyCacheServer; not served by Maven Central). Without the
// local caching proxy, videos play straight from their source URL, as the library does when its proxy is not reachable.
package f5;

import android.content.Context;

/** Gives the URL to play a remote video from. */
public class ImageLoader {
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The URL to play: the source URL itself, since no local proxy runs. */
    public String getProxyUrl(String url) {
        return url;
    }
}
