package app.util2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.gson.internal.Primitives;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.views.R;

import facebook.FacebookUserFields;
import json.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits chapter text into plain-text and custom-view items, reads pixel sizes out of names, and
 * renders Markdown into a TextView.
 */
public class ChapterContentHelper {

    public static xq.e_2 renderer;
    /**
     * The dot between the size and the rest matches any character. For example "300x200.jpg" gives
     * width 300 and height 200.
     */
    public static final Pattern sizePattern = Pattern.compile("(\\d+)x(\\d+).(.*)");

    public static int getContentWidth() {
        // A fixed 30dp margin converted to pixels; at density 2.0 this is 60px, taken off the
        // width limit.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, CoreApplication.instance.getResources().getDisplayMetrics()));
        int limit;
        // getDimension throws when the dimension is not defined for the current configuration, so
        // the full screen width is used instead.
        try {
            limit = (int) CoreApplication.instance.getResources().getDimension(R.dimen.scrollview_width);
        } catch (Exception e) {
            limit = CoreApplication.instance.getResources().getDisplayMetrics().widthPixels;
        }

        return limit - padding;
    }

    /**
     * Keeps the original order of segments. Plain text becomes a Default item. A custom view that
     * cannot be parsed or has an unhandled type is logged and dropped. Empty content gives an
     * empty list.
     */
    public static List<ChapterContentItemBase> parseChapterContent(String content) {
        List<ChapterContentItemBase> chapterContentItems = new ArrayList<>(10);
        // The lazy ".*?" stops at the first "})". Without DOTALL "." does not cross line breaks,
        // so a custom view's JSON must sit on one line.
        Matcher customViewMatcher = Pattern.compile("\\[CUSTOMVIEW]\\(\\{.*?\\}\\)").matcher(content);

        int index = 0;
        List<String> matches = new ArrayList<>(10);
        while (customViewMatcher.find()) {
            int start = customViewMatcher.start();
            int end = customViewMatcher.end();
            // Text is added only when something lies between matches, so adjacent custom views
            // produce no empty Default items.
            if (start > index) {
                matches.add(content.substring(index, start));
            }

            matches.add(customViewMatcher.group());
            index = end;
        }

        if (content.length() > index) {
            matches.add(content.substring(index));
        }

        for (String match : matches) {
            if (match.startsWith("[CUSTOMVIEW]")) {
                // Starts just past the first "(" so the extract begins at the JSON's opening
                // brace.
                String itemJson = FacebookUserFields.substring(match, -1, match.indexOf("(") + 1);
                Object contentItem = null;
                try {
                    // Parsed twice: first as the base class to read its type, then with the
                    // type-specific token so subclass fields are filled.
                    Object typeInfoHolder = GsonProvider.gson.g(itemJson, ChapterContentItemBase.class);
                    Adventure.ItemType itemType = ((ChapterContentItemBase) Primitives.a(ChapterContentItemBase.class)
                            .cast(typeInfoHolder)).type;
                    if (itemType != null) {
                        Type adapterType = null;
                        switch (itemType) {
                            case SLIDESHOW:
                                adapterType = new SlideshowTypeToken().getType();
                                break;
                            case ONE_VINTAGE:
                                adapterType = new SearchAllSoltatorFragmentInjector().getType();
                                break;
                            case EXPLORE:
                                adapterType = new ExploreTypeToken().getType();
                                break;
                            case BANNER_GRID:
                                adapterType = new BannerGridTypeToken().getType();
                                break;
                            case TOP_LIST_BAND:
                                adapterType = new TopListBandTypeToken().getType();
                                break;
                            case EXPLORE_BAND:
                                adapterType = new ExploreBandTypeToken().getType();
                                break;
                        }
                        // Types not listed in the switch leave adapterType null, and the item is
                        // dropped below.
                        if (adapterType != null) {
                            contentItem = GsonProvider.gson.g(itemJson, adapterType);
                        }
                    }
                } catch (Exception e) {
                    // A failure on one item is logged and skipped; the remaining segments are
                    // still processed.
                    Log.e("x1", "Exception", e);
                }
                ChapterContentItemBase contentItemBase = (ChapterContentItemBase) contentItem;

                if (contentItemBase != null) {
                    chapterContentItems.add(contentItemBase);
                } else {
                    Log.w("x1", "customViewJson: " + itemJson);
                }
            } else {
                chapterContentItems.add(new Default(match));
            }
        }

        return chapterContentItems;
    }

