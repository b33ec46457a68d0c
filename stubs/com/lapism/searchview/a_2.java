// Stand-in for the suggestion adapter of com.lapism.searchview (SearchAdapter, obfuscated there as a_2; the library is
// not served by Maven Central). The obfuscated names the app's code uses (a_3.c, field a, f) are kept.
package com.lapism.searchview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion list of a search view: the recent queries, newest first.
 */
public class a_2 extends RecyclerView.Adapter<a_2.ViewHolder> {
    /** Told which suggestion was tapped. */
    public interface a_3 {
        void c(View view, int position);
    }

    /** Holds a suggestion's text view. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    /** The click listener of the suggestions. */
    public a_3 a;

    private final Context context;
    private final List<String> history = new ArrayList<>();

    public a_2(Context context) {
        this.context = context;
    }

    /** Adds a query to the recent ones (moved to the top when it is there already). */
    public void f(String query) {
        if (query == null || query.trim().isEmpty()) {
            return;
        }
        history.remove(query);
        history.add(0, query);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int id = context.getResources().getIdentifier("textView_item_text", "id", context.getPackageName());
        text.setId(id != 0 ? id : View.generateViewId());
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.text.setText(history.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (a != null) {
                    a.c(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return history.size();
    }
}
