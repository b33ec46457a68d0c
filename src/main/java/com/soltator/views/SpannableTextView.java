package com.soltator.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows text marked up with the app's tags, such as
 * {@code <big-name user_id='12'>Anna</big-name> liked it} or {@code <semibold>Bordeaux</semibold>}:
 * each tag styles its text ("big-name" and "semibold" in the medium font, "book-light-13" in the
 * regular font at 13sp, "b" bold), and the text of "big-name" tags can be tapped. A tap reports the
 * tag and its attributes to the text-clicked listener; the n-th tapped tag of a text can instead
 * run the n-th of several click listeners (addMultiOnTextClickedListener).
 */
public class SpannableTextView extends AppCompatTextView {

    /** Told which tag was tapped, with the tag's attributes (for example user_id). */
    public interface OnTextClickedListener {
        void onTextClicked(View view, String tag, Map<String, String> attributes);
    }

    private static final Pattern TAG = Pattern.compile("<(/?)([a-zA-Z][a-zA-Z0-9-]*)((?:\\s+[a-zA-Z_][a-zA-Z0-9_-]*\\s*=\\s*(?:'[^']*'|\"[^\"]*\"))*)\\s*(/?)>");
    private static final Pattern ATTRIBUTE = Pattern.compile("([a-zA-Z_][a-zA-Z0-9_-]*)\\s*=\\s*(?:'([^']*)'|\"([^\"]*)\")");

    public OnTextClickedListener onTextClickedListener;
    /** Created on first use: TextView's constructor sets the text before fields are initialised. */
    public List<View.OnClickListener> multiOnTextClickedListeners;
    /** The last text set with its tags, so that it can be styled again when listeners change. */
    private String markup;

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextClickedListener(OnTextClickedListener listener) {
        onTextClickedListener = listener;
        setText(markup != null ? markup : getText());
    }

    /** Adds the listener of the next tappable tag (the first added serves the first tag). */
    public void addMultiOnTextClickedListener(View.OnClickListener listener) {
        if (multiOnTextClickedListeners == null) {
            multiOnTextClickedListeners = new ArrayList<>();
        }
        multiOnTextClickedListeners.add(listener);
        setText(markup != null ? markup : getText());
    }

    public void resetMultiOnTextClickedListener() {
        if (multiOnTextClickedListeners != null) {
            multiOnTextClickedListeners.clear();
        }
    }

