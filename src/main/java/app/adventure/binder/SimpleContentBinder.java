/*
 * onBindViewHolder removes the two marker strings from the Default item's text and passes the
 * result to ChapterContentHelper.setMarkdownText. Holder finds the layout's text view once per
 * inflated item.
 */
package app.adventure.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.Default;
import com.soltator.wine_adventure.R;

import sections.BinderHost;
import app.util2.ChapterContentHelper;
import app.util2.ScreenSource;

/**
 * Displays a piece of text as markdown, with horizontal rule markers removed.
 *
 * @noinspection WeakerAccess
 */
public class SimpleContentBinder
        extends BaseBinder {
    public SimpleContentBinder(
            final BinderHost h,
            final Context context,
            final FragmentManager fragmentManager,
            final ScreenSource source) {
        super(h, context, fragmentManager, source);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        Default model = (Default) getItem(position);
        final String string = model.text;
        if (string != null) {
            // Neither pattern contains regex metacharacters, so replaceAll removes them literally
            // wherever they occur. Example: 'Intro\n---\nBody' becomes 'Intro\n\nBody'. A null
            // text skips rendering and leaves the view's current text in place.
            final String content = string.
                    replaceAll("- - -", "").
                    replaceAll("---", "");
            ChapterContentHelper.setMarkdownText(h.textView, content);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_content_binder_item, parent, false);
        return new Holder(view);
    }

    public static class Holder
            extends RecyclerView.ViewHolder {
        public final TextView textView;

        public Holder(View itemView) {
            super(itemView);
            // The layout must give its TextView the platform id android.R.id.text1, because
            // findViewById returns null otherwise.
            textView = itemView.findViewById(android.R.id.text1);
        }
    }
}
