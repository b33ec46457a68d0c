package app.util2;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Shows the simple markdown of CMS texts: **bold**, *italic*, [links](url) and line breaks.
 */
public final class MarkdownUtil {
    private MarkdownUtil() {
    }

    public static void setMarkdownText(TextView view, String markdown) {
        if (TextUtils.isEmpty(markdown)) {
            view.setText(null);
            return;
        }
        view.setText(Html.fromHtml(toHtml(markdown), Html.FROM_HTML_MODE_LEGACY));
        if (markdown.contains("](")) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** The markdown as HTML; other text is escaped. */
    public static String toHtml(String markdown) {
        String html = TextUtils.htmlEncode(markdown);
        html = html.replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>");
        html = html.replaceAll("\\*(.+?)\\*", "<i>$1</i>");
        html = html.replaceAll("\\[(.+?)\\]\\((.+?)\\)", "<a href=\"$2\">$1</a>");
        return html.replace("\n", "<br>");
    }
}