    private int multiListenerCount() {
        return multiOnTextClickedListeners != null ? multiOnTextClickedListeners.size() : 0;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.toString().indexOf('<') < 0) {
            markup = null;
            super.setText(text, type);
            return;
        }
        markup = text.toString();
        SpannableStringBuilder styled = applyTags(text.toString());
        boolean clickable = false;
        for (ClickableSpan ignored : styled.getSpans(0, styled.length(), ClickableSpan.class)) {
            clickable = true;
        }
        if (clickable) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        super.setText(styled, type == BufferType.NORMAL ? BufferType.SPANNABLE : type);
    }

    /** Removes the tags from the text and styles what they enclosed. */
    public SpannableStringBuilder applyTags(String markup) {
        String fixed = findAndFixTags(markup);
        SpannableStringBuilder out = new SpannableStringBuilder();
        Deque<Object[]> open = new ArrayDeque<>();
        Matcher matcher = TAG.matcher(fixed);
        int last = 0;
        int tappable = 0;
        while (matcher.find()) {
            out.append(fixed, last, matcher.start());
            last = matcher.end();
            String name = matcher.group(2).toLowerCase();
            if ("br".equals(name)) {
                out.append('\n');
                continue;
            }
            if (matcher.group(1).isEmpty()) {
                if (!matcher.group(4).isEmpty()) {
                    continue;
                }
                open.push(new Object[]{name, out.length(), parseAttributes(matcher.group(3))});
            } else if (!open.isEmpty()) {
                Object[] start = open.pop();
                @SuppressWarnings("unchecked")
                Map<String, String> attributes = (Map<String, String>) start[2];
                int from = (Integer) start[1];
                if (styleFor(name, out, from, out.length())) {
                    addClick(out, name, attributes, from, out.length(), tappable++);
                }
            }
        }
        out.append(fixed, last, fixed.length());
        return out;
    }

    /** Styles [from, to) as the tag says; returns whether the tag's text can be tapped. */
    private boolean styleFor(String name, SpannableStringBuilder out, int from, int to) {
        if (from >= to) {
            return false;
        }
        Context context = getContext();
        switch (name) {
            case "big-name":
                out.setSpan(new CustomTypefaceSpan(font(context, R.font.graphik_medium, Typeface.DEFAULT_BOLD)), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return true;
            case "book-light-13":
                out.setSpan(new CustomTypefaceSpan(font(context, R.font.graphik_regular, Typeface.DEFAULT),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics())),
                        from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return false;
            case "semibold":
            case "medium":
                out.setSpan(new CustomTypefaceSpan(font(context, R.font.graphik_medium, Typeface.DEFAULT_BOLD)), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return false;
            case "b":
            case "strong":
                out.setSpan(new CustomTypefaceSpan(Typeface.DEFAULT_BOLD), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return false;
            case "a":
            case "link":
                return true;
            default:
                return false;
        }
    }

    private void addClick(SpannableStringBuilder out, final String name, final Map<String, String> attributes, int from, int to, final int index) {
        if (onTextClickedListener == null && index >= multiListenerCount()) {
            return;
        }
        out.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (index < multiListenerCount()) {
                    multiOnTextClickedListeners.get(index).onClick(widget);
                } else if (onTextClickedListener != null) {
                    onTextClickedListener.onTextClicked(widget, name, attributes);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // Tappable names keep the text colour; links are underlined.
                paint.setUnderlineText(!"big-name".equals(name));
            }
        }, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static Map<String, String> parseAttributes(String text) {
        Map<String, String> attributes = new HashMap<>();
        if (text != null) {
            Matcher matcher = ATTRIBUTE.matcher(text);
            while (matcher.find()) {
                attributes.put(matcher.group(1), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
            }
        }
        return attributes;
    }

    private static Typeface font(Context context, int id, Typeface fallback) {
        try {
            Typeface typeface = ResourcesCompat.getFont(context, id);
            return typeface != null ? typeface : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Makes the tags of a text well formed: a tag opened inside the same open tag is dropped (as
     * is its closing tag), closing tags with nothing open are dropped, and tags left open are
     * closed at the end. For example "a<semibold>b<semibold>c</semibold>d</semibold>" gives
     * "a<semibold>bcd</semibold>".
     */
    public static String findAndFixTags(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        Deque<String> open = new ArrayDeque<>();
        Deque<Boolean> kept = new ArrayDeque<>();
        Matcher matcher = TAG.matcher(text);
        int last = 0;
        while (matcher.find()) {
            out.append(text, last, matcher.start());
            last = matcher.end();
            String name = matcher.group(2).toLowerCase();
            boolean closing = !matcher.group(1).isEmpty();
            boolean selfClosing = !matcher.group(4).isEmpty() || "br".equals(name);
            if (selfClosing) {
                out.append(matcher.group());
            } else if (!closing) {
                boolean duplicate = open.contains(name);
                open.push(name);
                kept.push(!duplicate);
                if (!duplicate) {
                    out.append(matcher.group());
                }
            } else if (open.contains(name)) {
                // Close everything opened inside it first.
                while (!open.isEmpty()) {
                    String top = open.pop();
                    if (kept.pop()) {
                        out.append("</").append(top).append('>');
                    }
                    if (top.equals(name)) {
                        break;
                    }
                }
            }
        }
        out.append(text, last, text.length());
        while (!open.isEmpty()) {
            String top = open.pop();
            if (kept.pop()) {
                out.append("</").append(top).append('>');
            }
        }
        return out.toString();
    }

    /** A span that draws its text in a given typeface, and optionally at a given size (px). */
    public static class CustomTypefaceSpan extends MetricAffectingSpan {
        public final Typeface typeface;
        public final float textSize;

        public CustomTypefaceSpan(Typeface typeface) {
            this(typeface, -1f);
        }

        public CustomTypefaceSpan(Typeface typeface, float textSize) {
            this.typeface = typeface;
            this.textSize = textSize;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(@NonNull TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            if (typeface != null) {
                Typeface old = paint.getTypeface();
                int oldStyle = old != null ? old.getStyle() : 0;
                int fake = oldStyle & ~typeface.getStyle();
                if ((fake & Typeface.BOLD) != 0) {
                    paint.setFakeBoldText(true);
                }
                if ((fake & Typeface.ITALIC) != 0) {
                    paint.setTextSkewX(-0.25f);
                }
                paint.setTypeface(typeface);
            }
            if (textSize > 0) {
                paint.setTextSize(textSize);
            }
        }
    }
}
