package app.util2;

import android.graphics.Color;
import android.text.style.URLSpan;
import android.util.Log;

import com.soltator.CoreApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

/**
 * Adds video links to images whose title starts with "vid ", and registers the custom span
 * providers.
 */
public class WineLinkPlugin extends xq.a_2 {
    @Override
    public void e(yq.r_2.a_2 builder) {
        builder.g = new float[] {1.32F, 1.2F, 1.17F, 1.0F, 0.83F, 0.67F};
        builder.f = Color.TRANSPARENT;
        builder.e = Color.TRANSPARENT;
    }

    @Override
    public void f(xq.h_2.a_2 builder) {
        xq.p_2 registry = (xq.p_2) builder;
        // Looks in registry.b first and then in registry.a, and fails fast if br.c_2 is in
        // neither.
        xq.h_2 plugin = xq.p_2.b(registry.b, br.c_2.class);
        if (plugin == null) {
            plugin = xq.p_2.b(registry.a, br.c_2.class);
            if (plugin == null) {
                throw new IllegalStateException("Requested plugin is not added: " + br.c_2.class.getName() + ", plugins: " + registry.a);
            }
            registry.a(plugin);
        }
        br.c_2 requiredPlugin = (br.c_2) plugin;
        SmallTextSpanProvider handler = new SmallTextSpanProvider(CoreApplication.instance);
        br.h_2.b_2 handlers = requiredPlugin.a;
        // Handlers can only be added before the builder is built.
        if (handlers.b) {
            throw new IllegalStateException("Builder has been already built");
        }
        // Every tag maps to the same handler instance. A tag that is already present is replaced.
        for (String tag : handler.b()) {
            handlers.a.put(tag, handler);
        }
    }

    @Override
    public void g(a00.r_2 adventureNode) {
        // Only direct children are scanned, by following the sibling links in e. A title such as
        // "vid abc" caches link to "abc". The image renderer below reads this cache.
        a00.r_2 child = adventureNode.b;
        while (child != null) {
            a00.r_2 childChild = child.b;
            if (childChild instanceof a00.l_2) {
                a00.l_2 imageNode = ((a00.l_2) childChild);
                String link = imageNode.f;
                a00.r_2 grandchild = imageNode.b;
                if (grandchild instanceof a00.w_2 && link != null) {
                    String title = ((a00.w_2) grandchild).f;
                    if (title.startsWith("vid ")) {
                        String videoId = title.replaceFirst("vid ", "");
                        ChapterContentHelper.cache.put(link, videoId);
                    }
                }
            }
            child = child.e;
        }
    }

    @Override public void k(xq.i_2.a_2 builder) {
        xq.j_2.a_2 spansBuilder = (xq.j_2.a_2) builder;

        xq.q_2 imageRenderer = spansBuilder.a.get(a00.l_2.class);
        // The existing image renderer is required, because the wrapper delegates to it.
        Objects.requireNonNull(imageRenderer, a00.l_2.class.getName());

        spansBuilder.a.put(a00.v_2.class, ScanningFragmentInjector.INSTANCE);

        spansBuilder.a.put(a00.f_2.class, ProfileLinkRenderer.INSTANCE);

        spansBuilder.a.put(a00.x_2.class, NullResultProvider.INSTANCE);

        spansBuilder.a.put(a00.i_2.class, BaseSpanProvider.INSTANCE);

        // Image spans get an extra link span when the image points to a cached video
        zq.i_2 imageLinkRenderer = new zq.i_2(1) {
            @Override
            public Object a(
                    xq.f_2 context,
                    y0.e_2 node
            ) {
                xq.q_2 defaultRenderer = imageRenderer;
                String originalUrl = (String) aa.a_2.a.a(node);

                String url = null;
                if (ChapterContentHelper.cache.containsKey(originalUrl)) {
                    url = ChapterContentHelper.cache.get(originalUrl);
                }

                URLSpan newSpan = null;
                if (url != null) {
                    try {
                        // Java guarantees UTF-8 support, so the video id is always encoded.
                        newSpan = new URLSpan("https://wines.example/video?url=" + URLEncoder.encode(url, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        Log.e("x1", "UnsupportedEncodingException", e);
                    }
                }
                // newSpan is null when the link has no cached video, so only the default spans
                // apply in that case.
                return new Object[]{defaultRenderer.a(context, node), newSpan, null};
            }
        };
        // This must come after the lookup at 430. Otherwise the wrapper would capture itself as
        // the default renderer.
        spansBuilder.a.put(a00.l_2.class, imageLinkRenderer);
    }
}
