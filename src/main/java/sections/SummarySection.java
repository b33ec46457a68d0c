package sections;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.listeners.ActionClickListener2;

/**
 * The summary tab of a wine page: what critics say, the first one only until the user expands
 * it (ActionClickListener2 kind 8).
 */
public class SummarySection {
    public final List<CharSequence> critics;
    public boolean collapsed = true;

    public SummarySection(List<CharSequence> critics) {
        this.critics = critics;
    }

    /** Shows the critics' words: all of them once expanded, else the first with a "more" tap. */
    public void bindCritics(CriticsHolder holder) {
        StringBuilder text = new StringBuilder();
        int shown = collapsed ? Math.min(1, critics.size()) : critics.size();
        for (int i = 0; i < shown; i++) {
            if (i > 0) {
                text.append("\n\n");
            }
            text.append(critics.get(i));
        }
        holder.critics.setText(text);
        boolean more = collapsed && critics.size() > 1;
        holder.more.setVisibility(more ? View.VISIBLE : View.GONE);
        holder.more.setOnClickListener(more ? new ActionClickListener2(this, holder, 8) : null);
    }

    /** The critics block: the text and the "more" control. */
    public static class CriticsHolder {
        public final TextView critics;
        public final View more;

        public CriticsHolder(TextView critics, View more) {
            this.critics = critics;
            this.more = more;
        }
    }
}
