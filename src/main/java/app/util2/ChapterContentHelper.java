/*
 * Turns chapter text into display items and renders Markdown into text views. parseChapterContent
 * splits the text at embedded custom-view markers, each holding JSON, and deserializes each marker
 * with Gson into a type chosen from its item type, while the plain text between markers becomes
 * default items. setMarkdownText builds one shared Markwon renderer on its first call and reuses
 * it afterward; getContentWidth and parseSize supply layout sizes.
 */
package app.util2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.google.gson.internal.Primitives;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.views.R;

import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImagesPlugin;
import io.noties.markwon.movement.MovementMethodPlugin;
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

public class ChapterContentHelper {

    /**
     * Created by setMarkdownText on its first call and reused by every later call.
     */
    public static Markwon renderer;
    /**
     * Group 1 is the width and group 2 the height in names like 640x480.jpg; the unescaped dot
     * accepts any single character before the rest.
     */
    public static final Pattern sizePattern = Pattern.compile("(\\d+)x(\\d+).(.*)");

    public static int getContentWidth() {
        // 30dp converted to pixels for the current density, later subtracted as horizontal
        // padding.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, CoreApplication.instance.getResources().getDisplayMetrics()));
        int limit;
        // Uses the scrollview_width dimension when it resolves, otherwise falls back to the full
        // screen width in pixels.
        try {
            limit = (int) CoreApplication.instance.getResources().getDimension(R.dimen.scrollview_width);
        } catch (Exception e) {
            limit = CoreApplication.instance.getResources().getDisplayMetrics().widthPixels;
        }

        // Example: a 1080 px screen at density 3 with no dimension resource gives 1080 - 90 = 990.
        return limit - padding;
    }

    public static List<ChapterContentItemBase> parseChapterContent(String content) {
        List<ChapterContentItemBase> chapterContentItems = new ArrayList<>(10);
        // The lazy .*? ends each marker at the first '})' after it, and the dot does not match
        // line breaks, so a marker must sit on one line.
        Matcher customViewMatcher = Pattern.compile("\\[CUSTOMVIEW]\\(\\{.*?\\}\\)").matcher(content);

        int index = 0;
        List<String> matches = new ArrayList<>(10);
        // Cuts the text into pieces in source order: the plain text before each marker, then the
        // marker itself; the start > index check skips empty gaps between adjacent markers.
        while (customViewMatcher.find()) {
            int start = customViewMatcher.start();
            int end = customViewMatcher.end();
            if (start > index) {
                matches.add(content.substring(index, start));
            }

            matches.add(customViewMatcher.group());
            index = end;
        }

        // Adds the text after the last marker; with no markers the whole content becomes one
        // piece, and empty content yields an empty list.
        if (content.length() > index) {
            matches.add(content.substring(index));
        }

        for (String match : matches) {
            if (match.startsWith("[CUSTOMVIEW]")) {
                // Strips '[CUSTOMVIEW](' and the final ')', leaving only the JSON object.
                String itemJson = match.substring(match.indexOf("(") + 1, match.length() - 1);
                Object contentItem = null;
                try {
                    // The first pass reads only the base fields to learn the item type; the second
                    // pass below deserializes the full subtype.
                    Object typeInfoHolder = GsonProvider.gson.fromJson(itemJson, ChapterContentItemBase.class);
                    Adventure.ItemType itemType = ((ChapterContentItemBase) Primitives.wrap(ChapterContentItemBase.class)
                            .cast(typeInfoHolder)).type;
                    if (itemType != null) {
                        Type adapterType = null;
                        // Item types not listed leave adapterType null, so the marker yields no
                        // item and is only logged.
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
                        if (adapterType != null) {
                            contentItem = GsonProvider.gson.fromJson(itemJson, adapterType);
                        }
                    }
                } catch (Exception e) {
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

    public static Pair<Integer, Integer> parseSize(String name) {
        Matcher sizeMatcher = sizePattern.matcher(name);
        // A number too large for int is ignored and the search continues; with no parsable match
        // the result is null, e.g. for 'photo.png'.
        while (sizeMatcher.find()) {
            try {
                int width = Integer.parseInt(sizeMatcher.group(1));
                int height = Integer.parseInt(sizeMatcher.group(2));
                return new Pair<>(width, height);
            } catch (NumberFormatException ignore) {
            }
        }
        return null;
    }

    public static final Map<String, String> cache = new HashMap<>();

    public static void setMarkdownText(TextView textView, String content) {
        // Null content leaves the view's existing text unchanged.
        if(content == null) return;

        if(renderer == null) {
            Context context = CoreApplication.instance;

            // Plugin hooks run in list order throughout setup and rendering, so reordering this
            // list changes the output. The builder starts with the core plugin.
            MarkdownPluginOption targetPackage = new MarkdownPluginOption();
            // The spannable buffer type makes the text set on the view a Spannable, so spans on it
            // can be changed later.
            renderer = Markwon.builder(context)
                    .bufferType(TextView.BufferType.SPANNABLE)
                    .usePlugin(CorePlugin.create())
                    .usePlugin(ImagesPlugin.create())
                    .usePlugin(HtmlPlugin.create())
                    .usePlugin(MovementMethodPlugin.create(targetPackage))
                    .usePlugin(new WineLinkPlugin())
                    .build();
        }

        // Each plugin's text transform receives the previous plugin's output; the text is then
        // parsed line by line, rendered to spans, and set on the view between the plugins'
        // before and after hooks. Rendering to nothing falls back to the raw content.
        renderer.setMarkdown(textView, content);
    }
}
