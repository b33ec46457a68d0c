/*
 * Converts between the stored mention form @[type|userId|name] and the displayed form @name, and
 * styles displayed mentions. parseMentions returns the mentions found in one string while also
 * appending them to a longer-lived list that highlightMentions and encodeMentions later search by
 * display text. updateMentions and setMentionText rewrite stored mentions to display form, then
 * add click, font and colour spans to each occurrence of a type 1 mention; encodeMentions turns
 * display names back into the stored form. getInstance creates one shared instance on first use,
 * and both rewriting methods parse through it.
 */
package app.util2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TouchTextView;
import com.soltator.views.UserNameClickableSpan;

import comparators.KnownComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionHelper {
    public static MentionHelper instance;
    public static final Pattern mentionPattern = Pattern.compile("@\\[([0-9]+)\\|([0-9]+)\\|([^]]+)]");
    /**
     * Accumulates mentions from every parseMentions call; highlightMentions and encodeMentions
     * search this list.
     */
    public final List<Mention> mentions = new ArrayList<>(1);
    /**
     * Holds only the latest parseMentions result; it is cleared at the start of each call and
     * returned directly, so callers get this very list.
     */
    public final List<Mention> parsedMentions = new ArrayList<>(1);

    public static MentionHelper getInstance() {
        if(instance == null) {
            instance = new MentionHelper();
        }
        return instance;
    }

    public interface MentionListener {
        void onToggle(boolean enabled);

        void onDismiss();
    }

    /**
     * start and end are offsets of the stored form in the parsed string; text is the display form,
     * '@' plus the name.
     */
    public static class Mention {
        public final int start;
        public final int end;
        public final int type;
        public final long userId;
        public final String text;

        public Mention(int start, int end, int type, long userId, String text) {
            this.start = start;
            this.end = end;
            this.type = type;
            this.userId = userId;
            this.text = text;
        }
    }

    public void highlightMentions(Context context, Editable editable) {
        String content = editable.toString();
        Iterator iterator = this.mentions.iterator();

        // The nested loops skip mentions whose type isn't 1 and return once the list is exhausted;
        // each remaining mention's text is searched for from the start of the content.
        while(true) {
            while(true) {
                Mention mention;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    mention = (Mention)iterator.next();
                } while(mention.type != 1);

                int mentionIndex = 0;
                int start = 0;

                // Styles every occurrence, resuming just past the previous one; e.g. '@Ann' in
                // '@Ann and @Ann' styles 0-4 and then 9-13.
                while(mentionIndex != -1) {
                    String name = mention.text;
                    mentionIndex = content.indexOf(name, start);
                    if (mentionIndex != -1) {
                        start = mentionIndex + name.length();
                        this.applyMentionSpans(context, editable, mention.userId, mentionIndex, start);
                    }
                }
            }
        }
    }

    public void removeMentionSpans(Editable editable) {
        int contentLength = editable.length();
        // Collects every span, then removes the foreground colour, custom typeface and user-name
        // click spans, which are kinds that applyMentionSpans adds.
        Object[] spans = editable.getSpans(0, contentLength, Object.class);
        int count = spans.length;

        for(int i = 0; i < count; ++i) {
            Object span = spans[i];
            if (span instanceof ForegroundColorSpan || span instanceof SpannableTextView.CustomTypefaceSpan || span instanceof UserNameClickableSpan) {
                editable.removeSpan(span);
            }
        }

    }

    public List<Mention> parseMentions(String content) {
        this.parsedMentions.clear();
        // Null or empty content returns the now-empty list without adding to mentions.
        if (!TextUtils.isEmpty(content)) {
            int end;
            Matcher mentionMatcher = mentionPattern.matcher(content);

            while(mentionMatcher.find()) {
                Integer type = null;
                Long userId = null;

                // Digit strings too long for int or long throw, and such a match is skipped.
                try {
                    type = Integer.parseInt(mentionMatcher.group(1));
                    userId = Long.parseLong(mentionMatcher.group(2));
                } catch (NumberFormatException ignore) {
                }

                if (type != null && userId != null) {
                    end = mentionMatcher.start();
                    int end1 = mentionMatcher.end();
                    String mentionText = "@" + mentionMatcher.group(3);
                    MentionHelper.Mention mention = new MentionHelper.Mention(end, end1, type, userId, mentionText);
                    this.parsedMentions.add(mention);
                    this.mentions.add(mention);
                }
            }

            // Only the accumulated list is sorted; parsedMentions keeps the order in which matches
            // were found.
            Collections.sort(this.mentions, KnownComparators.MENTION_ORDER);
        }

        return this.parsedMentions;
    }

    public void insertMention(EditText editText, Integer maxLength, String text, boolean spaces) {
        // A null maxLength means no limit; otherwise text that would push the length past it is
        // dropped without notice.
        if (maxLength != null) {
            int contentLength = editText.length();
            if (text.length() + contentLength > maxLength) {
                return;
            }
        }

        int position = editText.getSelectionStart();
        // With spaces on, a space goes before the text unless it starts the field or already
        // follows a space character.
        if (spaces && position > 0 && !Character.isSpaceChar(editText.getText().charAt(position - 1))) {
            editText.getText().insert(position, " ");
            ++position;
        }

        editText.getText().insert(position, text);
        position += text.length();
        // Checks the last inserted character and, with spaces on, appends a space after it if
        // needed so the caret ends past the separator.
        char charAt = editText.getText().charAt(position - 1);
        if (spaces && !Character.isSpaceChar(charAt)) {
            editText.getText().insert(position, " ");
            ++position;
        }

        // Any setSelection exception is swallowed, leaving the caret where the edits put it.
        try {
            editText.setSelection(position);
        } catch (Exception ignore) {
        }

    }

    public final void updateMentions(Context context, Editable content) {
        String originalContent = content.toString();
        List<Mention> mentions = getInstance().parseMentions(originalContent);
        if (!mentions.isEmpty()) {
            // Replacing from the last mention back keeps earlier start/end offsets valid, since
            // each replacement only shifts the text after it; the reversal happens in place on the
            // shared parsed list.
            Collections.reverse(mentions);
            Iterator iterator = mentions.iterator();

            while(iterator.hasNext()) {
                Mention mention = (Mention)iterator.next();
                content.replace(mention.start, mention.end, mention.text);
            }
        }

        // Highlighting searches by display text across all mentions parsed so far, not only those
        // just replaced.
        this.highlightMentions(context, content);
    }

    public String encodeMentions(String content) {
        if (!TextUtils.isEmpty(content)) {
            Iterator iterator = this.mentions.iterator();

            while(iterator.hasNext()) {
                Mention mention = (Mention)iterator.next();

                int mentionIndex = 0;
                int start = 0;

                // replace swaps every occurrence of the display name in one step, e.g. '@Ann' with
                // type 1 and user 42 becomes '@[1|42|Ann]', and the search then resumes past that
                // replacement.
                while(mentionIndex != -1) {
                    String name = mention.text;
                    mentionIndex = content.indexOf(name, start);
                    if (mentionIndex != -1) {
                        String replacementName = new StringBuilder("@[").append(mention.type).append("|").append(mention.userId).append("|").append(name.substring(1)).append("]").toString();
                        start = mentionIndex + replacementName.length();
                        content = content.replace(name, replacementName);
                    }
                }
            }
        }
        return content;
    }

    public void refreshMentions(EditText editText) {
        this.updateMentions(editText.getContext(), editText.getEditableText());
    }

    /**
     * setSpan true styles type 1 mentions and installs a touch listener so their click spans
     * respond; false sets plain display text.
     */
    public void setMentionText(TextView textView, boolean setSpan) {
        String content = textView.getText().toString();
        List<Mention> mentions = getInstance().parseMentions(content);
        if (!mentions.isEmpty()) {
            Collections.reverse(mentions);

            for (Mention mention : mentions) {
                // Rewrites from last to first so earlier offsets still point at the stored form.
                content = content.substring(0, mention.start) + mention.text + content.substring(mention.end);
            }

            if (setSpan) {
                Context context = textView.getContext();
                SpannableString spannableMessage = new SpannableString(content);

                for (Mention mention : mentions) {
                    if (mention.type == 1) {
                        int mentionIndex = 0;
                        int start = 0;

                        while(mentionIndex != -1) {
                            String name = mention.text;
                            mentionIndex = content.indexOf(name, start);
                            if (mentionIndex != -1) {
                                start = mentionIndex + name.length();
                                this.applyMentionSpans(context, spannableMessage, mention.userId, mentionIndex, start);
                            }
                        }
                    }
                }

                textView.setOnTouchListener(new TouchTextView(spannableMessage));
                textView.setText(spannableMessage);
            } else {
                textView.setText(content);
            }
        } else {
            textView.setText(content);
        }
    }

    /**
     * Adds four spans over the same range: a click span carrying the user id, the medium font, a
     * text colour and a background colour.
     */
    public final void applyMentionSpans(Context context, Spannable spannable, long userId, int start, int end) {
        spannable.setSpan(new UserNameClickableSpan(userId), start, end, 33);
        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.graphik_medium);
        spannable.setSpan(new SpannableTextView.CustomTypefaceSpan(typeface), start, end, 33);
        int textColor = androidx.core.content.ContextCompat.getColor(context, R.color.ruby_bold);
        spannable.setSpan(new ForegroundColorSpan(textColor), start, end, 33);
        int color = androidx.core.content.ContextCompat.getColor(context, R.color.glass_bright);
        spannable.setSpan(new BackgroundColorSpan(color), start, end, 33);
    }
}