    /**
     * Returns null when nothing matches. A number too large for int skips that match rather than
     * throwing.
     */
    public static r2.b_2<Integer, Integer> parseSize(String name) {
        Matcher sizeMatcher = sizePattern.matcher(name);
        while (sizeMatcher.find()) {
            try {
                int width = Integer.parseInt(sizeMatcher.group(1));
                int height = Integer.parseInt(sizeMatcher.group(2));
                return new r2.b_2<>(width, height);
            } catch (NumberFormatException ignore) {
            }
        }
        return null;
    }

    public static final Map<String, String> cache = new HashMap<>();

    /**
     * Null content leaves the TextView unchanged. The renderer is built on the first call and kept
     * in the static field for all later calls.
     */
    public static void setMarkdownText(TextView textView, String content) {
        if(content == null) return;

        if(renderer == null) {
            Context context = CoreApplication.instance;

            ArrayList<xq.h_2> plugins = new ArrayList<>(3);
            TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;

            // Plugin hooks run in list order throughout setup and rendering, so reordering this
            // list changes the output.
            plugins.add(new yq.p_2());
            plugins.add(new yq.p_2());
            plugins.add(new br.c_2());
            MarkdownPluginOption targetPackage = new MarkdownPluginOption();
            plugins.add(new ir.a_2(targetPackage));
            plugins.add(new WineLinkPlugin());

            if (plugins.isEmpty()) {
                throw new IllegalStateException("No plugins were added to this builder. " +
                        "Use #usePlugin method to add them");
            }
            xq.p_2 markwon = new xq.p_2(plugins);
            for (xq.h_2 plugin : plugins) {
                markwon.a(plugin);
            }

            List<xq.h_2> plugins1 = markwon.b;
            b00.c_2.b_2 parserBuilder = new b00.c_2.b_2();

            float density = context.getResources().getDisplayMetrics().density;

            yq.r_2.a_2 theme = new yq.r_2.a_2();
            // The dp values are rounded to pixels by adding 0.5 before truncating. At density
            // 2.75, 8dp gives 22.5, stored as 22.
            theme.d = (int) (8 * density + 0.5F);
            theme.a = (int) (24 * density + 0.5F);
            theme.b = (int) (4 * density + 0.5F);
            theme.c = theme.e = (int) (1 * density + 0.5F);
            theme.h = (int) (4 * density + 0.5F);

            xq.f_2.b_2 builder = new xq.f_2.b_2();
            xq.n_2.a_2 mapBuilder = new xq.n_2.a_2();
            xq.j_2.a_2 propsBuilder = new xq.j_2.a_2();
            // Every plugin configures all builders here before they are frozen below. A plugin
            // added after this loop has no effect.
            for (xq.h_2 plugin : plugins1) {
                plugin.i(parserBuilder);
                plugin.e(theme);
                plugin.c(builder);
                plugin.d(mapBuilder);
                plugin.k(propsBuilder);
            }

            yq.r_2 theme1 = new yq.r_2(theme);
            xq.j_2 spansFactory = new xq.j_2(Collections.unmodifiableMap(propsBuilder.a));
            builder.a = theme1;
            builder.g = spansFactory;
            // Defaults fill only the slots no plugin set, so a plugin's choice always wins.
            if (builder.b == null) {
                builder.b = new gr.b_2();
            }
            if (builder.c == null) {
                builder.c = new wk.g_2();
            }
            if (builder.d == null) {
                builder.d = new xq.d_2();
            }
            if (builder.e == null) {
                builder.e = new hr.a_2.b_2(null);
            }
            if (builder.f == null) {
                builder.f = new gr.g_2();
            }
            xq.f_2 core = new xq.f_2(builder, null);
            xq.l_2 factory = new xq.l_2(mapBuilder, core);
            renderer = new xq.g_2(bufferType, null, new b00.c_2(parserBuilder, null), factory, core, Collections.unmodifiableList(plugins1), true);
        }

        xq.g_2 tmpRenderer = (xq.g_2) renderer;
        String processedInput = content;

        // Each plugin's text transform receives the previous plugin's output.
        for (xq.h_2 plugin : tmpRenderer.d) {
            processedInput = plugin.b(processedInput);
        }

        b00.c_2 parser = tmpRenderer.b;
        Objects.requireNonNull(parser);
        Objects.requireNonNull(processedInput, "input must not be null");
        xz.h_2 parserImpl = new xz.h_2(parser.a, parser.c, parser.b);
        int contentLength = processedInput.length();
        int start = 0;
        // Feeds the parser one line at a time, breaking on "\r", "\n" or a "\r\n" pair. For
        // example "a\r\nb" yields "a" and "b". The loop exits only through the return once no
        // break is left.
        do {
            int end = -1;

            for (int i = start; i < contentLength; ++i) {
                char c = processedInput.charAt(i);
                if (c == 13 || c == 10) {
                    end = i;
                    break;
                }
            }

            if (end == -1) {
                // The remainder is fed only when non-empty, so input ending in a line break adds
                // no empty last line and empty input feeds nothing.
                if (processedInput.length() > 0 && (start == 0 || start < processedInput.length())) {
                    parserImpl.i(processedInput.substring(start));
                }

                parserImpl.f(parserImpl.n);
                z4.b_2 parseContext = new z4.b_2(parserImpl.k, parserImpl.m);
                Objects.requireNonNull((b00.d_2) parserImpl.j);
                xz.m_2 contentValidator = new xz.m_2(parseContext);
                Iterator<c00.c_2> iterator = parserImpl.o.iterator();

                while (iterator.hasNext()) {
                    c00.c_2 plugin = iterator.next();
                    plugin.e(contentValidator);
                }

                a00.r_2 documentNode = parserImpl.l.a;

                // Post-processors run in order, and each may replace the document node.
                for (b00.e_2 plugin : parser.d) {
                    documentNode = plugin.a(documentNode);
                }

                Iterator<xq.h_2> iterator1 = tmpRenderer.d.iterator();

                while(iterator1.hasNext()) {
                    xq.h_2 plugin = iterator1.next();
                    plugin.g(documentNode);
                }

                xq.l_2 factory = (xq.l_2) tmpRenderer.c;
                xq.k_2.b_2 mapBuilder = factory.a;
                xq.f_2 core = factory.b;
                y0.e_2 config = new y0.e_2(6, null);
                xq.n_2.a_2 mapBuilder1 = (xq.n_2.a_2)mapBuilder;
                Objects.requireNonNull(mapBuilder1);
                xq.b_2 blockStack = new xq.b_2();
                xq.n_2 visitor = new xq.n_2(core, config, new xq.r_2(), Collections.unmodifiableMap(mapBuilder1.a), blockStack);
                documentNode.a(visitor);
                Iterator iterator2 = tmpRenderer.d.iterator();

                while(iterator2.hasNext()) {
                    xq.h_2 plugin = (xq.h_2)iterator2.next();
                    plugin.a(documentNode, visitor);
                }

                xq.r_2 render = visitor.c;
                Objects.requireNonNull(render);
                // All spans are applied after the whole text is built, using the offsets recorded
                // during the visit.
                SpannableStringBuilder span = new xq.r_2.b_2(render.a);

                Iterator renderIterator = render.c.iterator();

                while(renderIterator.hasNext()) {
                    xq.r_2.a_2 entry = (xq.r_2.a_2)renderIterator.next();
                    span.setSpan(entry.a, entry.b, entry.c, entry.d);
                }

                // Falls back to the raw content when rendering produced no text and the renderer
                // flag allows it.
                if (TextUtils.isEmpty(span) && tmpRenderer.e && !TextUtils.isEmpty(content)) {
                    span = new SpannableStringBuilder(content);
                }

                Iterator iterator3 = tmpRenderer.d.iterator();

                while(iterator3.hasNext()) {
                    xq.h_2 plugin = (xq.h_2)iterator3.next();
                    // These hooks run before setText and the next ones after it; the order must be
                    // kept.
                    plugin.j(textView, span);
                }

                textView.setText(span, tmpRenderer.a);
                iterator3 = tmpRenderer.d.iterator();

                while(iterator3.hasNext()) {
                    xq.h_2 plugin = (xq.h_2)iterator3.next();
                    plugin.h(textView);
                }

                return;
            }

            parserImpl.i(processedInput.substring(start, end));
            int nextCharPosition = end + 1;
            // A "\r\n" pair counts as one break, so it does not produce an extra empty line.
            if (nextCharPosition < processedInput.length() && processedInput.charAt(end) == '\r' && processedInput.charAt(nextCharPosition) == '\n') {
                nextCharPosition = end + 2;
            }

            start = nextCharPosition;
        } while(true);
    }
}
