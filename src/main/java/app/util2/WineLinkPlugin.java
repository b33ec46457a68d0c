package app.util2;

import android.graphics.Color;
import android.text.style.URLSpan;
import android.util.Log;

import com.soltator.CoreApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImageProps;

import org.commonmark.node.Emphasis;
import org.commonmark.node.Heading;
import org.commonmark.node.Image;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.node.ThematicBreak;

/**
 * Adds video links to images whose title starts with "vid ", and registers the custom span
 * providers.
 */
public class WineLinkPlugin extends AbstractMarkwonPlugin {
    @Override
    public void configureTheme(MarkwonTheme.Builder builder) {
        builder.headingTextSizeMultipliers(new float[] {1.32F, 1.2F, 1.17F, 1.0F, 0.83F, 0.67F});
        builder.headingBreakColor(Color.TRANSPARENT);
        builder.headingBreakHeight(Color.TRANSPARENT);
    }

    @Override
    public void configure(MarkwonPlugin.Registry registry) {
        // Fails fast if the HTML plugin was not added.
        HtmlPlugin requiredPlugin = registry.require(HtmlPlugin.class);
        SmallTextSpanProvider handler = new SmallTextSpanProvider(CoreApplication.instance);
        // Every tag of the handler maps to the same handler instance. A tag that is already
        // present is replaced.
        requiredPlugin.addHandler(handler);
    }

    @Override
    public void beforeRender(Node adventureNode) {
        // Only direct children are scanned, by following the sibling links. A title such as
        // "vid abc" caches link to "abc". The image renderer below reads this cache.
        Node child = adventureNode.getFirstChild();
        while (child != null) {
            Node childChild = child.getFirstChild();
            if (childChild instanceof Image) {
                Image imageNode = ((Image) childChild);
                String link = imageNode.getDestination();
                Node grandchild = imageNode.getFirstChild();
                if (grandchild instanceof Text && link != null) {
                    String title = ((Text) grandchild).getLiteral();
                    if (title.startsWith("vid ")) {
                        String videoId = title.replaceFirst("vid ", "");
                        ChapterContentHelper.cache.put(link, videoId);
                    }
                }
            }
            child = child.getNext();
        }
    }

    @Override public void configureSpansFactory(MarkwonSpansFactory.Builder spansBuilder) {
        SpanFactory imageRenderer = spansBuilder.getFactory(Image.class);
        // The existing image renderer is required, because the wrapper delegates to it.
        Objects.requireNonNull(imageRenderer, Image.class.getName());

        spansBuilder.setFactory(StrongEmphasis.class, ScanningFragmentInjector.INSTANCE);

        spansBuilder.setFactory(Emphasis.class, ProfileLinkRenderer.INSTANCE);

        spansBuilder.setFactory(ThematicBreak.class, NullResultProvider.INSTANCE);

        spansBuilder.setFactory(Heading.class, BaseSpanProvider.INSTANCE);

        // Image spans get an extra link span when the image points to a cached video
        SpanFactory imageLinkRenderer = new SpanFactory() {
            @Override
            public Object getSpans(
                    MarkwonConfiguration context,
                    RenderProps node
            ) {
                SpanFactory defaultRenderer = imageRenderer;
                String originalUrl = ImageProps.DESTINATION.require(node);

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
                return new Object[]{defaultRenderer.getSpans(context, node), newSpan, null};
            }
        };
        // This must come after the lookup above. Otherwise the wrapper would capture itself as
        // the default renderer.
        spansBuilder.setFactory(Image.class, imageLinkRenderer);
    }
}
