/*
 * onBindViewHolder clears the holder's TextView and then hands the Preface item's text to
 * ChapterContentHelper.setMarkdownText, but only when that text is non-empty; Holder finds the
 * view once per inflated item.
 */
package app.adventure.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.Preface;

import sections.BinderHost;
import app.util2.ChapterContentHelper;
import app.util2.ScreenSource;

/**
 * Displays the preface text as markdown.
 *
 * @noinspection WeakerAccess
 */
public class PrefaceBinder
        extends BaseBinder {
    public PrefaceBinder(
            final BinderHost h,
            final Context context,
            final FragmentManager fragmentManager,
            final ScreenSource source) {
        super(h, context, fragmentManager, source);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        Preface model = (Preface) getItem(position);
        // Cleared first so a recycled holder shows nothing, not an earlier preface, when the text
        // is null or empty; TextUtils.isEmpty covers both cases.
        h.textView.setText("");
        if (!TextUtils.isEmpty(model.text)) {
            ChapterContentHelper.setMarkdownText(h.textView, model.text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preface_binder_item, parent, false);
        return new Holder(view);
    }

    public static class Holder
            extends RecyclerView.ViewHolder {
        public final TextView textView;

        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
        }
    }
}
