/*
 * Contributes one row showing a fixed section title to the sectioned list. Because the title is
 * final and is written when the view holder is created, onBindViewHolder has nothing to update.
 */
package ui.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sections.BinderHost;
import sections.SectionAdapter;

import soltator.web.app.R;

/**
 * Binder showing a section title
 */
public class SectionHeaderBinder extends SectionAdapter
{
    public final String title;

    // Constructor
    public SectionHeaderBinder(BinderHost owner, String title)
    {
        super(owner);
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        SectionHeaderBinder.SectionViewHolder holder = new SectionHeaderBinder.SectionViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_section, parent, false));
        // Set here rather than on bind, because the single row always shows the same title.
        holder.titleView.setText(title);
        return holder;
    }

    @Override
    public int getItemCount()
    {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        SectionHeaderBinder.SectionViewHolder holder = (SectionHeaderBinder.SectionViewHolder) viewHolder;
    }

    // View holder
    public static class SectionViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView titleView;

        public SectionViewHolder(View itemView)
        {
            super(itemView);
            // Looks up the platform text1 id, so the binder_section layout must contain a TextView
            // with that id.
            titleView = itemView.findViewById(android.R.id.text1);
        }
    }
}
